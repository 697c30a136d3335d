/*
 * Deletes the character range from mStart up to mEnd from the main text as one undoable unit.
 * validate runs first and does more than check the range: it narrows it so that a trailing layout
 * end or a paragraph break at either edge is not removed. execute and undo publish reflow params
 * that describe the removed or restored span.
 */
package com.lanrobex.office.word.view.command;

import android.text.TextUtils;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class DeleteCommand extends EditCommand {
	
	public static final boolean DEBUG = false;
	
	public static final int VERSION = 1;
	
	/**
	 * Inclusive start offset; mEnd is exclusive, since execute deletes mEnd - mStart characters.
	 */
	public int mStart;
	
	public int mEnd;
	
	public CombinedUndoCommand treeDeleteUndoCmd;
	
	public DeleteCommand() {
		
	}
	
	public DeleteCommand(int start, int end) {
		mStart = start;
		mEnd = end;
	}
	
	public enum ParaEndCharPosition {
		OneChar,
		FirstChar,
		LastChar,
		MidChar,
		UnKonw,
	}
	
	/**
	 * Finds the first '\n' in the range and classifies where it lies. For "\nab" index is 0, which
	 * gives FirstChar. For "ab\n" index is 2, which equals delLen - 1 and gives LastChar. For
	 * "a\nb" the result is MidChar. With no newline, index ends at delLen and the result is
	 * UnKonw, except that a single newline alone gives OneChar.
	 */
	private ParaEndCharPosition checkParaEndChar(WordDoc context, WordLayout target) {
		
		final int delLen = mEnd - mStart;
		CharSequence seq = context.getText(mStart, mEnd);
		char[] chrSeq = new char[delLen];
		
		TextUtils.getChars(seq, 0, delLen, chrSeq, 0);
		
		int index = 0;
		while (index < delLen) {
			if (chrSeq[index] == '\n') {
				break;
			} else {
				index++;
			}
		}
		
		if (index == 0 && delLen ==1) {
			return ParaEndCharPosition.OneChar;
		} else if (index == 0 && delLen > 0) {
			return ParaEndCharPosition.FirstChar;
		} else if (index > 0 && index == delLen - 1) {
			return ParaEndCharPosition.LastChar;
		} else if (index > 0 && index < delLen - 1) {
			return ParaEndCharPosition.MidChar;
		}
		
		return ParaEndCharPosition.UnKonw;
	}
	
	@Override
	public void execute(WordDoc context) {
		final TextDocument textDocument = context.mainTextDocument();
		final WordDocument wordRoot = context.wordDocument();
		wordRoot.beginUndoCommand();
		// The range length is computed here, so any narrowing done by validate has to happen
		// before this call.
		textDocument.delete(mStart, mEnd - mStart);
		treeDeleteUndoCmd = wordRoot.endUndoCommand();
		// Deleting offsets 5 to 8, for example, reports where 5, 3 characters before and 0 after.
		setReflowParams(new ReflowParams(mStart, mEnd - mStart, 0));
	}
	
	@Override
	public void restoreState(String state) {
		Scanner reader = new Scanner(state);
		int ver = reader.nextInt();
		if (ver != VERSION) {
			throw new UnsupportedOperationException();
		}
		mStart = reader.nextInt();
		mEnd = reader.nextInt();
	}
	
	@Override
	public String saveState() {
		return String.format("%d %d %d", VERSION, mStart, mEnd);
	}
	
	@Override
	public void undo(WordDoc context) {
		treeDeleteUndoCmd.undo();
		final WordDocument docModel = context.wordDocument();
		docModel.decreaseDocVersion();
		// This reverses the execute params: for the same example, where 5, 0 characters before and
		// 3 after.
		setReflowParams(new ReflowParams(mStart, 0, mEnd - mStart));
	}
	
	@Override
	public boolean validate(WordDoc context, WordLayout target) {
	
		//将尾部的/n键去掉
		if(mEnd == target.end())
		{
			mEnd--;
		}
		final int len = mEnd - mStart;
		if (len <= 0) {
			return false;
		}
		// The whole narrowed range must lie inside the target layout.
		if (!target.containsAll(mStart, mEnd)) {
			return false;
		}
		if(CUtils.acrossTableCells(mStart,mEnd,target))
		{
			// The error id is recorded for the caller to show when a deletion would span table
			// cells.
			setErrorMessage(14);
			return false;
		}
		// A single character whose two ends fall in different layouts is rejected.
		if (len == 1 && target.getLayoutForCP(mStart) != target.getLayoutForCP(mEnd)) {
			return false;
		}
		//处理仅删除结尾的换行符的情况
		WordLayout startLayout = target.getLayoutForCP(mStart);
		if(startLayout == null)
		{
			return false;
		}
		
		// When the range covers exactly one whole layout, its last character is dropped, and if
		// nothing remains the command is rejected.
		if(startLayout.start() == mStart && startLayout.end() == mEnd)
		{
			mEnd--;
			int laterLen = mEnd - mStart;
			if(laterLen == 0)
			{
				return false;
			}
				
		}
		
		
		/* 处理选中内容偏移的问题*/
		ParaEndCharPosition result = checkParaEndChar(context, target);
		// Take mStart 10 and mEnd 13 over "\nab": FirstChar moves mStart to 11. LastChar trims a
		// trailing newline in the same way, while a lone newline rejects the command.
		switch (result) {
			case OneChar:
				return false;
			case FirstChar:
				mStart++;
				break;
			case LastChar:
				mEnd--;
				break;
			case MidChar:
				break;
			default:
				break;
				
		}
		
		
		
		return true;
	}
	
	@Override
	public boolean needsReselect() {
		return true;
	}
}
