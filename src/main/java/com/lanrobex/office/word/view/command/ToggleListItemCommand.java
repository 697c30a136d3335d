/*
 * Switches a range of paragraphs into or out of a list, one paragraph at a time, as a single
 * undoable edit. validate widens the stored start and end to whole paragraph bounds. execute
 * builds one new list and, for each paragraph in the range, removes its list item if it has one or
 * else attaches it to that list with zero left and first-line indents. undo replays the model's
 * recorded undo command. saveState and restoreState carry only the range and the numbered flag.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListDefinitions;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.util.ListUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class ToggleListItemCommand extends EditCommand {

	public static final int VERSION = 1;

	public CombinedUndoCommand treeToggleListUndoCmd;
	public int mStart;
	public int mEnd;
	public boolean mNumbered;

	/**
	 * Public constructor for {@link #restoreState(String)}.
	 */
	public ToggleListItemCommand() {
	}

	/**
	 * @param start
	 *            start of the range
	 * @param end
	 *            end of the range
	 * @param numbered
	 *            whether the list is numbered
	 */
	public ToggleListItemCommand(int start, int end, boolean numbered) {
		mStart = start;
		mEnd = end;
		mNumbered = numbered;
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	public void execute(WordDoc doc) {
		final TextDocument textDoc = doc.mainTextDocument();
		final WordDocument wordDoc = doc.wordDocument();
		ParagraphPropertiesGetter ppGetter = new ParagraphPropertiesGetter();
		ppGetter.init(wordDoc, textDoc, mStart);

		// One list is created per execute and shared by every paragraph that gets added, so all
		// non-list paragraphs in the range join the same list. createList is passed 0 when
		// mNumbered is true and 1 otherwise.
		final HashMapElementProperties newParaProps = ListUtils
				.makeParagraphProperties(wordDoc.createList(ListUtils
						.createListFromAbstract(wordDoc.createList(ListDefinitions
								.createList(mNumbered ? 0 : 1)))), -1);

		newParaProps.setProperty(ParagraphProperties.LeftIndent,
				IntProperty.ZERO);
		newParaProps.setProperty(ParagraphProperties.FirstLineIndent,
				IntProperty.ZERO);

		wordDoc.beginUndoCommand();
		int spStart;
		int spEnd = mStart;
		// Each pass jumps to the end of the paragraph that holds spEnd, so the loop visits each
		// paragraph once. For example, mStart 0, mEnd 25 and paragraphs [0,10) and [10,25) give
		// two passes. A mixed range is toggled per paragraph, not as a whole.
		while (spEnd < mEnd) {
			spStart = spEnd;
			Paragraph sp = doc.getParagraph(spStart);
			spEnd = sp.end();
			final int spLen = spEnd - spStart;
			if (sp.hasListItem()) {
				textDoc.removeList(spStart, spLen);
			} else {
				textDoc.setParagraphProperties(spStart, spLen, newParaProps);
			}
		}
		treeToggleListUndoCmd = wordDoc.endUndoCommand();

		final int len = mEnd - mStart;
		setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public void restoreState(String transferData) {
		Scanner scanner = new Scanner(transferData);
		final int version = scanner.nextInt();
		switch (version) {
		case VERSION:
			mStart = scanner.nextInt();
			mEnd = scanner.nextInt();
			mNumbered = scanner.nextBoolean();
			break;
		default:
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
	}

	@Override
	public String saveState() {
		return String.format("%d %d %d %b", VERSION, mStart, mEnd, mNumbered);
	}

	@Override
	public void undo(WordDoc doc) {
		treeToggleListUndoCmd.undo();
		doc.wordDocument().decreaseDocVersion();
		final int len = mEnd - mStart;
		setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		if (mStart > mEnd || !layout.containsAll(mStart, mEnd)) {
			return false;
		}

		if (CUtils.acrossTableCells(mStart, mEnd, layout)) {
			setErrorMessage(14);
			return false;
		}
		// An empty range is widened to one character so that the end lookup at mEnd - 1 still
		// lands in the paragraph holding mStart.
		mEnd = Math.max(mStart + 1, mEnd);

		final Selection selection = new Selection(mStart, mEnd);
		layout.normalizeSelection(selection);

		final RenderParagraph startParagraph = layout
				.getRenderParagraphForCP(mStart);
		final RenderParagraph endParagraph = layout
				.getRenderParagraphForCP(mEnd - 1);
		if (startParagraph == null || endParagraph == null) {
			return false;
		}
		// The fields are rewritten in place. For example, mStart and mEnd both at 12 inside a
		// paragraph spanning 10 to 25 become 10 and 25.
		mStart = startParagraph.start();
		mEnd = endParagraph.end();
		return true;
	}

}
