/*
 * Represents a notes page that owns its shapes but takes its theme, placeholder styles and colour
 * scheme from a note master found through the context by key. Each delegating call looks the
 * master up again, so it sees whichever master the context holds for that key at that moment. Two
 * flags record whether master shapes and master placeholder animations are shown.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Note extends Sheet{

	public Key noteMaster;
	
	public boolean showMasterShapes;
	public boolean showMasterPlaceholderAnimations;
	
	public Note(@Nonnull PPTContext context,@Nonnull RootShape shapeTree,@Nonnull Key noteMaster) {
		this(null,context, shapeTree, noteMaster);
	}


	public Note(@Nullable String name, @Nonnull PPTContext context,@Nonnull RootShape shapeTree,@Nonnull Key noteMaster) {
		super(name, context, shapeTree);
		this.noteMaster = noteMaster;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public void setShowMasterShapes(boolean showMasterShapes) {
		this.showMasterShapes = showMasterShapes;
	}

	public void setShowMasterPlaceholderAnimations(
			boolean showMasterPlaceholderAnimations) {
		this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
	}
	
	@CheckForNull
	public NoteMaster getNoteMaster(){
		// Returns null when the context has no note master for the key, so a master must be
		// registered before the delegating methods below are called.
		return getContext().getNoteMaster(noteMaster);
	}
	
	@Nonnull 
	public Key getNoteMasterKey(){
		return noteMaster;
	}
	
	@Nonnull
	@Override
	public Theme getTheme() {
		
		return getNoteMaster().getTheme();
	}


	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		
		return getNoteMaster().getBodyPlaceHolderStyle();
	}


	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return getNoteMaster().getOtherPlaceHolderStyle();
	}


	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		
		return getNoteMaster().getTitlePlaceHolderStyle();
	}


	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// The anonymous reference defers the lookup to each getColorScheme call, so an override
		// built from it follows the master's current scheme.
		return new ColorScheme.ColorSchemeReference() {

			@Override
			public ColorScheme getColorScheme() {
				return getNoteMaster().getColorScheme();
			}
		};
	}
}
