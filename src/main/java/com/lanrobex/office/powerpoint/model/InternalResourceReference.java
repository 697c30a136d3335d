package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * Reference to a resource bound to a {@link PPTContext}.
 * 
 * @param <T>
 *            the type of this resource.
 */
public abstract class InternalResourceReference<T> {

	public PPTContext context;

	/**
	 * The context is not fixed, because setContext may replace it after construction.
	 */
	public InternalResourceReference(PPTContext context) {
		this.context = context;

	}

	/**
	 * Get the resources.
	 */
	public abstract T get();

	public PPTContext getContext() {
		return context;
	}

	public void setContext(PPTContext context) {
		this.context = context;
	}

}
