/*
 * Pairs a PresentationView with a PresentationControllerImpl that drives it, and exposes them
 * through DocumentView as the view to embed and the controller to call. Both are created together
 * in the constructor, and destroy hands off to the controller.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.PresentationController;

import java.util.Map;

import proguard.annotation.Keep;

@Keep
public class PPTDocumentView implements DocumentView {

	public PresentationView view;
	public PresentationControllerImpl controller;
	
	@Keep
	public PPTDocumentView(Context context) {
		// Passes null attributes and a null extension-data map through to PresentationView.
		this(context, null, null);
	}
	
	@Keep
	public PPTDocumentView(Context context, AttributeSet attrs,
			Map<String, String> extDataMap) {
		view = new PresentationView(context, attrs, extDataMap);
		controller = new PresentationControllerImpl(view);
	}

	@Override
	public View asView() {
		return view;
	}

	@Override
	public PresentationController getController() {
		return controller;
	}

	@Override
	public void destroy() {
		// Ends the session, whether loading or loaded, and the reference is then dropped.
		controller.destroy();
	}
}
