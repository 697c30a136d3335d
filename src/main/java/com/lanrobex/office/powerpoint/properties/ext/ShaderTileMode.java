package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Declaration order sets ordinal() and values() order; append rather than reorder.
 */
public enum ShaderTileMode {
	/**
	 * Clamp: Replicate the edge color if the shader draws outside of its
	 * original bounds.
	 */
	Clamp,

	/**
	 * Mirror: Repeat the shader's image horizontally and vertically, alternating mirror images so that adjacent images always seam.
	 */
	Mirror,

	/**
	 * Repeat: Repeat the shader's image horizontally and vertically.
	 */
	Repeat,
}
