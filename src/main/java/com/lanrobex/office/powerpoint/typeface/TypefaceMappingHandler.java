package com.lanrobex.office.powerpoint.typeface;

import javax.annotation.Nonnull;

/**
 * Rewrites text before it is drawn with a particular typeface, mapping characters the typeface
 * keeps elsewhere (for example math alphanumerics moved into the private use area).
 */
public interface TypefaceMappingHandler {

	@Nonnull
	String process(@Nonnull String text);
}
