/*
 * Supplies the spreadsheet grid's colors and default font, and configures a caller's Paint for
 * each drawn element: cells, borders, headings, the freeze line and the selection layer. Each set
 * method overwrites the flags, the shader, and either the color or a gradient on the given Paint,
 * so one Paint can be reused for different elements. The font size comes from the UnitsConverter
 * and so follows its current zoom.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;

public class DefaultTableTheme implements TableThemeInterface
{

	/**
	 * Colors are ARGB ints; a top byte of 0xFF means opaque.
	 */
	public static final int CELL_BACK_COLOR = 0xFFFFFFFF;
	public static final int HEADING_TEXT_COLOR = 0xFF363636;
	public static final int HEADING_BACK_COLOR = 0xFFDFE3E8;
	public static final int FREEZELINE_COLOR = 0xFF646464;
	public static final int SELECTED_HEADING_CELL_BACKGROUND = 0xFFFFD58D;
	public static final int CELL_BORDERS_COLOR = 0xFFD0D7E5;
	public static final int HEADING_BORDERS_COLOR = 0xFF444444;
	public static final int SELECTED_HEADING_COLUMN_BACK_1 = 0xFFF9D99F;
	public static final int SELECTED_HEADING_COLUMN_BACK_2 = 0xFFF1C15F;
	public static final int HEADING_COLUMN_BACK_1 = 0xFFF9FCFD;
	public static final int HEADING_COLUMN_BACK_2 = 0xFFD3DBE9;
	public static final int DEFAULT_FONT_HEIGHT = 10;
	/**
	 * Alpha 0x80 makes the selection fill about half transparent, so cell content shows through
	 * it. The selection border uses alpha 0xD0.
	 */
	public static final int SELECTED_CELL_FILL_COLOR = 0x80CFD4E9;
	public static final int SELECTED_CELL_BORDER_COLOR = (int)0xD09EB6CE;

	public static final int SELECTED_HEADING_BORDERS_COLOR = 0xFF444444;

	public UnitsConverter unitConverter;

	public DefaultTableTheme(UnitsConverter unitConverter){
		super();
		this.unitConverter = unitConverter;
	}


	@Override
	public int getCellBordersColor() {
		return (CELL_BORDERS_COLOR);
	}


	@Override
	public Typeface getDefaultFont(){
		return Typeface.DEFAULT;
	}


	public int getDefaultFontHeightInPixels(){
		// Ten points become 20 * scaleFactor pixels, truncated; that is 30 at scaleFactor 1.5.
		return unitConverter.fontHeightFromPoints(DEFAULT_FONT_HEIGHT);
	}

	public int getDefaultFontHeightInPoints(){
		return DEFAULT_FONT_HEIGHT;
	}

	@Override
	public int getHeadingBordersColor() {
		return HEADING_BORDERS_COLOR;
	}


	@Override
	public int getHeadingCellsBackColor() {
		return HEADING_BACK_COLOR;
	}


	@Override
	public int getHeadingCellsTextColor() {
		return HEADING_TEXT_COLOR;
	}



	@Override
	public void setCellBorderStyle(Paint paint){
		// setFlags(0) also turns off anti-aliasing. Style is left untouched, so whatever style the
		// Paint already had still applies.
		paint.setFlags(0);
		paint.setShader(null);
		paint.setColor(CELL_BORDERS_COLOR);
	}

	@Override
	public void setColumnHeadingBackground(Paint paint,
			Rect rect) {

		paint.setFlags(0);
		// Both x coordinates are rect.left, so the gradient runs vertically from rect.top to
		// rect.bottom. Because the shader is positioned in that rect, a new one is built for each
		// heading cell.
		Shader myLinearGradientShaderH = new LinearGradient(rect.left, rect.top, rect.left,
				rect.bottom, HEADING_COLUMN_BACK_1, HEADING_COLUMN_BACK_2, Shader.TileMode.REPEAT);
		paint.setShader(myLinearGradientShaderH);
		paint.setStyle(Paint.Style.FILL);
	}


	@Override
	public void setEmptyCellFillStyle(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(CELL_BACK_COLOR);
	}


	@Override
	public void setFreezeLineColor(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(FREEZELINE_COLOR);
	}


	@Override
	public void setHeadingBorderStyle(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(HEADING_BORDERS_COLOR);
	}


	@Override
	public void setHeadingTextStyle(Paint paint){
		paint.setShader(null);
		paint.setTypeface(getDefaultFont());
		paint.setTextSize(getDefaultFontHeightInPixels());
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(getHeadingCellsTextColor());
		// setFlags replaces all flags, so text is anti-aliased while the fill and border paints,
		// which are set with flags 0, are not.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void setRowHeadingBackground(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getHeadingCellsBackColor());
	}

	@Override
	public void setSelectedCellLayerBorderStyle(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SELECTED_CELL_BORDER_COLOR);
	}

	@Override
	public void setSelectedCellLayerStyle(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(SELECTED_CELL_FILL_COLOR);
	}

	@Override
	public void setSelectedColumnHeadingBackground(Paint paint,
			Rect rect) {

		paint.setFlags(0);
		// This uses the same vertical gradient as the normal column heading, in the
		// selected-heading colors.
		Shader myLinearGradientShaderH = new LinearGradient(rect.left, rect.top, rect.left,
				rect.bottom, SELECTED_HEADING_COLUMN_BACK_1, SELECTED_HEADING_COLUMN_BACK_2, Shader.TileMode.REPEAT);
		paint.setShader(myLinearGradientShaderH);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setSelectedHeadingBorderStyle(Paint paint){
		paint.setFlags(0);
		paint.setShader(null);
		// FILL_AND_STROKE fills any shape drawn with it as well as outlining it, unlike the plain
		// stroke of setHeadingBorderStyle.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(SELECTED_HEADING_BORDERS_COLOR);
	}

	@Override
	public void setSelectedRowHeadingBackground(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(SELECTED_HEADING_CELL_BACKGROUND);

	}



}
