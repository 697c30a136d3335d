/*
 * Applies paragraph properties to every paragraph touched by a selection in the main text.
 * validate uses the layout to widen mStart and mEnd to whole paragraph boundaries. execute then
 * walks paragraph by paragraph from mStart, setting the properties on each within one undo group,
 * and undo replays that group's command. Only the version is saved.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.ParagraphFormatSet;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class FormatParagraphStyleCommand extends EditCommand {

    public static final int VERSION = 1;

    public ParagraphFormatSet mFormats;
    public int mStart;
    public int mEnd;
    public CombinedUndoCommand treeFormatParagraphUndoCmd;

    public FormatParagraphStyleCommand() {
    }

    public FormatParagraphStyleCommand(int start, int end, ParagraphFormatSet formats) {
        mStart = start;
        mEnd = end;
        mFormats = formats;
    }

    @Override
    public void execute(WordDoc doc) {
        ElementProperties paraProps = mFormats.getProps();
        TextDocument tdoc = doc.mainTextDocument();
        doc.wordDocument().beginUndoCommand();
        int pos = mStart;
        // Each step asks for the paragraph containing pos, applies the properties from pos to that
        // paragraph's end, then jumps to the end. Because validate aligned mStart to a paragraph
        // start, each step covers one whole paragraph.
        while (pos < mEnd) {
            Paragraph para = doc.getParagraph(pos);
            int paraEnd = para.end();
            int paraLen = paraEnd - pos;
            tdoc.setParagraphProperties(pos, paraLen, paraProps);
            pos = paraEnd;
        }
        treeFormatParagraphUndoCmd = doc.wordDocument().endUndoCommand();
        final int len = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, len, len));
    }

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
        treeFormatParagraphUndoCmd.undo();
        doc.wordDocument().decreaseDocVersion();
        final int len = mEnd - mStart;
        setReflowParams(new ReflowParams(mStart, len, len));
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        // Forces at least one character so a caret selection still selects its paragraph: with
        // mStart and mEnd both 40, mEnd becomes 41 and both lookups below use CP 40.
        mEnd = Math.max(mStart + 1, mEnd);
        layout.normalizeSelection(new Selection(mStart, mEnd));
        RenderParagraph paraStart = layout.getRenderParagraphForCP(mStart);
        // mEnd - 1 is the last character inside the half-open selection, so a selection ending
        // exactly at the next paragraph's start does not pull that paragraph in.
        RenderParagraph paraEnd = layout.getRenderParagraphForCP(mEnd - 1);
        if (paraStart == null || paraEnd == null) {
            return false;
        }
        mStart = paraStart.start();
        mEnd = paraEnd.end();
        return true;
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

}
