/*
 * Inserts a label string at a text position and turns that same range into a hyperlink. The
 * document-model edits are recorded as one combined undo step, and undo replays that step.
 * validate cleans the label, and execute then uses the label's length for both the link range and
 * the reflow range. saveState and restoreState round-trip the version, position, label and link as
 * space-separated tokens.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

public class InsertHyperlinkCommand extends EditCommand {
    public static final int VERSION = 1;

    public int mWhere;
    public String mLabel;
    public String mLink;
    public CombinedUndoCommand mLegacyUndoCommand;

    public InsertHyperlinkCommand(final int where, final String label, final String link) {
        mWhere = where;
        mLabel = label;
        mLink = link;
    }

    @Override
    public void execute(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        wdoc.beginUndoCommand();
        TextDocument txt = doc.mainTextDocument();
        txt.insert(mWhere, mLabel);
        int length = mLabel.length();
        // The link covers exactly the characters just inserted. For example, the label "Home"
        // inserted at 10 links positions 10 through 13.
        txt.insertHyperLink(mWhere, length, mLink);
        mLegacyUndoCommand = wdoc.endUndoCommand();
        // Reflow params are read as position, removed count and added count, so here nothing is
        // removed and length characters are added.
        setReflowParams(new ReflowParams(mWhere, 0, length));
    }

    @Override
    public void restoreState(final String state) {
        Scanner sc = new Scanner(state);
        int ver = sc.nextInt();
        // Only this one format version is accepted; any other leading number throws before any
        // field is changed.
        if (ver != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + ver);
        }
        mWhere = sc.nextInt();
        mLabel = SUtils.fromToken(sc.next());
        mLink = SUtils.fromToken(sc.next());
    }

    @Override
    public String saveState() {
        return String.format("%d %d %s %s", VERSION, mWhere, SUtils.asToken(mLabel), SUtils.asToken(mLink));
    }

    @Override
    public void undo(final WordDoc doc) {
        // Relies on the combined model undo captured in execute, so execute must have run before
        // undo.
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        int length = mLabel.length();
        // Mirrors execute's reflow: length characters removed and none added.
        setReflowParams(new ReflowParams(mWhere, length, 0));
    }

    @Override
    public boolean validate(final WordDoc doc, final WordLayout layout) {
        if (!doc.contains(mWhere)) {
            return false;
        }

        mLabel = SUtils.clean(mLabel);

        return true;
    }

}
