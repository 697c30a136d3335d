package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class HueModulationColorFilter extends ColorFilter
{
	/**
	 * @param percent
	 *            调制值
	 */
	public HueModulationColorFilter(int percent)
	{
		super();
		this.precent = percent;
	}

	public float precent;

	@SuppressWarnings("cast")
	@Override
	public int filter(int srcColor)
	{
		RGB rgb = new RGB(Color.red(srcColor), Color.green(srcColor), Color.blue(srcColor));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// Hue is multiplied by precent/100000, so 200000 doubles it. setH then clamps the result
		// to [0, 360] and does not wrap it.
		hsl.setH((float)hsl.getH() * precent / 100000);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(srcColor), rgb.red, rgb.green, rgb.blue);
	}

}
