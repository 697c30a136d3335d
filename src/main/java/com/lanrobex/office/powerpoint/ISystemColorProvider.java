/*
 * Maps a system color name to an RGB int; the enum holds one constant.
 */
package com.lanrobex.office.powerpoint;

public interface ISystemColorProvider {

	public static enum SystemColorEnum{
		Stub
	}
	
	public int getRGBColor(SystemColorEnum color);
}
