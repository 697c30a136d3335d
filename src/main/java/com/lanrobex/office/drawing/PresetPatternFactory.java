/*
 * Static pass-throughs that build a pattern's bitmap or DIB bytes; each method just forwards to
 * the PresetPattern instance.
 */
package com.lanrobex.office.drawing;

import android.graphics.Bitmap;

import javax.annotation.Nonnull;

/**
 * 
 * PresetPattern工厂类
 *
 */
public final class PresetPatternFactory {

	@Nonnull
	public static Bitmap create(@Nonnull PresetPattern pattern, int foreColor, int backColor) {
		return pattern.create(foreColor, backColor);
	}

	@Nonnull
	public static byte[] createDIB(@Nonnull PresetPattern pattern) {
		return pattern.createDIB();
	}
}
