/*
 * Adds a named bookmark over a range of the main text, replacing any bookmark already found under
 * that name. execute does the removal and insertion inside one undo group and keeps the result for
 * undo, which replays it and lowers the document version. The range and name are saved and
 * restored, and the command reports that no reflow is needed.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

public class InsertBookmarkCommand extends EditCommand {

    public static final int VERSION = 1;

    public int mStart;
    public int mEnd;
    public String mName;
    public CombinedUndoCommand mLegacyUndoCommand;

    public InsertBookmarkCommand() {
    }

    public InsertBookmarkCommand(int start, int end, String name) {
        mStart = start;
        mEnd = end;
        mName = name;
    }

    @Override
    public void execute(WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        TextDocument tdoc = doc.mainTextDocument();
        wdoc.beginUndoCommand();
        BookmarkProperties props = new BookmarkProperties();
        props.setProperty(BookmarkProperties.Name, new StringProperty(mName));
        // Removing the bookmark returned for mName first means the add below does not sit beside
        // an older range with the same name.
        RangesTree.Range<BookmarkProperties> bookmark = tdoc.getBookmark(mName);
        if (bookmark != null) {
            tdoc.removeBookmark(bookmark);
        }
        // The length is mEnd - mStart; validate accepts mStart equal to mEnd, which gives a
        // zero-length bookmark.
        tdoc.addBookmark(mStart, mEnd - mStart, props);
        mLegacyUndoCommand = wdoc.endUndoCommand();
    }

    @Override
    public void restoreState(String state) {
        Scanner scanner = new Scanner(state);
        final int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
        mStart = scanner.nextInt();
        mEnd = scanner.nextInt();
        mName = SUtils.fromToken(scanner.next());
    }

    @Override
    public String saveState() {
        // Saved as "1 <start> <end> <token>". The name goes through SUtils.asToken so restoreState
        // can take it back as one scanner token.
        return String.format("%d %d %d %s", VERSION, mStart, mEnd, SUtils.asToken(mName));
    }

    @Override
    public void undo(WordDoc doc) {
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (mStart > mEnd) {
            return false;
        }
        if (SUtils.isEmpty(mName)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean needsReflow() {
        return false;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
