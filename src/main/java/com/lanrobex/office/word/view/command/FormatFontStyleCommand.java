/*
 * Applies a set of character formats to the half-open range [mStart, mEnd) of the main text as one
 * undoable change. execute records the grouped undo command that undo replays, and both mark the
 * same range for reflow with its length unchanged. Only the version number is saved, so the range
 * and formats are not part of the saved state.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.FontFormatSet;

import java.util.Scanner;

public class FormatFontStyleCommand extends EditCommand {

    public static final int VERSION = 1;

    public FontFormatSet mFormats;
    public int mStart;
    public int mEnd;
    public CombinedUndoCommand treeFormatFontUndoCmd ;

    public FormatFontStyleCommand() {
    }

    public FormatFontStyleCommand(int start, int end, FontFormatSet formats) {
        mStart = start;
        mEnd = end;
        mFormats = formats;
    }

    @Override
    public void execute(WordDoc doc) {
        SpanProperties charProps = mFormats.getSpanProps();
        TextDocument tdoc = doc.mainTextDocument();
        // For a selection from 10 to 25 the length is 15. That value is used both for the property
        // run and as the old and new reflow length.
        final int len = mEnd - mStart;
        WordDocument  wdoc = doc.wordDocument() ;
        wdoc.beginUndoCommand();
        tdoc.setCharacterProperties(mStart, len, charProps);
        treeFormatFontUndoCmd = wdoc.endUndoCommand() ;
        setReflowParams(new ReflowParams(mStart, len, len));
    }

    /**
     * Nothing is replayed on recovery.
     */
    @Override
    public void recoveryExecute(WordDoc doc) {

    }

    @Override
    public void restoreState(String state) {
        Scanner scanner = new Scanner(state);
        final int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
    }

    @Override
    public String saveState() {
        return String.format("%d", VERSION);
    }

    @Override
    public void undo(WordDoc doc) {
        treeFormatFontUndoCmd.undo() ;
        doc.wordDocument().decreaseDocVersion();
        final int len = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, len, len));
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        // Rejects empty and reversed ranges; mFormats is not checked here.
        return mStart < mEnd;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
