/*
 * Holds watermark settings in static fields shared by the whole process. The static
 * setCustomWatermark overloads write them, and the instance getters read the same statics, so
 * INSTANCE, or any new instance, always sees the latest values. The public constructor exists only
 * so that an instance is available to keep these methods.
 */
package com.lanrobex.office;

import android.graphics.Color;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@Keep
@KeepName
final public class CustomWatermarkHelper
{
	public static String customWaterMarkText = "";

	public static int customWaterMarkColor = Color.RED;

	public static float customWaterMarkTextSize = 36;

	public static int customWaterMarkLineSpace = 80;

	public static final CustomWatermarkHelper INSTANCE = new CustomWatermarkHelper();

	/*
	 * you need a instance to keep these method
	 */
	@Keep
	@KeepName
	public CustomWatermarkHelper()
	{

	}

	@Keep
	@KeepName
	public static void setCustomWatermark(String waterMarkTxt, int textColor,
			float textSize) {
		// A null text keeps the previous text, while color and size are still overwritten.
		if (waterMarkTxt != null) {
			customWaterMarkText = waterMarkTxt;
		}
		customWaterMarkColor = textColor;
		customWaterMarkTextSize = textSize;
	}

	@Keep
	@KeepName
	public static void setCustomWatermark(String waterMarkTxt, int textColor,
			float textSize, int lineSpace) {
		if (waterMarkTxt != null) {
			customWaterMarkText = waterMarkTxt;
		}
		customWaterMarkColor = textColor;
		customWaterMarkTextSize = textSize;
		customWaterMarkLineSpace = lineSpace;
	}

	@Keep
	@KeepName
	public static void setCustomWatermark(String waterMarkTxt) {
		if (waterMarkTxt != null) {
			customWaterMarkText = waterMarkTxt;
		}
		// This overload resets color and size to the field defaults (RED, 36) but leaves the line
		// spacing unchanged.
		customWaterMarkColor = Color.RED;
		customWaterMarkTextSize = 36;
	}
	
	@Keep
	@KeepName
	public String getWatermarkText()
	{
		return customWaterMarkText;
	}
	
	@Keep
	@KeepName
	public int getTextColor()
	{
		return customWaterMarkColor;
	}

	@Keep
	@KeepName
	public float getTextSize()
	{
		return customWaterMarkTextSize;
	}

	@Keep
	@KeepName
	public int getLineSpace()
	{
		return customWaterMarkLineSpace;
	}
	
	@Keep
	@KeepName
	public void setLineSpace(int customWaterMarkLineSpace)
	{
		// Although this is an instance method, it writes the static field, so the change is seen
		// through every instance.
		CustomWatermarkHelper.customWaterMarkLineSpace = customWaterMarkLineSpace;
	}
}
