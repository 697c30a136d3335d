/*
 * Moves an element of fixed length from mWhere to mToWhere in the main text by inserting a copy at
 * the target and then deleting the original. Subclasses supply how the element is inserted and how
 * long it is. Because the insert happens first, the original shifts by the length whenever the
 * target lies before it. Reflow is reported as one range when both positions share a paragraph,
 * and as a chain of two ranges otherwise. Undo reverses the move the same way instead of replaying
 * a model undo.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public abstract class MoveElementCommand extends EditCommand {
    public static final int VERSION = 1;

    public int mWhere;
    public int mToWhere;
    /**
     * Describes the element being moved; subclasses read its ids and sizes when they reinsert it.
     */
    public Span span;

    public CombinedUndoCommand mLegacyUndoCommand;

    public MoveElementCommand(final Span span, final int where, final int toWhere) {
        mWhere = where;
        mToWhere = toWhere;
        this.span = span;
    }

    /**
     * Removes the element at the given position.
     */
    public void deleteElement(final int where, final WordDoc doc) {

        TextDocument txt = doc.mainTextDocument();
        txt.delete(where, getElementLen());
    }

    /**
     * Inserts the element at the given position.
     */
    public abstract void insertElement(final int where, final WordDoc doc);

    public abstract int getElementLen();

    @Override
    public void execute(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();

        // supportWordDocUndoRedo returns false, so no model undo command is opened here and
        // mLegacyUndoCommand is left unset.
        if (supportWordDocUndoRedo()) {
            wdoc.beginUndoCommand();
        }

        insertElement(mToWhere, doc);
        int len = getElementLen();
        // Example with a length of 1: moving from 10 to 3 inserts at 3, which pushes the original
        // to 11, and 11 is deleted; moving from 3 to 10 inserts at 10, and the original stays at
        // 3.
        int realRealFrom = mToWhere < mWhere ? mWhere + len : mWhere;
        deleteElement(realRealFrom, doc);

        if (supportWordDocUndoRedo()) {
            mLegacyUndoCommand = wdoc.endUndoCommand();
        }

        boolean sameParagraph;
        // This paragraph test runs after the edit and uses the original positions.
        sameParagraph = doc.getParagraph(mWhere).intersects(doc.getParagraph(mToWhere));

        if (sameParagraph) {
            // When both positions share a paragraph, one range starts at the lower position with
            // len removed and len added.
            setReflowParams(new ReflowParams(Math.min(mWhere, mToWhere), len, len));
        } else {
            ReflowParams head;
            if (mToWhere < mWhere) {
                head = new ReflowParams(mToWhere, 0, len);
                // Target before source: the insertion at mToWhere comes first, then the removal at
                // the shifted source, mWhere + len.
                head.setNextReflowParams(new ReflowParams(mWhere + len, len, 0)).setFinalIndicator(true);
                setReflowParams(head);
            } else {
                // Target after source: the removal at mWhere comes first, then the insertion at
                // mToWhere - len; for example, moving from 3 to 10 with a length of 1 gives a
                // removal at 3 and an insertion at 9.
                head = new ReflowParams(mWhere, len, 0);
                head.setNextReflowParams(new ReflowParams(mToWhere - len, 0, len).setFinalIndicator(true));
                setReflowParams(head);
            }
        }
    }

    @Override
    public void restoreState(final String state) {
        Scanner sc = new Scanner(state);
        int ver = sc.nextInt();
        if (ver != VERSION) {
            throw new UnsupportedOperationException("unknown version: " + ver);
        }
        mWhere = sc.nextInt();
        mToWhere = sc.nextInt();
    }

    @Override
    public String saveState() {
        return String.format("%d %d %d", VERSION, mWhere, mToWhere);
    }

    @Override
    public boolean needsReflow() {
        // Only a real move, where the positions differ, asks for reflow.
        return mToWhere != mWhere;
    }

    @Override
    public void undo(final WordDoc doc) {
        WordDocument wdoc = doc.wordDocument();
        int len = getElementLen();
        // Example: undoing a move from 10 to 3 with a length of 1 reinserts at 11 and deletes at
        // 3, leaving the element at 10; undoing a move from 3 to 10 reinserts at 3 and deletes at
        // 10, where the moved copy sits after the shift.
        int from = mToWhere < mWhere ? mWhere + len : mWhere;
        int to = mToWhere < mWhere ? mToWhere : mToWhere - len;
        insertElement(from, doc);
        deleteElement(from < to ? to + len : to, doc);

        if (supportWordDocUndoRedo()) {
            mLegacyUndoCommand = wdoc.endUndoCommand();
        }

        boolean sameParagraph;
        sameParagraph = doc.getParagraph(to).intersects(doc.getParagraph(from));

        if (sameParagraph) {
            setReflowParams(new ReflowParams(Math.min(to, from), len, len));
        } else if (from < to) {
            ReflowParams head = new ReflowParams(from, 0, len);
            head.setNextReflowParams(new ReflowParams(to + len, len, 0));
            setReflowParams(head);
        } else {
            ReflowParams head = new ReflowParams(to, len, 0);
            head.setNextReflowParams(new ReflowParams(from - len, 0, len));
            setReflowParams(head);
        }
    }

    @Override
    public boolean validate(final WordDoc doc, final WordLayout layout) {

        // A move onto its own position is rejected.
        if (mWhere == mToWhere) {
            return false;
        }

        // end is one past mWhere, pulled back by one when it equals layout.end(); for example,
        // with a layout end of 50 and mWhere at 49, end becomes 49.
        int end = mWhere + 1;

        if (end == layout.end()) {
            --end;
        }

        return layout.containsAll(mWhere, end) && doc.containsAll(mToWhere, end);
    }

    private boolean supportWordDocUndoRedo() {
        return false;
    }

    @Override
    public boolean supportUndoRedo() {
        return true;
    }

}
