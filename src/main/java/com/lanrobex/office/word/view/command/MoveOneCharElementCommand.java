/*
 * Fixes the element length at one character for moves of single-character anchors, and leaves
 * insertion to subclasses. Since getElementLen returns 1, every offset the base class derives
 * shifts by exactly one.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;

public abstract class MoveOneCharElementCommand extends MoveElementCommand {
    public MoveOneCharElementCommand(Span span, int where, int toWhere) {
        super(span, where, toWhere);
    }

    @Override
    public int getElementLen() {
        return 1;
    }

    @Override
    public abstract void insertElement(int where, WordDoc doc);
}
