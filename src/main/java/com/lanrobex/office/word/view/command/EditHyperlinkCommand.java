/*
 * Replaces the URL of the hyperlink field found at a document position with a new link. validate
 * scans the fields at mWhere, keeps the range of the first one whose parsed URL is non-null and
 * moves mWhere to that range's start. execute then removes that field and inserts a hyperlink of
 * the same length with the new link, inside one grouped undo command that undo rolls back. Only
 * the version, position and link are saved, so validate must find mRange again before execute.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.ListIterator;
import java.util.Scanner;

public class EditHyperlinkCommand extends EditCommand {

    public static final int VERSION = 1;

    public int mWhere;
    public String mNewLink;
    public CombinedUndoCommand mLegacyUndoCommand;
    public RangesTree.Range<FieldProperties> mRange;

    public EditHyperlinkCommand(int where, String newText) {
        mWhere = where;
        mNewLink = newText;
    }

    @Override
    public void execute(WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();
        TextDocument tdoc = doc.mainTextDocument();
        // The length is read from mRange before removeField runs; for a field spanning 12 to 30 it
        // is 18, and the new hyperlink covers those same 18 characters from mWhere.
        final int oldLen = mRange.getEnd() - mRange.getStart();
        tdoc.removeField(mRange);
        tdoc.insertHyperLink(mWhere, oldLen, mNewLink);
        mLegacyUndoCommand = wdoc.endUndoCommand();

    }

    @Override
    public void restoreState(String state) {
        Scanner scanner = new Scanner(state);
        final int version = scanner.nextInt();
        if (version != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + version);
        }
        mWhere = scanner.nextInt();
        mNewLink = SUtils.fromToken(scanner.next());
    }

    @Override
    public String saveState() {
        // Produces "1 <position> <token>". The link goes through SUtils.asToken so that
        // restoreState can read it back as a single scanner token with fromToken.
        return String.format("%d %d %s", VERSION, mWhere, SUtils.asToken(mNewLink));
    }

    @Override
    public void undo(WordDoc doc) {
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (doc.contains(mWhere) == false) {
            return false;
        }
        TextDocument tdoc = doc.mainTextDocument();
        FormulaParser parser = new FormulaParser();
        ListIterator<?> it = tdoc.getFieldsAtPosition(mWhere);
        while (it.hasNext()) {
            FieldProperties prop = (FieldProperties) it.next();
            parser.parse(prop);
            if (parser.getURL() != null) {
                mRange = tdoc.getFieldRange(prop, mWhere);
                break;
            }
        }
        if (mRange == null) {
            return false;
        }
        mWhere = mRange.getStart();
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
