/*
 * Models one slide that finds its layout and its optional notes page by key through the shared
 * PPTContext instead of holding them directly. Style and theme queries are not stored here. Each
 * call goes from the slide to its layout through getParent, and placeholder list styles go one
 * step further, to that layout's master. getNoteTextShape builds on getNote to find the notes body
 * text.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.connection.Connection;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Slide extends Sheet implements Connection<Slide, SlideLayout> {

	/**
	 * Key of the layout. getParent looks it up again on every call, so reassigning this field
	 * redirects the inherited styles, theme and colors at once.
	 */
	@Nonnull
	public Key layout;

	/**
	 * Key of the notes page, or null when the slide has none; getNote and getNoteTextShape both
	 * return null in that case.
	 */
	@Nullable
	public Key note;
	/**
	 * These flags are never set in a constructor, so they start true, as SlideLayout starts its own
	 * show flags true.
	 */
	public boolean showMasterShapes = true;

	public boolean showMasterPlaceholderAnimations = true;

	public boolean showSlide = true;

	public Slide(@Nullable String name, @Nonnull PPTContext context,
			@Nonnull RootShape shape, @Nonnull Key layout, @Nullable Key note) {
		super(name, context, shape);

		this.layout = layout;
		this.note = note;
	}

	public Slide(@Nonnull PPTContext context, @Nonnull RootShape shape,
			@Nonnull Key layout, @Nullable Key note) {
		this(null, context, shape, layout, note);
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		// Two steps up: the layout, then its master, which owns the body list style.
		return this.getParent().getParent().getBodyPlaceHolderStyle();
	}

	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// The anonymous reference looks up the layout's color scheme each time getColorScheme is
		// called, not once here, so it follows later changes to the layout key.
		return new ColorScheme.ColorSchemeReference() {
			@Override
			public ColorScheme getColorScheme() {
				return Slide.this.getParent().getColorScheme();
			}
		};
	}

	@Nullable
	public Note getNote() {
		if (this.note != null) {
			return this.getContext().getNote(this.note);
		}
		return null;
	}

	@Nullable
	public TextShape getNoteTextShape() {
		if (getNote() != null) {
			// getNote is called a second time here, which repeats the context lookup.
			Iterator<Shape> ite = getNote().listShapeTree();
			while (ite.hasNext()) {
				Shape shape = ite.next();
				// Keeps the first shape, in tree iteration order, that is both a TextShape and a
				// placeholder of type Body; other placeholders, such as a title, are skipped.
				if (TextShape.class.isInstance(shape) && shape.isPlaceHolder()) {
					if (shape.getPlaceHolderInfo().getType() == PlaceHolderStyle.Type.Body) {
						return (TextShape) shape;
					}
				}
			}
		}
		return null;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return this.getParent().getParent().getOtherPlaceHolderStyle();
	}

	@Override
	public SlideLayout getParent() {
		return this.getContext().getSlideLayout(this.layout);
	}

	@Nonnull
	@Override
	public Theme getTheme() {
		return this.getParent().getTheme();
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return this.getParent().getParent().getTitlePlaceHolderStyle();
	}

	@Override
	public Slide getSource() {
		return this;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isShowSlide() {
		return showSlide;
	}

	public void setShowMasterPlaceholderAnimations(
			boolean showMasterPlaceholderAnimations) {
		this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
	}

	public void setShowMasterShapes(boolean showMasterShapes) {
		this.showMasterShapes = showMasterShapes;
	}

	public void setShowSlide(boolean showSlide) {
		this.showSlide = showSlide;
	}
}
