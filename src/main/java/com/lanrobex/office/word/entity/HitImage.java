/*
 * Hit target for an inline image. It declares its own span and mWordView fields, which hide the
 * inherited ones, so the constructor sets both copies. commitBound sends the new size to
 * editImageBound, and commitMove drops the image at the cp found 2px above the view's up arrow, at
 * the bound's centre x.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

public class HitImage extends HitTarget {

    public HitImage(WordViewImplBase wordView, int cp, Span span) {
        super(cp, span);
        this.span = span;
        mWordView = wordView;
        super.mWordView = wordView;
    }

    public void commitBound() {
        mWordView.editImageBound(span, getBound().width(), getBound().height());
    }

    public WordViewImplBase mWordView;
    public Span span;

    @Override
    public void commitMove() {
        int xWidget = getBound().centerX();
        int yWidget = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
        int cp = mWordView.getCPForLocation(xWidget, yWidget);
        mWordView.moveImage(getSpan(), cp);
    }

    @Override
    public void move(int dx, int dy) {
        super.move(dx, dy);
        internalCommitBound();
    }

    private void internalCommitBound() {
        MovingDrawable mMovingDrawable = mWordView.mMovingHitDrawable;
        if (mMovingDrawable != null) {
            mMovingDrawable.moving(true);
        }
    }

}
