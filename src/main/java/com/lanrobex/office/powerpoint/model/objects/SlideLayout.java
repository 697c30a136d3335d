/*
 * Models a slide layout that sits between slides and a slide master: it stores the master's key
 * and looks the master up through the PPTContext when needed. Placeholder list styles, theme and
 * color scheme are all passed one level up to that master, the same pattern Slide uses one level
 * below. The remaining fields describe the layout itself; init sets their defaults and the setters
 * change them.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.connection.Connection;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideLayout extends HeritableObject implements Connection<SlideLayout, SlideMaster> {

	/**
	 * Layout kinds a layout can declare; init picks Custom when none is given.
	 */
	public enum SlideLayoutType {
		None,
		Title,
		Text,
		TwoColumnText,
		Table,
		TextAndChar,
		CharAndText,
		Diagram,
		Chart,
		TextAndClipArt,
		ClipArtAndText,
		TitleOnly,
		Blank,
		TextAndObject,
		ObjectAndText,
		Object,
		TitleAndObject,
		TextAndMedia,
		MediaAndText,
		ObjectOverText,
		TextOverObject,
		TextAndTwoObjects,
		TwoObjectsAndText,
		TwoObjectsOverText,
		FourObjects,
		VerticalText,
		ClipArtAndVerticalText,
		VerticalTitleAndText,
		VerticalTitleAndTextOverChart,
		TwoObjects,
		ObjectAndTwoObject,
		TwoObjectsAndObject,
		Custom,
		SectionHeader,
		TwoTextAndTwoObjects,
		TitleAndObjectAndCaption,
		PictureAndCaption
	}

	/**
	 * Key that getParent looks up through the context on each call; the constructor passes it
	 * straight into init as given.
	 */
	public Key master;

	public boolean showMasterShapes;

	public boolean showMasterPlaceholderAnimations;

	public String matchingName;
	public SlideLayoutType type;
	public boolean preserve;
	public boolean userDrawn;

	/**
	 * Both constructors end here, so every layout gets the same defaults from init.
	 */
	public SlideLayout(@Nullable String name, @Nonnull PPTContext context, @Nonnull RootShape shape, Key master) {
		super(name, context, shape);
		this.init(master);
	}

	/**
	 * Shared setup: both show flags start true, matchingName starts empty, type is Custom, and
	 * preserve and userDrawn start false.
	 */
	private void init(Key master) {
		this.master = master;
		this.showMasterShapes = true;
		this.showMasterPlaceholderAnimations = true;
		this.matchingName = "";
		this.type = SlideLayoutType.Custom;
		this.preserve = false;
		this.userDrawn = false;
	}

	public SlideLayout(@Nonnull PPTContext context, @Nonnull RootShape shape, Key master) {
		// Passes a null name on, so the full constructor and init do all the work.
		this(null, context, shape, master);
	}

	@Override
	public ListProperties getBodyPlaceHolderStyle() {
		// One step up only, unlike Slide, which goes through the layout to reach the master.
		return this.getParent().getBodyPlaceHolderStyle();
	}

	@Nonnull
	@Override
	public ColorScheme.ColorSchemeReference getColorSchemeReference() {
		// As in Slide, the returned reference delays the lookup, so getColorScheme always reads
		// from whichever master the current key points to.
		return new ColorScheme.ColorSchemeReference() {
			@Override
			public ColorScheme getColorScheme() {
				return SlideLayout.this.getParent().getColorScheme();
			}
		};
	}

	public String getMatchingName() {
		return matchingName;
	}

	@Override
	public ListProperties getOtherPlaceHolderStyle() {
		return this.getParent().getOtherPlaceHolderStyle();
	}

	@Override
	public SlideMaster getParent() {
		// Every getter that passes a query to the master goes through this lookup, so it runs once
		// per call.
		return this.getContext().getSlideMaster(this.master);
	}

	@Nonnull
	@Override
	public Theme getTheme() {
		return this.getParent().getTheme();
	}

	@Override
	public ListProperties getTitlePlaceHolderStyle() {
		return this.getParent().getTitlePlaceHolderStyle();
	}

	public SlideLayoutType getType() {
		return type;
	}

	public boolean isPreserve() {
		return preserve;
	}

	public boolean isShowMasterPlaceholderAnimations() {
		return showMasterPlaceholderAnimations;
	}

	public boolean isShowMasterShapes() {
		return showMasterShapes;
	}

	public boolean isUserDrawn() {
		return userDrawn;
	}

	public void setMatchingName(String matchingName) {
		this.matchingName = matchingName;
	}

	public void setPreserve(boolean preserve) {
		this.preserve = preserve;
	}

	public void setShowMasterPlaceholderAnimations(
			boolean showMasterPlaceholderAnimations) {
		this.showMasterPlaceholderAnimations = showMasterPlaceholderAnimations;
	}

	public void setShowMasterShapes(boolean showMasterShapes) {
		this.showMasterShapes = showMasterShapes;
	}

	public void setType(SlideLayoutType type) {
		this.type = type;
	}

	public void setUserDrawn(boolean userDrawn) {
		this.userDrawn = userDrawn;
	}

	@Override
	public SlideLayout getSource() {
		return this;
	}

}
