/*
 * Applies a paste of a separate document into the main text and keeps enough state to undo, redo
 * and replay it. The first execute records the model's undo command and derives a cleaned
 * plain-text copy of the pasted text, and later executes redo that recorded command. saveState and
 * restoreState keep only the position, the reflow length and the plain text, so a restored command
 * has no recorded undo command. recoveryExecute inserts that plain text instead of the paste
 * document.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

public class PasteCommand extends EditCommand {
	public static final int VERSION = 1;

	public WordDocument mPasteDocument;
	public CombinedUndoCommand mLegacyCommand;
	/** Character position at which string was pasted. */
	public int mWhere;
	/** Value returned by the paste, used as the reflow length. */
	public int mAfter;
	/**
	 * Plain text content of the paste document for recovery.
	 */
	public String mRecoveryReplacement;

	/**
	 * Public constructor for {@link #restoreState(String)}.
	 */
	public PasteCommand() {
	}

	public PasteCommand(WordDocument pasteDocument, int where) {
		mPasteDocument = pasteDocument;
		mWhere = where;
	}

	@Override
	public void execute(WordDoc doc) {
		// A null mLegacyCommand marks the first run. The paste is bracketed by
		// begin/endUndoCommand so that all of its model changes come back as one undo command,
		// which later redo and undo calls replay.
		if (mLegacyCommand == null) {
			WordDocument wordDoc = doc.wordDocument();
			wordDoc.beginUndoCommand();
			mAfter = doc.mainTextDocument().paste(mPasteDocument, mWhere);
			mLegacyCommand = wordDoc.endUndoCommand();
			// derive recovery string:
			ITextDocument mainText = mPasteDocument.getMainText();
			final CharSequence text = mPasteDocument.getMainText().getText(0,
					mainText.getTextLength());
			mRecoveryReplacement = SUtils.clean(text.toString());
		} else {
			// Redo replays the recorded changes, and this version bump balances the decrease made
			// in undo.
			mLegacyCommand.redo();
			doc.wordDocument().increaseDocVersion();
		}

		setReflowParams(new ReflowParams(mWhere, 0, mAfter));
	}

	@Override
	public void recoveryExecute(WordDoc doc) {
		InsertPlainTextCommand textCommand;
		textCommand = new InsertPlainTextCommand(mWhere, mRecoveryReplacement,
				null);
		textCommand.execute(doc);
		setReflowParams(textCommand.reflowParams());
	}

	@Override
	public void restoreState(String transferData) {
		Scanner scanner = new Scanner(transferData);
		final int version = scanner.nextInt();
		switch (version) {
		case VERSION:
			mWhere = scanner.nextInt();
			mAfter = scanner.nextInt();
			mRecoveryReplacement = SUtils.fromToken(scanner.next());
			break;
		default:
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
	}

	@Override
	public String saveState() {
		// For mWhere 10 and mAfter 5 this writes "1 10 5 " followed by the token. restoreState
		// reads the text back with a single Scanner.next() call, which stops at the first
		// whitespace.
		return String.format("%d %d %d %s", VERSION, mWhere, mAfter,
				SUtils.asToken(mRecoveryReplacement));
	}

	@Override
	public void undo(WordDoc doc) {
		mLegacyCommand.undo();
		doc.wordDocument().decreaseDocVersion();
		setReflowParams(new ReflowParams(mWhere, mAfter, 0));
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		if (!doc.contains(mWhere)) {
			return false;
		}
		return true;
	}
}
