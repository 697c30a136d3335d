/*
 * Models a slide master, the top of the chain from slide to layout to master. Unlike Slide and
 * SlideLayout, it stores its theme and its title, body and other placeholder list styles itself,
 * and those two classes pass their queries up to it. Building a master also creates a key scope of
 * its own and registers a key generator for that scope with the context's ID factory.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideMaster extends HeritableObject {

	public Theme theme;

	public ListProperties titleStyle;

	public ListProperties bodyStyle;

	public ListProperties otherStyle;

	/**
	 * Scope created for each master from the class plus a random UUID, so no two masters share
	 * one.
	 */
	public KeyFactory.Scope layoutScope;

	public boolean preserve;

	public boolean isPreserve() {
		return preserve;
	}

	public void setPreserve(boolean preserve) {
		this.preserve = preserve;
	}

	public SlideMaster(@Nullable String name, @Nonnull PPTContext context, Theme theme,
			@Nonnull RootShape shape) {
		super(name, context, shape);
		this.init(theme);
	}

	public SlideMaster(@Nonnull PPTContext context, Theme theme, @Nonnull RootShape shape) {
		this(null, context, theme, shape);
	}

	private void init(Theme theme) {
		this.theme = theme;
		this.titleStyle = new ListProperties();
		this.bodyStyle = new ListProperties();
		this.otherStyle = new ListProperties();
		this.layoutScope = KeyFactory.Scope.get(SlideMaster.class, UUID
				.randomUUID().toString());
		// Calls getContext() from inside the constructor, so the context must already be available
		// once the superclass constructor has returned.
		this.getContext().getIDFactory().setKeyGenerator(this.layoutScope, new KeyFactory.KeyGenerator(1L));
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return bodyStyle;
	}

	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// The theme itself serves as the color scheme reference.
		return this.theme;
	}

	public KeyFactory.Scope getLayoutScope() {
		return layoutScope;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return otherStyle;
	}

	@Override
	public Theme getTheme() {
		return this.theme;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return titleStyle;
	}

	public void setBodyStyle(ListProperties bodyStyle) {
		this.bodyStyle = bodyStyle;
	}

	public void setOtherStyle(ListProperties otherStyle) {
		this.otherStyle = otherStyle;
	}

	public void setTitleStyle(ListProperties titleStyle) {
		this.titleStyle = titleStyle;
	}

}
