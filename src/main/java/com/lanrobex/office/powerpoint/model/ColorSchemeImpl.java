/*
 * Holds one theme's colors in public fields filled by setters and answers lookups by scheme entry
 * through getSchemeColor. Accent, dark, light and hyperlink entries read their own field. A lookup
 * that finds no color returns the transparent color rather than null, after logging a warning.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.CheckForNull;

/**
 * Class representing the theme colors.
 */
public class ColorSchemeImpl implements ColorScheme {
	public String schemeName;
	// color scheme theme
	public ColorProperty accent1;

	public ColorProperty accent2;

	public ColorProperty accent3;

	public ColorProperty accent4;

	public ColorProperty accent5;

	public ColorProperty accent6;

	public ColorProperty dark1;

	public ColorProperty dark2;

	public ColorProperty light1;

	public ColorProperty light2;

	public ColorProperty hyperlinkFollowed;

	public ColorProperty hyperlink;

	/**
	 * Leaves schemeName null, which getSchemeName then returns.
	 */
	public ColorSchemeImpl() {

	}

	public ColorSchemeImpl(String schemeName) {
		this.schemeName = schemeName;
	}

	/**
	 * Returns the stored color, or a transparent color when none is set.
	 */
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum scheme) {
		ColorProperty color = null;
		switch (scheme) {
		case Accent1:
			color = accent1;
			break;
		case Accent2:
			color = accent2;
			break;
		case Accent3:
			color = accent3;
			break;
		case Accent4:
			color = accent4;
			break;
		case Accent5:
			color = accent5;
			break;
		case Accent6:
			color = accent6;
			break;
		case Light1:
			color = light1;
			break;
		case Light2:
			color = light2;
			break;
		case Dark1:
			color = dark1;
			break;
		case Dark2:
			color = dark2;
			break;
		case HyperlinkFollowed:
			color = hyperlinkFollowed;
			break;
		case Hyperlink:
			color = hyperlink;
			break;
		case StyleColor:
		// Both entries share this branch and always give the dark color, so they never reach the
		// transparent fallback below.
		case TextColor:
			// We will see what we will do here;
			color = ColorProperty.DARK;
			DebugConfig.w("Set " + scheme.name() + "!!!");
			break;
		}
		// Reached for a field that was never set and for Text1, Text2, Background1 and
		// Background2, which have no case above; for example, a Background1 lookup logs a warning
		// and returns TRANSPARENT.
		if (null == color) {
			DebugConfig.w("Can not find color " + scheme + ". Use transparent color instead.");
			color = ColorProperty.TRANSPARENT;
		}
		return color;
	}

	@CheckForNull
	public String getSchemeName() {
		return schemeName;
	}

	public void setAccent1(ColorProperty color) {
		this.accent1 = color;
	}

	public void setAccent2(ColorProperty color) {
		this.accent2 = color;
	}

	public void setAccent3(ColorProperty color) {
		this.accent3 = color;
	}

	public void setAccent4(ColorProperty color) {
		this.accent4 = color;
	}

	public void setAccent5(ColorProperty color) {
		this.accent5 = color;
	}

	public void setAccent6(ColorProperty color) {
		this.accent6 = color;
	}

	public void setDark1(ColorProperty color) {
		this.dark1 = color;
	}

	public void setDark2(ColorProperty color) {
		this.dark2 = color;
	}

	public void setHyperlink(ColorProperty color) {
		this.hyperlink = color;
	}

	public void setHyperlinkFollowed(ColorProperty color) {
		this.hyperlinkFollowed = color;
	}

	public void setLight1(ColorProperty color) {
		this.light1 = color;
	}

	public void setLight2(ColorProperty color) {
		this.light2 = color;
	}
}
