/*
 * Holds the colours used to draw a chart: background, axis line, grid, text and a six-entry series
 * palette. The constructor sets fixed defaults, and init replaces them from the workbook theme for
 * style numbers 1 to 48. It picks light or dark variants by ranges of the style number and the
 * palette family by that number modulo 8. getColor hands out palette entries by series index and
 * alters the colours once the palette wraps.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ChartStyle {

	public int chartColor;
	public int lineColor;

	public int gridColor;

	public int textColor;

	public int[] arrCol;

	public ChartStyle() {
		chartColor = 0xffffffff;
		lineColor = 0xff000000;
		gridColor = 0xffe7e7e7;
		textColor = 0xff000000;

		arrCol = new int[6];
		arrCol[0] = 0xff4f81bd;// 4f81bd
		arrCol[1] = 0xffc0504d;// c0504d
		arrCol[2] = 0xff9bbb59;// 9bbb59
		arrCol[3] = 0xff71588f;// 71588f
		arrCol[4] = 0xff4198af;// 4198af
		arrCol[5] = 0xffdb843d;// db843d
	}

	/**
	 * Series index i picks arrCol[i % 6], and each full pass through the palette adds i / 6 to
	 * every channel. For i = 7 that gives arrCol[1] with red, green and blue each raised by 1. A
	 * negative index gets the first entry.
	 */
	public int getColor(int i) {
		int idx;
		int res;
		if (i >= 0) {
			idx = i % arrCol.length;
			i = i / arrCol.length;
			res = arrCol[idx];
			if (i != 0) {
				res = shiftColor(res, i);
			}
		} else {
			res = arrCol[0];
		}
		return res;
	}

	/**
	 * A style number outside 1..48, or a null theme, leaves every colour as it was.
	 */
	public void init(int i, XlsxThemeParser th) {
		if (i >= 1 && i <= 48) {
			if (th != null) {
				setChartColor(i, th);
				setGridColor(i, th);
				setLineColor(i, th);
				setTextColor(i, th);
				setPointColor(i, th);
			}

		}
	}

	public void setChartColor(int i, XlsxThemeParser th) {
		// Styles 41 and up use the theme's dark colour as the background, and the OR sets the
		// alpha byte to ff.
		if (i >= 41) {
			chartColor = th.getColor("dk1") | 0xff000000;
		} else {
			chartColor = th.getColor("lt1") | 0xff000000;
		}
	}

	public void setGridColor(int i, XlsxThemeParser th) {
		// Below 33 the grid is plain lt1, and 33 and 34 use dk1 lightened by a tint of 0.88. From
		// 35 to 40 it uses the accent numbered i - 34 lightened by 0.93, so style 37 gets accent3.
		// From 41 up it uses dk1 lightened by 0.3.
		if (i >= 33) {
			if (i >= 35) {
				if ((i >= 35) && (i < 41)) {
					gridColor = th.getColor("accent" + (i - 34))
							| 0xff000000;
					gridColor = ColorMagic.tintToRGB(0.93, gridColor);
				} else {
					gridColor = th.getColor("dk1");
					gridColor = gridColor | 0xff000000;
					gridColor = ColorMagic.tintToRGB(0.3, gridColor);
				}
			} else {
				// i == 33 || i == 34
				gridColor = th.getColor("dk1");
				gridColor = gridColor | 0xff000000;
				gridColor = ColorMagic.tintToRGB(0.88, gridColor);
			}
		} else {
			gridColor = th.getColor("lt1");
			gridColor = gridColor | 0xff000000;
		}
	}

	public void setLineColor(int i, XlsxThemeParser th) {
		// Both ranges darken lt1, because a negative tint scales lightness by 1 + tint: by 0.7
		// here and by 0.5 below.
		if (i >= 41) {
			lineColor = th.getColor("lt1");
			lineColor = lineColor | 0xff000000;
			lineColor = ColorMagic.tintToRGB(-0.3, lineColor);
		} else {
			lineColor = th.getColor("lt1");
			lineColor = lineColor | 0xff000000;
			lineColor = ColorMagic.tintToRGB(-0.5, lineColor);
		}
	}

	public void setPointColor(int i, XlsxThemeParser th) {
		// Style 1 modulo 8 gives six tints of dk1, and 2 gives the six accents in order.
		// Remainders 3 to 7 and then 0 give shades of accent1 to accent6, from darkened (-0.3) to
		// nearly white (0.88). Style 13 gives 13 % 8 = 5, shades of accent3, and style 16 gives 0,
		// shades of accent6.
		switch (i % 8) {
		case 1:
			arrCol[0] = th.getColor("dk1");
			arrCol[0] = arrCol[0] | 0xff000000;
			arrCol[1] = arrCol[0];
			arrCol[2] = arrCol[0];
			arrCol[3] = arrCol[0];
			arrCol[4] = arrCol[0];
			arrCol[5] = arrCol[0];
			arrCol[0] = ColorMagic.tintToRGB(0.93, arrCol[0]);
			arrCol[1] = ColorMagic.tintToRGB(0.78, arrCol[1]);
			arrCol[2] = ColorMagic.tintToRGB(0.55, arrCol[2]);
			arrCol[3] = ColorMagic.tintToRGB(0.88, arrCol[3]);
			arrCol[4] = ColorMagic.tintToRGB(0.7, arrCol[4]);
			arrCol[5] = ColorMagic.tintToRGB(0.3, arrCol[5]);
			break;
		case 2:
			arrCol[0] = th.getColor("accent1") | 0xff000000;
			arrCol[1] = th.getColor("accent2") | 0xff000000;
			arrCol[2] = th.getColor("accent3") | 0xff000000;
			arrCol[3] = th.getColor("accent4") | 0xff000000;
			arrCol[4] = th.getColor("accent5") | 0xff000000;
			arrCol[5] = th.getColor("accent6") | 0xff000000;
			break;
		case 3:
			int color = th.getColor("accent1") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 4:
			color = th.getColor("accent2") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 5:
			color = th.getColor("accent3") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 6:
			color = th.getColor("accent4") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 7:
			color = th.getColor("accent5") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 0:
			color = th.getColor("accent6") | 0xff000000;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;

		// Not reached for the 1..48 range that init passes.
		default:
			break;
		}

	}

	public void setTextColor(int i, XlsxThemeParser th) {
		// Dark-background styles get light text and all others get dark text.
		if (i >= 41) {
			textColor = th.getColor("lt1");
			textColor = textColor | 0xff000000;
		} else {
			textColor = th.getColor("dk1");
			textColor = textColor | 0xff000000;
		}
	}

	/**
	 * Adds shift to red, green and blue, each wrapping modulo 256, then sets alpha to ff. A
	 * channel of 0xff shifted by 1 becomes 0x00.
	 */
	public int shiftColor(int color, int shift) {
		int b;
		int g;
		int r;
		color = color & 0xffffff;
		b = color & 0xff;
		r = (color & 0xff0000) >> 16;
		g = (color & 0xff00) >> 8;
		b = (b + shift) & 0xff;
		g = (g + shift) & 0xff;
		r = (r + shift) & 0xff;
		color = (0xff000000 | (r << 16) | (g << 8) | b);
		return color;
	}

}
