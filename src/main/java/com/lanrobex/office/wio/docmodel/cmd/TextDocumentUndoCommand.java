/*
 * Bundles optional undo commands for the spans, paragraphs, sections, tables, text, comments,
 * bookmarks and fields of one TextDocument. undo and redo each call every non-null part, passing
 * the matching tree of textDocument to all but the text command. Both run the parts in the same
 * order, not reversed: spans, paragraphs, sections, tables, text, comments, bookmarks, fields.
 * clear releases each non-null part and nulls its field but leaves textDocument set.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

public class TextDocumentUndoCommand extends UndoCommand {
	public static final long serialVersionUID = 5072873565391503238L;

	/**
	 * Document whose trees are handed to the part commands on each undo and redo.
	 */
	public TextDocument textDocument;

	public DeleteParagraphsCommand paragraphsUndoCommand;
	public DeleteSectionsUndoCommand sectionsUndoCommand;
	public DeleteSpansCommand spansUndoCommand;
	public DeleteTablesUndoCommand tablesUndoCommand;
	/**
	 * A plain UndoCommand, so unlike the tree parts it is called without a tree argument.
	 */
	public UndoCommand textUndoCommand;
	public RangesTree.RangeDeleteUndoCommand<ElementProperties> commentsUndoCommand;
	public RangesTree.RangeDeleteUndoCommand<BookmarkProperties> bookmarksUndoCommand;
	public RangesTree.RangeDeleteUndoCommand<FieldProperties> fieldsUndoCommand;


	public TextDocumentUndoCommand(TextDocument textDocument) {
		super();
		this.textDocument = textDocument;
	}

	@Override
	public void clear() {
		if (spansUndoCommand != null) {
			spansUndoCommand.clear();
			spansUndoCommand = null;
		}
		if (paragraphsUndoCommand != null) {
			paragraphsUndoCommand.clear();
			paragraphsUndoCommand = null;
		}
		if (sectionsUndoCommand != null) {
			sectionsUndoCommand.clear();
			sectionsUndoCommand = null;
		}
		if (textUndoCommand != null) {
			textUndoCommand.clear();
			textUndoCommand = null;
		}
		if (tablesUndoCommand != null) {
			tablesUndoCommand.clear();
			tablesUndoCommand = null;
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.clear();
			commentsUndoCommand = null;
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.clear();
			bookmarksUndoCommand = null;
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.clear();
			fieldsUndoCommand = null;
		}
	}

	@Override
	public void redo() {
		// Null parts are skipped, so a command holding only some parts touches only those trees.
		if (spansUndoCommand != null) {
			spansUndoCommand.redo(textDocument.spans);
		}
		if (paragraphsUndoCommand != null) {
			paragraphsUndoCommand.redo(textDocument.paragraphs);
		}
		if (sectionsUndoCommand != null) {
			sectionsUndoCommand.redo(textDocument.sections);
		}
		if (tablesUndoCommand != null) {
			tablesUndoCommand.redo(textDocument.tables);
		}
		if (textUndoCommand != null) {
			textUndoCommand.redo();
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.redo(textDocument.comments);
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.redo(textDocument.bookmarks);
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.redo(textDocument.fields);
		}
	}

	@Override
	public void undo() {
		// Same order as redo: text is undone after the span, paragraph, section and table trees
		// and before comments, bookmarks and fields.
		if (spansUndoCommand != null) {
			spansUndoCommand.undo(textDocument.spans);
		}
		if (paragraphsUndoCommand != null) {
			paragraphsUndoCommand.undo(textDocument.paragraphs);
		}
		if (sectionsUndoCommand != null) {
			sectionsUndoCommand.undo(textDocument.sections);
		}
		if (tablesUndoCommand != null) {
			tablesUndoCommand.undo(textDocument.tables);
		}
		if (textUndoCommand != null) {
			textUndoCommand.undo();
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.undo(textDocument.comments);
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.undo(textDocument.bookmarks);
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.undo(textDocument.fields);
		}
	}

}
