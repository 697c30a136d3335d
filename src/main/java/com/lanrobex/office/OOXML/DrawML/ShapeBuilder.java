/*
 * Gathers everything read about one shape: position and size, child coordinate system, flips,
 * rotation, fill, line, default font, margins, placeholder data, geometry guides, path and text.
 * Parsing handlers fill it through setters and through the fill and line consumer callbacks; reset
 * prepares it for the next shape. Style values arrive through consumeFill and consumeLine and only
 * fill gaps left by the shape's own properties. The embedded TextBuilder is kept and receives the
 * current theme on reset and on each getTextBuilder call.
 */
package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.handlers.ILineChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.awt.Color;

import java.util.Vector;

/**
 * Keep all necessary information about a shape so it can be rendered easily.
 */
public class ShapeBuilder implements IFillChoiceConsumer, ILineChoiceConsumer
{
	/**
	 * Upper bound for child origin plus extent; setChildsSize halves by SCALE_STEP until both axes
	 * fit.
	 */
	public static final int MAX_CS = 20000;
	public static final int SCALE_STEP = 2;
	
	public DrawMLTheme _theme;
	
	public Vector<String> _adjFormulaNames;
	public Vector<String> _adjFormulas;
	
	public boolean _flipH;
	public boolean _flipV;
	
	public int _shapeX;
	public int _shapeY;
	public int _shapeW;
	public int _shapeH;
	
	// child coordinate system
	public int _childsCSX;
	public int _childsCSY;
	public int _childsCSW;
	public int _childsCSH;

	public FillProperties _fill;
	public LineProperties _line;
	public TextBuilder _textBuilder = new TextBuilder();
	
	public Vector<String> _guideFormulaNames;
	public Vector<String> _guideFormulas;
	
	public String _defaultFont;
	public Color _defaultFontColor;
	
	public boolean _isTextBox;
	
	public int _rotation;
	public int _shapeType;

	public PathDescriptor _path;
	
	public boolean _isCell;
	
	public boolean _isPlaceholder;
	public int _placeHolderType;
	public int _placeHolderIdx;
	
	public int _leftMargin;
	public int _rightMargin;
	public int _bottomMargin;
	public int _topMargin;

	
	/**
	 * A fillType of -1 marks a fill that was created but never given a type, so the style's fill
	 * replaces it as if none were set.
	 */
	@Override
	public void consumeFill(FillProperties fill)
	{
		// inherited from style only if there is no fill defined
		if (_fill == null || _fill.fillType == -1)
			_fill = fill;
	}

	/**
	 * Merges field by field: -1 or null in the shape's own line means unset, so e.g. an explicit
	 * colour is kept while a missing width is taken from the style.
	 */
	@Override
	public void consumeLine(LineProperties line)
	{
		if (_line == null)
			_line = line;
		else
		{
			// fill in only the values that are not set yet
			if (_line.hasLine == -1)
				_line.hasLine = line.hasLine;
			
			if (_line.color == null)
				_line.color = line.color;
			
			if (_line.lineDashStyle == -1)
				_line.lineDashStyle = line.lineDashStyle;
			
			if (_line.lineWidthEmu == -1)
				_line.lineWidthEmu = line.lineWidthEmu;
		}
	}

	
	public String getDefaultFont()
	{
		return _defaultFont;
	}

	public Color getDefaultFontColor()
	{
		return _defaultFontColor;
	}


	/**
	 * The theme is pushed each time so the text builder never holds one older than this shape's.
	 */
	public TextBuilder getTextBuilder()
	{
		_textBuilder.setTheme(_theme);
		return _textBuilder;
	}

	@Override
	public DrawMLTheme getTheme()
	{
		return _theme;
	}

	/**
	 * Clears the shape state before a new shape is read.
	 */
	public void reset(DrawMLTheme theme)
	{
		// Margins become -1, meaning unset. The shape type, path, guides and placeholder index are
		// not cleared here, so they keep the previous shape's values until set again.
		_theme = theme;
		
		_adjFormulaNames = null;
		_adjFormulas = null;
		
		_shapeX = _shapeY = 0;
		_shapeW = _shapeH = 0;
		_childsCSX = _childsCSY = 0;
		_childsCSW = _childsCSH = 0;
		_rotation = 0;
		_flipH = _flipV = false;
		_fill = null;
		_line = null;
		_defaultFont = null;
		_defaultFontColor = null;
		_isTextBox = false;
		_isCell = false;
		_textBuilder.setTheme(_theme);
		_isPlaceholder = false;
		_textBuilder.setPlaceholder(false);
		_placeHolderType = 0;
		_leftMargin = -1;
		_rightMargin = -1;
		_topMargin = -1;
		_bottomMargin = -1;
	}
	
	
	public void setAdjValues(Vector<String> adjFormulaNames,
			Vector<String> adjFormulas)
	{
		_adjFormulaNames = adjFormulaNames;
		_adjFormulas = adjFormulas;
	}

	/**
	 * Call setChildsTopLeftPoint first: the loop reads and scales the origin, and setting it later
	 * would store an unscaled origin beside a scaled size. Example: X=4000, W=30000 gives 34000 >
	 * 20000, so both halve to 2000 and 15000, sum 17000, and the loop stops.
	 */
	public void setChildsSize(int childCSW, int childCSH)
	{
		_childsCSW = childCSW;
		_childsCSH = childCSH;

		// scale down the child coordinate system while
		// childsCSXY + childsCSWH > MAX_CS
		while (_childsCSX + _childsCSW > MAX_CS || _childsCSY + _childsCSH > MAX_CS)
		{
			_childsCSX /= SCALE_STEP;
			_childsCSY /= SCALE_STEP;
			_childsCSW /= SCALE_STEP;
			_childsCSH /= SCALE_STEP;
		}
	}

	public void setChildsTopLeftPoint(int childCSX, int childCSY)
	{
		_childsCSX = childCSX;
		_childsCSY = childCSY;
	}

	public void setDafultFontColor(Color color)
	{
		_defaultFontColor = color;
	}

	public void setDefaultFont(String font)
	{
		_defaultFont = font;
	}


	public void setHFlip(boolean flipH)
	{
		_flipH = flipH;
	}
	
	public void setMargins(int left, int top, int right, int bottom)
	{
		_leftMargin = left;
		_topMargin	= top;
		_rightMargin = right;
		_bottomMargin = bottom;
	}



	public void setPath(PathDescriptor path)
	{
		_path = path;
	}

	/**
	 * The text builder is flagged too, so its list-style lookups see a placeholder shape.
	 */
	public void setPlaceHolder(int placeHolderType, int placeHolderIdx)
	{
		_isPlaceholder = true;
		_textBuilder.setPlaceholder(_isPlaceholder);
		_placeHolderType = placeHolderType;
		_placeHolderIdx = placeHolderIdx;
	}


	public void setRotation(int rotation)
	{
		_rotation = rotation;
	}

	public void setShapeGuides(Vector<String> guideFormulaNames,
			Vector<String> guideFormulas)
	{
		_guideFormulaNames = guideFormulaNames;
		_guideFormulas = guideFormulas;
	}

	public void setShapeSize(int shapeW, int shapeH)
	{
		_shapeW = shapeW;
		_shapeH = shapeH;
	}

	public void setShapeTopLeftPoint(int shapeX, int shapeY)
	{
		_shapeX = shapeX;
		_shapeY = shapeY;
	}

	public void setShapeType(int shapeType)
	{
		_shapeType = shapeType;
	}

	public void setTableCell(boolean isCell)
	{
		_isCell = isCell;
	}

	public void setTextBox(boolean isTextBox)
	{
		_isTextBox = isTextBox;
	}

	public void setVFlip(boolean flipV)
	{
		_flipV = flipV;
	}

	
	
}
