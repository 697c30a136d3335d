/*
 * Root of the presentation model types, giving each object a reference to the shared PPTContext it
 * was created with.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

import javax.annotation.Nonnull;

public abstract class PresentationObject {

	public PPTContext context;

	public PresentationObject(@Nonnull PPTContext context) {
		this.context = context;
	}

	@Nonnull
	public PPTContext getContext() {
		return context;
	}
	
}
