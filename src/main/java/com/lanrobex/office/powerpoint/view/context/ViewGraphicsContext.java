/*
 * Graphics context tied to a PresentationView; it builds its Font against itself and loads
 * typefaces through the view's content context when there is one, otherwise from the platform by
 * family name in normal style.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.view.PresentationView;

import javax.annotation.Nonnull;

public class ViewGraphicsContext extends AbstractGraphicsContext {

	public Font font;
	public PresentationView graphicsView;
	public ViewGraphicsContext(@Nonnull PresentationView graphicsView) {
		super(graphicsView.getContext());
		this.graphicsView = graphicsView;
		this.font = new Font(ViewGraphicsContext.this);
		
	}

	@Override
	public Font getFont() {
		return font;
	}
	

	@Override
	public Typeface loadTypeface(String typefaceName) {
		if(this.graphicsView.getContentView() != null)
			return this.graphicsView.getContentView().getContext().getInternalTypefaceProvider().getTypeface(typefaceName);
		else
			return Typeface.create(typefaceName, Typeface.NORMAL);
	}
	
}
