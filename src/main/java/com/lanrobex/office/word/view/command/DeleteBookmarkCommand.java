/*
 * Removes a bookmark, looked up by name, from the main text document. The model changes are
 * recorded as one undo unit that undo replays. The command's persisted state is only the version
 * and the bookmark name. validate must pass before execute, because execute does not check whether
 * the bookmark exists.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

public class DeleteBookmarkCommand extends EditCommand {
	
	public static final int VERSION = 1;
	
	public String mName;
	
	public CombinedUndoCommand mLegacyUndoCommand;
	
	/**
	 * Used when a command is rebuilt from a log, where restoreState fills in the name afterwards.
	 */
	public DeleteBookmarkCommand() {
		
	}
	
	public DeleteBookmarkCommand(String name) {
		mName = name;
	}
	
	@Override
	public void execute(WordDoc context) {
		WordDocument docModel = context.wordDocument();
		final TextDocument textDocument = context.mainTextDocument();
		RangesTree.Range<BookmarkProperties> range = textDocument
				.getBookmark(mName);
		// Everything the removal changes between begin and end is collected into the single undo
		// command kept in mLegacyUndoCommand.
		docModel.beginUndoCommand();
		textDocument.removeBookmark(range);
		mLegacyUndoCommand = docModel.endUndoCommand();
	}
	
	@Override
	public boolean needsReflow() {
		return false;
	}
	
	@Override
	public boolean needsReselect() {
		return false;
	}
	
	@Override
	public void restoreState(String state) {
		Scanner reader = new Scanner(state);
		int ver = reader.nextInt();
		if (ver != VERSION) {
			throw new UnsupportedOperationException("unknown version: " + ver);
		}
		// fromToken reverses the asToken encoding used in saveState, which keeps the name as one
		// token even if it is read back with Scanner.next.
		mName = SUtils.fromToken(reader.next());
	}
	
	@Override
	public String saveState() {
		// For the current version this gives a line such as "1 " followed by the encoded name.
		return String.format("%d %s", VERSION, SUtils.asToken(mName));
	}
	
	@Override
	public void undo(WordDoc context) {
		// This depends on execute having run first, since mLegacyUndoCommand is set only there.
		// The document version is then stepped back once.
		mLegacyUndoCommand.undo();
		final WordDocument docModel = context.wordDocument();
		docModel.decreaseDocVersion();
	}
	
	@Override
	public boolean validate(WordDoc context, WordLayout target) {
		// Fails for an empty name and for a name with no bookmark in the main text.
		if (SUtils.isEmpty(mName)) {
			return false;
		}
		final TextDocument textDocument = context.mainTextDocument();
		RangesTree.Range<BookmarkProperties> range = textDocument
				.getBookmark(mName);
		return range != null;
	}
	
}
