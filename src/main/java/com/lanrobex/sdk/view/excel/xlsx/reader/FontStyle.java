/*
 * Collects font attributes for a cell and applies them to an HSSF cell style as a newly created
 * workbook font. Each setter except setName marks its attribute as explicit in a bit of mask.
 * setToStyle takes the explicit attributes from this object and the rest from the style's current
 * font. If the style has no font, it uses this object's defaults.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class FontStyle {
	
	public enum EFontFamily {
		ENotSet, ERoman, ESwiss, EModern, EScript, EDecorative
	}
	public double size = 11.0;
	public EFontFamily family = EFontFamily.ENotSet;
	public String fontName = null;
	public boolean bold = false;
	public boolean italic = false;
	public byte underline = 0; // 0 = без подчеркиания; 1 = одинарное
	// подчеркивание; 2 = двойное
	// подчеркивание
	public boolean strike = false;

	/**
	 * Bits: 1 size, 2 family, 4 bold, 8 italic, 16 underline, 32 strike, 64 colour.
	 */
	public byte mask = 0;
	public short color = 8;

	public void setBold(boolean bold) {
		this.bold = bold;
		mask = (byte) (mask | 4);
	}

	public void setColor(short color) {
		this.color = color;
		mask = (byte) (mask | (1 << 6));
	}

	public void setFamily(EFontFamily family) {
		this.family = family;
		mask = (byte) (mask | 2);
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
		mask = (byte) (mask | 8);
	}

	public void setName(String s) {
		fontName = null;
		if (s != null)
			fontName = new String(s);

	}

	public void setSize(double size) {
		this.size = size;
		mask = (byte) (mask | 1);
	}

	public void setStrike(boolean strike) {
		this.strike = strike;
		mask = (byte) (mask | (1 << 5));
	}

	public void setUnderline(byte underline) {
		this.underline = underline;
		mask = (byte) (mask | (1 << 4));
	}

	public void setToStyle(HSSFWorkbook wb, HSSFCellStyle cellStyle) {

		if (cellStyle == null) {
			// Both arguments must be non-null; a null one ends in AssertionError.
			throw new AssertionError();
		}

		if (wb == null) {
			throw new AssertionError();
		}

		// получить шрифт
		HSSFFont font = wb.createFont();
		HSSFFont xfFont = HSSFStyleGetter.getFont(cellStyle, wb);

		// проверяем существует ли такой шрифт
		if (fontName == null) {
			if (xfFont != null) {
				font.setFontName(xfFont.getFontName());
			} else {
				font.setFontName("Arial");
			}
		} else {
			font.setFontName(fontName);
		}

		// Font heights are in twentieths of a point, so the default 11.0 gives 220.
		short h = (short) (20 * size);
		if ((mask & 1) == 0) {
			if (xfFont != null) {
				font.setFontHeight(xfFont.getFontHeight());
			} else {
				font.setFontHeight(h);
			}

		} else {

			font.setFontHeight(h);
		}

		if ((mask & 8) == 0) {
			if (xfFont == null) {
				font.setItalic(italic);
			} else {
				font.setItalic(xfFont.getItalic());
			}

		} else {
			font.setItalic(italic);
		}

		if ((mask & 16) == 0) {
			if (xfFont == null) {
				font.setUnderline(underline);
			} else {
				font.setUnderline(xfFont.getUnderline());
			}

		} else {

			font.setUnderline(underline);
		}

		// 0x190 is weight 400 (normal) and 0x2BC is 700 (bold).
		short boldWeight = 0x190;

		if (bold == true) {
			boldWeight = 0x2BC;
		}

		if ((mask & 4) == 0) {
			if (xfFont == null) {
				font.setBoldweight(boldWeight);
			} else {
				font.setBoldweight(xfFont.getBoldweight());
			}

		} else {
			font.setBoldweight(boldWeight);
		}

		if ((mask & 32) == 0) {
			if (xfFont == null) {
				font.setStrikeout(strike);
			} else {
				font.setStrikeout(xfFont.getStrikeout());
			}

		} else {
			font.setStrikeout(strike);
		}

		if ((mask & (1 << 6)) == 0) {
			if (xfFont == null) {
				font.setColor(color);
			} else {
				font.setColor(xfFont.getColor());
			}

		} else {
			font.setColor(color);
		}

		cellStyle.setFont(font);

	}

}
