/*
 * Represents the note master: a sheet with a theme, one notes list style that answers all three
 * placeholder style queries, and a key scope of its own. Construction registers that scope with
 * the context's ID factory, and the theme doubles as the colour scheme reference.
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

public class NoteMaster extends HeritableObject {

	public Theme theme;
	
	public ListProperties notesStyle;
	public KeyFactory.Scope noteScope;
	
	public NoteMaster(@Nonnull PPTContext context, Theme theme,
			@Nonnull RootShape shapeTree) {
		this(null, context,theme, shapeTree);
	}
	private void init(Theme theme){
		notesStyle = new ListProperties();
		this.theme = theme;
		// A random UUID makes the scope distinct for each note master; init runs after the super
		// constructor, so getContext is already set when the generator is registered.
		noteScope = KeyFactory.Scope.get(NoteMaster.class, UUID.randomUUID().toString());
		
		this.getContext().getIDFactory().setKeyGenerator(noteScope, new KeyFactory.KeyGenerator(1L));
	}

	public NoteMaster(@Nullable String name, @Nonnull PPTContext context, Theme theme,
			@Nonnull RootShape shapeTree) {
		super(name, context, shapeTree);
		init(theme);
	}

	public KeyFactory.Scope getNoteScope() {

		return noteScope;
	}

	public void setNotesStyle(ListProperties notesStyle) {
		this.notesStyle = notesStyle;
	}

	@Nonnull
	@Override
	public Theme getTheme() {
		return theme;
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		return notesStyle;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {

		return notesStyle;
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {

		return notesStyle;
	}


	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		return theme;
	}
}
