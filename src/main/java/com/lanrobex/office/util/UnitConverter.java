/*
 * Static integer conversions between office measurement units: EMUs, points, twips, twentieths of
 * twips, half-points, eighths of points, master-DPI units (576 per 72 points) and 60000ths of a
 * degree. The string forms return a value with one decimal place and a "pt" or "%" suffix. A
 * shared DisplayMetrics is set to defaults once, when the class loads.
 */
package com.lanrobex.office.util;

import android.util.DisplayMetrics;

public class UnitConverter {
	public static DisplayMetrics _displayMetrics = new DisplayMetrics();

	static {
		_displayMetrics.setToDefaults();
	}
	
	public static int EMUToMaterDpi(int emu) {
		// This is emu times 576 over 914400, reduced, and it uses long arithmetic. For example,
		// 12700 EMU (one point) gives 8.
		return (int) (emu*2L/3175l);
	}
	
	public static int EMUToPoints(int emu) {
		// 12700 EMU make one point. Adding half the divisor rounds the result to the nearest
		// point.
		return ((emu + 12700/2) / 12700);
	}
	public static int EmusToTwips(int emu) {
		return ((emu + 635/2) / 635);
	}
	
	public static int MasterDPIToPoints(int dpi) {
		return dpi*72/576;
	}
	
	public static int PointsToTwips(int pt) {
		return pt*20;
	}	
	public static int SignedTwipsToPoints(int i) {
		// Rounds to the nearest 20, so 30 gives 2.
		return (i+10)/20;
	}
	public static int PointsToMasterDpi(int pt) {
		return pt*576/72;
	}	
	public static int TwipsToEmus(int i) {
		return (i*635);
	}
	public static int ST_AngelToDegrees16_16(int i) {
		// Converts 60000ths of a degree to 16.16 fixed-point degrees, rounded. For example,
		// 5400000 gives 90<<16 = 5898240.
		return (int)((((long)i<<16)+30000)/60000l);
	}
	
	public static int PptxToPptAdjValue(int i) {
		// Scales a 100000-based value to a 21600-based one. For example, 100000 gives 21600.
		return i*27/125;
	}
	
	public static int PixelsToTwips(int px, int dpi) {
		// For example, 96 px at 96 dpi gives 1440 twips.
		return (int) (((long)px*1440+dpi/2)/dpi);
	}	
	
	public static int EightsOfPointsToPoints(int eights) {
		return (eights/8);
	}
	
	public static int Twips20ToFontSize(int twips20) {
		// Gives half-points, rounded. For example, 240 gives 24.
		return ((twips20+5) / 10);
	}

	
	public static int Twips20ToPoints(int twips20) {
		return (twips20+10) / 20;
	}

	public static String FontSizeToPointsStr(int points) {
		// The input is in half-points. For example, 25 gives "12.5pt".
		int resp = points >> 1;
		int rem5 = ((points & 0x1))*5;
		return String.valueOf(resp)+"."+String.valueOf(rem5)+"pt";
	}
	
	public static String strTwipsToPoints(int twips) {
		int resp = 0;
		if (twips >= 0) {
			// resp is in tenths of a point, rounded away from zero. For example, 240 gives 120,
			// which prints as "12.0pt", and -30 gives "-1.5pt".
			resp = (twips+1)/2;
		} else {
			resp = (twips-1)/2;
		}
		
		return String.valueOf(resp/10)+"."+String.valueOf(Math.abs(resp)%10)+"pt";
	}
	
	public static String Twips20ToPointsStr(int twips20) {
		int resp = 0;
		if (twips20 >= 0) {
			resp = (twips20+1)/2;
		} else {
			resp = (twips20-1)/2;
		}
		
		return String.valueOf(resp/10)+"."+String.valueOf(Math.abs(resp)%10)+"pt";
	}
	
	public static String Points8Str(int points8) {
		int resp = 0;
		if (points8 >= 0) {
			// Converts eighths to tenths of a point. For example, 20 gives 25, which prints as
			// "2.5pt".
			resp = (points8*10+8/2)/8;
		} else {
			resp = (points8*10-8/2)/8;
		}
		
		return String.valueOf(resp/10)+"."+String.valueOf(Math.abs(resp)%10)+"pt";
	}
	
	public static String Percent50ToPercentStr(int percent50) {
		int resp;
		if (percent50 >=0) {
			// For example, 5000 fiftieths gives 1000 tenths, which prints as "100.0%".
			resp = (percent50*10+50/2)/50;
		} else {
			resp = (percent50*10-50/2)/50;
		}
		return String.valueOf(resp/10)+"."+String.valueOf(Math.abs(resp)%10)+"%";
	}
	
	public static DisplayMetrics getDisplayMetrics() {
		return _displayMetrics;
	}
}
