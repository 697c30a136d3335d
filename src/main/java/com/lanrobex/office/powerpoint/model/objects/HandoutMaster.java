/*
 * Represents the handout master sheet, which carries shapes and header and footer flags but
 * supplies no theme, placeholder styles or colour scheme reference of its own.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HandoutMaster extends HeritableObject {

	public HandoutMaster(@Nonnull PPTContext context,@Nonnull RootShape shapeTree) {
		this(null,context,shapeTree);
	}
	@Nonnull
	@Override
	public Theme getTheme() {
		return null;
	}
	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return null;
	}
	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return null;
	}
	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return null;
	}
	public HandoutMaster(@Nullable String name, @Nonnull PPTContext context,
			@Nonnull RootShape shapeTree) {
		super(name, context, shapeTree);
	}

	/**
	 * Because Sheet.getColorScheme builds its override from this method, asking a handout master
	 * for its colour scheme throws this exception unless an override object was already set.
	 */
	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		throw new UnsupportedOperationException();
	}

}
