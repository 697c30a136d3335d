/*
 * Collects a shape's text as paragraphs of runs, each run with its own character properties.
 * startNewText must come first, since it creates the paragraph list and the per-level default
 * table; startNewParagraph then opens a paragraph, and addTextRun and setParagraphProperties act
 * on that paragraph. List-style handlers store defaults per level through
 * setParagraphPropertiesForLevel, and each new paragraph starts from a copy of the level 0
 * default. Wrap, vertical alignment, font and line scale are reset per text, with -1 meaning
 * unset.
 */
package com.lanrobex.office.OOXML.DrawML;

import com.lanrobex.office.OOXML.DrawML.handlers.text.CharProperties;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ListStylesHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.text.ParagraphProperties;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;

import java.util.Vector;

public class TextBuilder implements ListStylesHandler.IListStylesPropertiesConsumer
{

	public static final int			MAX_LEVELS				= 10;
	public boolean					_isPlaceholder;
	public ParagraphProperties[]	_parProps;
	public Paragraph				_currentParagraph;
	public Vector<Paragraph>		_paragraphs;

	public boolean					_wrapText				= true;
	public int						_vAlign					= -1;
	public int						_fontScale;
	public int						_lineScale;
	public boolean					_nextSlideNum;
	
	public DrawMLTheme				_theme;

	public void addTextRun(String text, CharProperties charProps)
	{
		// A pending slide-number request replaces this run's text with the marker and applies to
		// one run only.
		if (_nextSlideNum)
		{
			text = TextRun.SLIDE_NUMBER;
			_nextSlideNum = false;
		}
		
		TextRun textRun = new TextRun(text, charProps);
		_currentParagraph.textRuns.add(textRun);
	}

	public int getCurrentParagraphLevel()
	{
		return _currentParagraph.ppr.level;
	}

	/**
	 * Falls back from the level's default to level 0's, then to the global DEFAULT, always
	 * returning a clone so callers can edit it. Example: only level 0 set, level 3 asked, so level
	 * 0 is cloned. An index outside 0..9 or an empty table throws, which is caught and yields
	 * fresh properties.
	 */
	@Override
	public ParagraphProperties getDefaultForLevel(String section, int level)
	{
		ParagraphProperties pp;
		try
		{
			if (_parProps [level] != null)
			{
				pp = (ParagraphProperties) _parProps [level].clone();
			}
			else 
			{
				if (level > 0 && _parProps [0] != null)
				{
					pp = (ParagraphProperties) _parProps [0].clone();
				}
				else
				{
					pp = (ParagraphProperties) ParagraphProperties.DEFAULT.clone();
				}
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
			pp = new ParagraphProperties();
		}

		return pp;
	}

	public ParagraphProperties[] getDefaultProperties()
	{
		return _parProps;
	}

	public int getFontScale()
	{
		return _fontScale;
	}

	
	public int getLineScale()
	{
		return _lineScale;
	}

	public Vector<Paragraph> getParagraphs()
	{
		return _paragraphs;
	}

	@Override
	public DrawMLTheme getTheme()
	{
		return _theme;
	}

	public int getVAlign()
	{
		return _vAlign;
	}

	public boolean getWrapText()
	{
		return _wrapText;
	}

	@Override
	public boolean isPlaceholderShape()
	{
		return _isPlaceholder;
	}

	
	public void setFontScale(int fontScale)
	{
		_fontScale = fontScale;
	}

	
	public void setLineScale(int lineScale)
	{
		_lineScale = lineScale;
	}
	
	public void setNextTextSlideNumber()
	{
		_nextSlideNum = true;
	}

	public void setParagraphProperties(ParagraphProperties ppr)
	{
		_currentParagraph.ppr = ppr;
	}

	@Override
	public void setParagraphPropertiesForLevel(String section, int level, ParagraphProperties ppr)
	{
		// Level must lie in 0..MAX_LEVELS-1, or the array store throws.
		_parProps[level] = ppr;
	}

	public void setPlaceholder(boolean isPlaceholder)
	{
		_isPlaceholder = isPlaceholder;
	}

	public void setTheme(DrawMLTheme theme)
	{
		_theme = theme;
	}

	public void setVAlign(int vAlign)
	{
		_vAlign = vAlign;
	}

	public void setWrapText(boolean wrapText)
	{
		_wrapText = wrapText;
	}

	public void startNewParagraph()
	{
		_currentParagraph = new Paragraph();
		_paragraphs.add(_currentParagraph);

		// The level 0 default is applied even if the paragraph later sets another level.
		ParagraphProperties ppr = getDefaultForLevel("", 0);
		setParagraphProperties(ppr);
	}

	public void startNewText()
	{
		_currentParagraph = null;
		_paragraphs = new Vector<TextBuilder.Paragraph>();
		_wrapText = true;
		_vAlign = -1;
		// -1 marks the scales as not given for this text.
		_fontScale = -1;
		_lineScale = -1;

		_parProps = new ParagraphProperties[MAX_LEVELS];
		
		_nextSlideNum = false;
	}
	
	
	public static class Paragraph
	{
		public Vector<TextRun>	textRuns;
		public ParagraphProperties ppr;

		public Paragraph()
		{
			textRuns = new Vector<TextBuilder.TextRun>();
			// Shares the static DEFAULT instance until startNewParagraph assigns a clone, so it
			// must not be edited in place.
			ppr = ParagraphProperties.DEFAULT;
		}
	}

	public static class TextRun
	{
		/**
		 * Marker text that addTextRun puts in place of a run after setNextTextSlideNumber.
		 */
		public static final String	SLIDE_NUMBER	= "#";
		public String	text;
		public CharProperties		props;

		public TextRun(String text, CharProperties props)
		{
			this.text = text;
			this.props = props;
		}
	}
}
