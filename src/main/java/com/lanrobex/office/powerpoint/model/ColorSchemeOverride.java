/*
 * Redirects scheme entries before delegating: each override field names the entry of the
 * referenced scheme that answers for its own entry. The constructor maps every override to itself,
 * so a new instance passes lookups straight through until a setter changes a mapping. Light1,
 * Light2, Dark1, Dark2, StyleColor and TextColor have no override field and always pass through
 * unchanged. The referenced scheme is fetched again on every lookup.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

/**
 * Remaps scheme entries to other entries of the referenced color scheme.
 * 
 * If you want to ovreride specific part of {@link ColorScheme}, you have to create something like {@link ColorSchemeStyleColorOverride}
 * 
 */
public class ColorSchemeOverride implements ColorScheme {

	public ColorSchemeReference colorSchemeRef;

	/**
	 * Each field holds the entry looked up in place of the one it is named after; any
	 * ColorSchemeEnum value can be stored, including StyleColor or TextColor.
	 */
	public ColorSchemeEnum overrideAccent1;
	public ColorSchemeEnum overrideAccent2;
	public ColorSchemeEnum overrideAccent3;
	public ColorSchemeEnum overrideAccent4;
	public ColorSchemeEnum overrideAccent5;
	public ColorSchemeEnum overrideAccent6;
	public ColorSchemeEnum overrideText1;
	public ColorSchemeEnum overrideText2;
	public ColorSchemeEnum overrideBackground1;
	public ColorSchemeEnum overrideBackground2;

	public ColorSchemeEnum overrideHyperlink;
	public ColorSchemeEnum overrideHyperlinkFollowed;

	public ColorSchemeOverride(ColorSchemeReference colorSchemeRef) {
		this.colorSchemeRef = colorSchemeRef;

		this.overrideAccent1 = ColorSchemeEnum.Accent1;

		this.overrideAccent2 = ColorSchemeEnum.Accent2;

		this.overrideAccent3 = ColorSchemeEnum.Accent3;

		this.overrideAccent4 = ColorSchemeEnum.Accent4;

		this.overrideAccent5 = ColorSchemeEnum.Accent5;

		this.overrideAccent6 = ColorSchemeEnum.Accent6;

		this.overrideText1 = ColorSchemeEnum.Text1;

		this.overrideText2 = ColorSchemeEnum.Text2;

		this.overrideBackground1 = ColorSchemeEnum.Background1;

		this.overrideBackground2 = ColorSchemeEnum.Background2;

		this.overrideHyperlinkFollowed = ColorSchemeEnum.HyperlinkFollowed;

		this.overrideHyperlink = ColorSchemeEnum.Hyperlink;
	}

	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum scheme) {

		// Only one redirection step happens: if Text1 maps to Accent2 and Accent2 maps to Dark1, a
		// Text1 lookup asks the referenced scheme for Accent2, not Dark1.
		switch (scheme) {
		case HyperlinkFollowed:

			scheme = overrideHyperlinkFollowed;
			break;
		case Hyperlink:

			scheme = overrideHyperlink;
			break;
		case Accent1:
			scheme = overrideAccent1;
			break;
		case Accent2:
			scheme = overrideAccent2;
			break;
		case Accent3:
			scheme = overrideAccent3;
			break;
		case Accent4:
			scheme = overrideAccent4;
			break;
		case Accent5:
			scheme = overrideAccent5;
			break;
		case Accent6:
			scheme = overrideAccent6;
			break;
		case Text1:
			scheme = overrideText1;
			break;
		case Text2:
			scheme = overrideText2;
			break;
		case Background1:
			scheme = overrideBackground1;
			break;
		case Background2:
			scheme = overrideBackground2;
			break;
		}
		// The remapped entry is resolved by the referenced scheme with its own fallbacks; with a
		// ColorSchemeImpl behind it, Text1 remapped to Background1 would give the transparent
		// color.
		return colorSchemeRef.getColorScheme().getSchemeColor(scheme);
	}

	/**
	 * Each setter replaces one mapping as given, and the change applies from the next lookup on.
	 */
	public void setOverrideAccent1(ColorSchemeEnum overrideAccent1) {
		this.overrideAccent1 = overrideAccent1;
	}

	public void setOverrideAccent2(ColorSchemeEnum overrideAccent2) {
		this.overrideAccent2 = overrideAccent2;
	}

	public void setOverrideAccent3(ColorSchemeEnum overrideAccent3) {
		this.overrideAccent3 = overrideAccent3;
	}

	public void setOverrideAccent4(ColorSchemeEnum overrideAccent4) {
		this.overrideAccent4 = overrideAccent4;
	}

	public void setOverrideAccent5(ColorSchemeEnum overrideAccent5) {
		this.overrideAccent5 = overrideAccent5;
	}

	public void setOverrideAccent6(ColorSchemeEnum overrideAccent6) {
		this.overrideAccent6 = overrideAccent6;
	}

	public void setOverrideBackground1(ColorSchemeEnum overrideBackground1) {
		this.overrideBackground1 = overrideBackground1;
	}

	public void setOverrideBackground2(ColorSchemeEnum overrideBackground2) {
		this.overrideBackground2 = overrideBackground2;
	}

	public void setOverrideHyperlink(ColorSchemeEnum overrideHyperlink) {
		this.overrideHyperlink = overrideHyperlink;
	}

	public void setOverrideHyperlinkFollowed(ColorSchemeEnum overrideHyperlinkFollowed) {
		this.overrideHyperlinkFollowed = overrideHyperlinkFollowed;
	}

	public void setOverrideText1(ColorSchemeEnum overrideText1) {
		this.overrideText1 = overrideText1;
	}

	public void setOverrideText2(ColorSchemeEnum overrideText2) {
		this.overrideText2 = overrideText2;
	}

}
