/*
 * Integer colour arithmetic in an HLS model where hue, lightness and saturation each run from 0 to
 * 255, packed as h << 16 | l << 8 | s. rgbtoHLS and hlstoRGB convert between that form and opaque
 * RGB. tintToRGB and getRealXlsChartColor convert to HLS, change the components and convert back.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ColorMagic {

	/**
	 * Raises green by 30% when it lies between red and blue. If saturation plus one exceeds 180
	 * the colour is returned as it is; otherwise saturation is raised and the colour is rescaled
	 * according to the first of isG, isR and isB that matches.
	 */
	public static int getRealXlsChartColor(int color) {
		int r = (color & 0xff0000) >> 16;
		int g = (color & 0xff00) >> 8;
		int b = (color & 0xff);
		if ((g <= r) && (g >= b)) {
			g = g * 130 / 100;
		}

		g = g > 255 ? 255 : g;
		color = (r << 16) | (g << 8) | b | 0xff000000;
		int hls = rgbtoHLS(color);
		int h = (hls & 0xff0000) >> 16;
		int l = (hls & 0xff00) >> 8;
		int s = (hls & 0xff);

		s = s + 1;
		if (s > 180) {
			return color;
		}

		s = s * 80;
		s = s > 255 ? 255 : s;
		color = hlstoRGB(h, l, s);
		r = (color & 0xff0000) >> 16;
		g = (color & 0xff00) >> 8;
		b = (color & 0xff);
		hls = rgbtoHLS(color);
		h = (hls & 0xff0000) >> 16;
		l = (hls & 0xff00) >> 8;
		s = (hls & 0xff);

		if (isG(r, g, b)) {
			h = h * 89 / 100;
			l = l * 96 / 100;
			l = l * 90 / 100;
			s = s * 40 / 100;
			color = hlstoRGB(h, l, s);
			return color;
		} else if (isR(r, g, b)) {
			h = h * 118 / 100;
			h = h > 255 ? 255 : h;
			l = l * 167 / 100;
			l = l > 230 ? 230 : l;
			l = l * 90 / 100;
			s = s * 60 / 100;
			color = hlstoRGB(h, l, s);
			return color;
		} else if (isB(r, g, b)) {
			h = h * 92 / 100;
			l = l * 90 / 100;
			s = s * 42 / 100;
			color = hlstoRGB(h, l, s);
		}
		return color;

	}

	/**
	 * True when blue is at least 1.5 times red and 1.5 times green, after integer truncation; isG
	 * and isR apply the same test. isB(100, 120, 200) compares 200 with 150 and 180, so it is
	 * true.
	 */
	public static boolean isB(int r, int g, int b) {
		r = r * 150 / 100;
		g = g * 150 / 100;
		if (b >= r) {
			if (b >= g) {
				return true;
			}
		}
		return false;
	}

	public static boolean isG(int r, int g, int b) {
		r = r * 150 / 100;
		b = b * 150 / 100;
		if (g >= r) {
			if (g >= b) {
				return true;
			}
		}
		return false;
	}

	public static boolean isR(final int r, int g, int b) {
		g = g * 150 / 100;
		b = b * 150 / 100;
		if (r >= g) {
			if (r >= b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pure red 0xff0000 has max 255 and min 0, so lightness is 127 and saturation is (255 * 255 +
	 * 127) / 255 = 255. Its hue is bl - gr = 42 - 42 = 0. Equal channels give a grey with hue and
	 * saturation 0.
	 */
	public static int rgbtoHLS(int color) {
		int r = (color & 0xff0000) >> 16;
		int g = (color & 0xff00) >> 8;
		int b = (color & 0xff);

		int max = max(max(r, g), b);
		int min = min(min(r, g), b);

		// minimal and maximal intencity the same -> greish tone
		int l = (max + min);
		int h = 0, s = 0;
		int gr, rd, bl;
		gr = rd = bl = 0;

		if (max == min) {
			return (l / 2) << 8 | (h << 16) | (s);
		}

		if (l / 2 > 127) {
			s = (510 - max - min);
			s = ((max - min) * 255 + s / 2) / s;
		} else {
			s = l / 2;
			s = ((max - min) * 255 + s) / l;
		}

		rd = ((max - r) * 42 + (max - min) / 2) / (max - min);
		gr = ((max - g) * 42 + (max - min) / 2) / (max - min);
		bl = ((max - b) * 42 + (max - min) / 2) / (max - min);

		if (r == max) {
			h = bl - gr;
		} else {
			if (g == max) {
				h = 85 + rd - bl;
			} else {
				h = 170 + gr - rd;
			}
		}
		if (h < 0) {
			h = 255 + h;
		}
		if (h > 255) {
			h = h - 255;
		}
		int hls = (l / 2) << 8 | (h << 16) | (s);
		return hls;
	}

	/**
	 * val is wrapped once into 0..255. The result ramps from lum to sat over 0..41, holds sat to
	 * 126, ramps back over 127..169 and is lum after that.
	 */
	public static int hueToRGB(int lum, int sat, int val) {
		int newVal = 0;

		if (val < 0) {
			val = val + 255;
		}
		if (val > 255) {
			val = val - 255;
		}

		if (val < 42) {
			newVal = (((sat - lum) * val + 21) / 42) + lum;
		} else {
			if (val < 127) {
				newVal = sat;
			} else {
				if (val < 170) {
					newVal = (((sat - lum) * (170 - val) + 21) / 42)
							+ lum;
				} else {
					newVal = lum;
				}
			}
		}
		return newVal;
	}

	/**
	 * Red and blue sample the hue 85 steps on either side of green, and zero saturation gives a
	 * grey. -16777216 is 0xff000000, which makes the result opaque.
	 */
	public static int hlstoRGB(int hue, int lum, int sat) {
		int r, g, b;
		if (sat != 0) {
			int manSat;
			if (lum > 127) {
				manSat = sat;
				manSat = lum + manSat - (manSat * lum + 127) / 255;
			} else {
				manSat = ((sat + 255) * lum + 127) / 255;
			}

			int manLum = lum * 2 - manSat;

			r = hueToRGB(manLum, manSat, hue + 85);
			g = hueToRGB(manLum, manSat, hue);
			b = hueToRGB(manLum, manSat, hue - 85);
		} else {
			r = g = b = lum;
		}

		int rgb = -16777216 | b | (r << 16) | (g << 8);
		return rgb;
	}

	public static int max(int a, int b) {
		if (a > b)
			return a;
		else
			return b;
	}

	public static int min(int a, int b) {
		if (a < b)
			return a;
		else
			return b;
	}

	public static int getMax(int a, int b, int c) {
		if (a > b) {
			if (a > c) {
				return a;
			} else {
				return c;
			}
		} else {
			if (b > c) {
				return b;
			} else {
				return c;
			}
		}
	}

	/**
	 * With l = 100 and tint 0.93, newL = 100 * 0.07 + 255 * 0.93 = 244.15, so l becomes 244. With
	 * l = 200 and tint -0.3, l becomes 140, and a tint of 0 returns the input as it is.
	 */
	public static int tintToRGB(double tint, int rgbaff) {
		int h = 0, s = 0, l = 0;
		double newL = 0;
		if (0.0 != tint) {
			int rgb = rgbaff;
			int hls = ColorMagic.rgbtoHLS(rgb);
			h = (hls & 0xff0000) >> 16;
			l = (hls & 0xff00) >> 8;
			s = (hls & 0xff);

			if (tint >= 0.0) {
				tint = (1.0d - tint);
				newL = l * tint + (255 - 255 * tint);
			} else {
				newL = l * (1.0 + tint);
			}

			l = (int) newL;
			l = l > 255 ? 255 : l;
			l = l < 0 ? 0 : l;

			rgb = hlstoRGB(h, l, s);
			rgbaff = rgb;
		}
		return rgbaff;
	}
}
