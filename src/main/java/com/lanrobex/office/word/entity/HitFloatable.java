/*
 * Ties a floating object to the view's drag flow. It starts at the floatable's own cp, sets the
 * view on both its own field and the inherited one, and marks the view's moving drawable after
 * each offset. commitBound sends only the new width and height.
 */
package com.lanrobex.office.word.entity;

import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.view.WordViewImplBase;

public class HitFloatable extends HitTarget{
	public WordViewImplBase mWordView;
	public Floatable mFloatable;
	public HitFloatable(WordViewImplBase wordView,int cp,Span span, Floatable floatable) {
		super(floatable.cp(), span);
		mWordView = wordView;
		super.mWordView = wordView;
		mFloatable = floatable;
	}
	
	private void internalCommitBound(){
		MovingDrawable mMovingDrawable = mWordView.mMovingHitDrawable;
        if(mMovingDrawable != null){
        	mMovingDrawable.moving(true);
        }
	}
	
	public void commitBound(){
		mWordView.editFloatableBound(mFloatable.span(), getBound().width(), getBound().height());
	}
	
	@Override
	public void commitMove() {
		int xWidget = getBound().centerX();
		// The drop point is 2px above the top of the up arrow; it is turned into a cp and the span
		// is moved there.
		int yWidget = mWordView.mCopyPasteArrowUp.getBounds().top - 2;
		int cp = mWordView.getCPForLocation(xWidget, yWidget);
		mWordView.moveGeometry(getSpan(),cp);
	}

	public void move(int dx,int dy){
		super.move(dx,dy);
		internalCommitBound();
	}
	
}
