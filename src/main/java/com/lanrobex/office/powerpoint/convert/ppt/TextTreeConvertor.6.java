package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFRun;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

/**
 * Builds the character (span) properties of a text run by merging the run's own format with the
 * paragraph style and the master style atoms. Each result is stored in m_spanPropertiesTree at the
 * span's last character. The four master atoms, m_spanPropertiesTree and m_fontMap are public
 * fields that must be assigned before generateSpanPropertiesTree is called; the tree and the font
 * map are dereferenced on every call.
 */
public class TextTreeConvertor {

	
	// 不用的列词表可能会是null,注意
	public TextMasterStyleAtom m_titleTextMasterStyleAtom;
	/**
	 * A null master atom only removes its layer from every fallback chain below; no lookup is
	 * attempted on it.
	 */
	public TextMasterStyleAtom m_bodyTextMasterStyleAtom;
	public TextMasterStyleAtom m_notesTextMasterStyleAtom;
	public TextMasterStyleAtom m_otherTextMasterStyleAtom;

	/**
	 * the span properties tree of every text.
	 */
	public IElementsTree<SpanProperties> m_spanPropertiesTree;
	/**
	 * Font Info
	 */
	public Map<Integer, FontProperties> m_fontMap;

	/**
	 * generateSpanPropertiesTree
	 * 
	 * (TextMasterStyleLevel补齐,通过Run区找TextCFException)
	 * 
	 * @param level
	 * @param textType
	 * @param paragraphStyleAtom
	 * @param spanStartIndex
	 * @param spanLength
	 * @param textCFRun
	 * @return
	 * 
	 * 此方法可以这样理解 首先有四层设置项即run中的定义,样式中当前层的定义,MasterSheet中当前层的定义,
	 * 和MasterSheet中第0层的定义
	 * 在这几层属性设置中，需要一层一层的合并，
	 * 最终得到的是文本属性的最大集合,靠前的层中已有的属性优先采用
	 */
	public SpanProperties generateSpanPropertiesTree(boolean isLastParagraph,
			int level, int textType, TextMasterStyleAtom paragraphStyleAtom,
			int spanStartIndex, int spanLength, TextCFRun textCFRun) {
		// Every property resolves first-found-wins. The run's exception always wins when it has
		// the property. Only when isLastParagraph is true are further layers consulted: first the
		// paragraph style level, then the master level at the same indent, then master level 0
		// (body, other and notes masters only; the title master has no level-0 fallback). With
		// isLastParagraph false, most properties keep the run value or the hard default. The
		// exceptions are font size (textType 1 only) and the font and underline colours. With no
		// value anywhere the result is: not kumi, size 18, not bold, not italic, not underlined,
		// DARK colour, baseline 0, font refs 0.
		TextMasterStyleLevel[] m_TextMasterStyleLevel;
		TextCFException unionParagraphException = null;
		// A null paragraphStyleAtom is allowed and leaves unionParagraphException null. The loop
		// picks the entry at index level. A negative level, or one not below getCLevels(), matches
		// nothing, so this layer is skipped. The array must hold at least as many entries as are
		// walked before the match.
		if (null != paragraphStyleAtom) {
			m_TextMasterStyleLevel = paragraphStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != paragraphStyleAtom.getCLevels(); ++i) {
				if (level == i) {
					unionParagraphException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}
			}
		}
		TextCFException titleCFException = null;
		// MasterSheet中的文本项定义,最终目的是对样式中的项进行补齐
		if (6 == textType || 0 == textType) {
			if (null != m_titleTextMasterStyleAtom) {
				m_TextMasterStyleLevel = m_titleTextMasterStyleAtom
						.getTextMasterStyleLevels();
				for (int i = 0; i != m_titleTextMasterStyleAtom.getCLevels(); ++i) {
					if (level == i) {
						titleCFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
						break;
					}
				}
			}
		}
		TextCFException bodyCFException = null;
		TextCFException bodyLevel0CFException = null;
		if ((5 == textType || 7 == textType || 8 == textType || 1 == textType)
				&& null != m_bodyTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_bodyTextMasterStyleAtom
					.getTextMasterStyleLevels();
			// Level 0 is captured on the first pass, before any break. It is therefore still
			// available when level is out of range, and it equals bodyCFException when level is 0.
			// The other and notes lookups below work the same way.
			for (int i = 0; i != m_bodyTextMasterStyleAtom.getCLevels(); ++i) {
				{// 第0层的设置用来补齐当前层中没有的定义
					if (0 == i) {
						bodyLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					bodyCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}

			}
		}
		TextCFException otherCFException = null;
		TextCFException otherLevel0CFException = null;
		if (4 == textType && null != m_otherTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_otherTextMasterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != m_otherTextMasterStyleAtom.getCLevels(); ++i) {
				{
					if (0 == i) {
						otherLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					otherCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}

			}
		}
		TextCFException notesCFException = null;
		TextCFException notesLevel0CFException = null;
		if (2 == textType && null != m_notesTextMasterStyleAtom) {
			m_TextMasterStyleLevel = m_notesTextMasterStyleAtom
					.getTextMasterStyleLevels();
			for (int i = 0; i != m_notesTextMasterStyleAtom.getCLevels(); ++i) {
				{
					if (0 == i) {
						notesLevel0CFException = m_TextMasterStyleLevel[i]
								.getTextCFException();
					}
				}
				if (level == i) {
					notesCFException = m_TextMasterStyleLevel[i]
							.getTextCFException();
					break;
				}
			}
		}
		// run中的文本项定义
		TextCFException runCFException = textCFRun.getTextCFException();

		// textCFRun and its TextCFException are dereferenced without null checks, so every run
		// passed in must carry a TextCFException.
		boolean bIsKumi = false;
		int nFontSize = 0;
		boolean bIsBold = false;
		boolean bIsItalic = false;
		// DARK is kept when no layer defines a colour. The same variable is reused as the starting
		// point for the underline colour.
		ColorProperty dwTextColor = ColorProperty.DARK;
		boolean bIsStrikethrough = false;
		short nSuperscript = 0;
		short nFontRef = 0;
		short nIdxEastAsianFont = 0;
		short nIdxAnsiFont = 0;
		short nIdxSymbolFont = 0;

		// A new SpanProperties is made on each call; the same instance is put into the tree and
		// returned.
		SpanProperties spanProperties = new SpanProperties();
		// KUMI
		if (runCFException.hasKumiProp()) {
			// Kumi inherits only on the last paragraph. The body, other and notes groups end with
			// master level 0; the title group stops at its current master level.
			bIsKumi = runCFException.isKumi();
		} else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != titleCFException
						&& titleCFException.hasKumiProp()) {
					bIsKumi = titleCFException.isKumi();
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != bodyCFException
						&& bodyCFException.hasKumiProp()) {
					bIsKumi = bodyCFException.isKumi();
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasKumiProp()) {
					bIsKumi = bodyLevel0CFException.isKumi();
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != otherCFException
						&& otherCFException.hasKumiProp()) {
					bIsKumi = otherCFException.isKumi();
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasKumiProp()) {
					bIsKumi = otherLevel0CFException.isKumi();
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				} else if (null != notesCFException
						&& notesCFException.hasKumiProp()) {
					bIsKumi = notesCFException.isKumi();
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasKumiProp()) {
					bIsKumi = notesLevel0CFException.isKumi();
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasKumiProp()) {
					bIsKumi = unionParagraphException.isKumi();
				}
			}
		}
		((SpanProperties) spanProperties).setProperty(101,
				BooleanProperty.create(bIsKumi));

		// SIZE
		short sFontSize = 18;
		// For the body group on the last paragraph the size chain stops at the current master
		// level and never reaches level 0. The non-last-paragraph branch below does fall back to
		// body level 0.
		if (runCFException.hasFontSizeProp())
			sFontSize = runCFException.getFontSize();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != titleCFException
						&& titleCFException.hasFontSizeProp())
					sFontSize = titleCFException.getFontSize();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != bodyCFException
						&& bodyCFException.hasFontSizeProp())
					sFontSize = bodyCFException.getFontSize();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != otherCFException
						&& otherCFException.hasFontSizeProp())
					sFontSize = otherCFException.getFontSize();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != notesCFException
						&& notesCFException.hasFontSizeProp())
					sFontSize = notesCFException.getFontSize();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
			}
		} else {
			// When not on the last paragraph, only textType 1 inherits a size; every other type
			// keeps the run size or 18.
			if (1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontSizeProp())
					sFontSize = unionParagraphException.getFontSize();
				else if (null != bodyCFException
						&& bodyCFException.hasFontSizeProp())
					sFontSize = bodyCFException.getFontSize();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontSizeProp())
					sFontSize = bodyLevel0CFException.getFontSize();
			}
		}
		// A resolved size of 0 is treated as unset and becomes 18. The stored width is the size
		// times 100 with unit 3: a size of 24 is stored as 2400, the default as 1800. A short
		// times 100 always fits in an int.
		nFontSize = sFontSize == 0 ? 18 : sFontSize;
		((SpanProperties) spanProperties).setProperty(104,
				WidthProperty.create(
						3,
						(nFontSize) * 100));

		// BOLD
		if (runCFException.hasBoldProp())
			bIsBold = runCFException.isBold();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != titleCFException
						&& titleCFException.hasBoldProp())
					bIsBold = titleCFException.isBold();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				// Bold, italic, underline, baseline and the four font refs all repeat this
				// per-group chain and are applied only on the last paragraph.
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != bodyCFException && bodyCFException.hasBoldProp())
					bIsBold = bodyCFException.isBold();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasBoldProp())
					bIsBold = bodyLevel0CFException.isBold();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != otherCFException
						&& otherCFException.hasBoldProp())
					bIsBold = otherCFException.isBold();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasBoldProp())
					bIsBold = otherLevel0CFException.isBold();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
				else if (null != notesCFException
						&& notesCFException.hasBoldProp())
					bIsBold = notesCFException.isBold();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasBoldProp())
					bIsBold = notesLevel0CFException.isBold();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasBoldProp())
					bIsBold = unionParagraphException.isBold();
			}
		}
		((SpanProperties) spanProperties).setProperty(105,
				BooleanProperty.create(bIsBold));

		// ITALIC
		if (runCFException.hasItalicProp())
			bIsItalic = runCFException.isItalic();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != titleCFException
						&& titleCFException.hasItalicProp())
					bIsItalic = titleCFException.isItalic();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != bodyCFException
						&& bodyCFException.hasItalicProp())
					bIsItalic = bodyCFException.isItalic();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasItalicProp())
					bIsItalic = bodyLevel0CFException.isItalic();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != otherCFException
						&& otherCFException.hasItalicProp())
					bIsItalic = otherCFException.isItalic();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasItalicProp())
					bIsItalic = otherLevel0CFException.isItalic();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
				else if (null != notesCFException
						&& notesCFException.hasItalicProp())
					bIsItalic = notesCFException.isItalic();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasItalicProp())
					bIsItalic = notesLevel0CFException.isItalic();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasItalicProp())
					bIsItalic = unionParagraphException.isItalic();
			}
		}
		spanProperties.setProperty(106,
				BooleanProperty.create(bIsItalic));

		
		
		// Font COLOR
		if (runCFException.hasFontColorProp())
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					runCFException.getColor().getColorValue()).getRGB());
		else if (isLastParagraph) {
			// On the last paragraph the colour chain has the same shape as the other properties.
			// Each hit is converted through getTextColor before being wrapped.
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != titleCFException
						&& titleCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							titleCFException.getColor().getColorValue()).getRGB());
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != bodyCFException
						&& bodyCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyCFException.getColor().getColorValue()).getRGB());
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != otherCFException
						&& otherCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherCFException.getColor().getColorValue()).getRGB());
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != notesCFException
						&& notesCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesCFException.getColor().getColorValue()).getRGB());
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				}
			}
		} else if (7 == textType) {
			// When not on the last paragraph, colour still inherits for textType 7, 4 and 2, from
			// the master's current level and then level 0; none of these consult the paragraph
			// style. Every other type only falls back to the paragraph style, so 1, 5 and 8 never
			// reach the body master here, though 7 does.
			if (null != bodyCFException
					&& bodyCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyCFException.getColor().getColorValue()).getRGB());
			} else if (null != bodyLevel0CFException
					&& bodyLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (4 == textType) {
			if (null != otherCFException
					&& otherCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherCFException.getColor().getColorValue()).getRGB());
			} else if (null != otherLevel0CFException
					&& otherLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (2 == textType) {
			if (null != notesCFException
					&& notesCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesCFException.getColor().getColorValue()).getRGB());
			} else if (null != notesLevel0CFException
					&& notesLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (null != unionParagraphException
				&& unionParagraphException.hasFontColorProp()) {
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					unionParagraphException.getColor().getColorValue()).getRGB());
		}
		// The colour is wrapped in a new SolidFill each time; the fill and underline colour
		// properties do not share an instance.
		spanProperties.setProperty(107, new FillProperty.SolidFill(
				dwTextColor));

		// underline
		if (runCFException.hasUnderlineProp())
			bIsStrikethrough = runCFException.isUnderline();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != titleCFException
						&& titleCFException.hasUnderlineProp())
					bIsStrikethrough = titleCFException.isUnderline();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != bodyCFException
						&& bodyCFException.hasUnderlineProp())
					bIsStrikethrough = bodyCFException.isUnderline();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = bodyLevel0CFException.isUnderline();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != otherCFException
						&& otherCFException.hasUnderlineProp())
					bIsStrikethrough = otherCFException.isUnderline();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = otherLevel0CFException.isUnderline();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
				else if (null != notesCFException
						&& notesCFException.hasUnderlineProp())
					bIsStrikethrough = notesCFException.isUnderline();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasUnderlineProp())
					bIsStrikethrough = notesLevel0CFException.isUnderline();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasUnderlineProp())
					bIsStrikethrough = unionParagraphException.isUnderline();
			}
		}
		// The resolved underline flag, held in bIsStrikethrough, maps to SINGLE when true and NONE
		// otherwise. No other underline type is produced.
		spanProperties.setProperty(110,
				EnumProperty.create(bIsStrikethrough ? SpanStyle.UnderlineType.SINGLE
						: SpanStyle.UnderlineType.NONE));

		// underline color
		if (runCFException.hasFontColorProp())
			dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
					runCFException.getColor().getColorValue()).getRGB());
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != titleCFException
						&& titleCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							titleCFException.getColor().getColorValue()).getRGB());
				}
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != bodyCFException
						&& bodyCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyCFException.getColor().getColorValue()).getRGB());
				} else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							bodyLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != otherCFException
						&& otherCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherCFException.getColor().getColorValue()).getRGB());
				} else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							otherLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				} else if (null != notesCFException
						&& notesCFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesCFException.getColor().getColorValue()).getRGB());
				} else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							notesLevel0CFException.getColor().getColorValue()).getRGB());
				}
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasFontColorProp()) {
					dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
							unionParagraphException.getColor().getColorValue()).getRGB());
				}
			}
		} else if (7 == textType) {
			if (null != bodyCFException
					&& bodyCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyCFException.getColor().getColorValue()).getRGB());
			} else if (null != bodyLevel0CFException
					&& bodyLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						bodyLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (4 == textType) {
			if (null != otherCFException
					&& otherCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherCFException.getColor().getColorValue()).getRGB());
			} else if (null != otherLevel0CFException
					&& otherLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						otherLevel0CFException.getColor().getColorValue()).getRGB());
			}
		} else if (2 == textType) {
			if (null != notesCFException
					&& notesCFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesCFException.getColor().getColorValue()).getRGB());
			} else if (null != notesLevel0CFException
					&& notesLevel0CFException.hasFontColorProp()) {
				dwTextColor = ColorProperty.formARGBBase(this.getTextColor(
						notesLevel0CFException.getColor().getColorValue()).getRGB());
			}
		}
		// dwTextColor here comes from a chain identical to the font colour chain on the same
		// inputs. Property 112 therefore always carries the same colour value as 107.
		spanProperties.setProperty(112,
				new FillProperty.SolidFill(dwTextColor));

		// Strike Through
		spanProperties.setProperty(113,
				EnumProperty.create(SpanStyle.StrikeThroughType.None));

		// Script
		if (runCFException.hasBaselineProp())
			nSuperscript = runCFException.getPosition();
		else if (isLastParagraph) {
			// The baseline offset defaults to 0 and inherits only on the last paragraph. It is
			// stored times 1000 with unit 1: an offset of 30 becomes 30000, and a negative offset
			// stays negative (-25 becomes -25000).
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != titleCFException
						&& titleCFException.hasBaselineProp())
					nSuperscript = titleCFException.getPosition();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != bodyCFException
						&& bodyCFException.hasBaselineProp())
					nSuperscript = bodyCFException.getPosition();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasBaselineProp())
					nSuperscript = bodyLevel0CFException.getPosition();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != otherCFException
						&& otherCFException.hasBaselineProp())
					nSuperscript = otherCFException.getPosition();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasBaselineProp())
					nSuperscript = otherLevel0CFException.getPosition();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
				else if (null != notesCFException
						&& notesCFException.hasBaselineProp())
					nSuperscript = notesCFException.getPosition();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasBaselineProp())
					nSuperscript = notesLevel0CFException.getPosition();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasBaselineProp())
					nSuperscript = unionParagraphException.getPosition();
			}
		}
		((SpanProperties) spanProperties).setProperty(119,
				WidthProperty.create(
						1, nSuperscript * 1000));

		// ENGLISH FONT
		if (runCFException.hasTypefaceProp())
			nFontRef = runCFException.getFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != titleCFException
						&& titleCFException.hasTypefaceProp())
					nFontRef = titleCFException.getFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasTypefaceProp())
					nFontRef = bodyCFException.getFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasTypefaceProp())
					nFontRef = bodyLevel0CFException.getFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != otherCFException
						&& otherCFException.hasTypefaceProp())
					nFontRef = otherCFException.getFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasTypefaceProp())
					nFontRef = otherLevel0CFException.getFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
				else if (null != notesCFException
						&& notesCFException.hasTypefaceProp())
					nFontRef = notesCFException.getFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasTypefaceProp())
					nFontRef = notesLevel0CFException.getFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasTypefaceProp())
					nFontRef = unionParagraphException.getFontRef();
			}
		}
		// Font refs are keys into m_fontMap, with 0 used when no layer sets one. A ref absent from
		// the map gives a ContainerProperty holding null rather than an error, so callers reading
		// 126 to 129 must allow a null font.
		spanProperties.setProperty(126,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nFontRef))));

		// EAST ASIAN FONT
		if (runCFException.hasOldEATypefaceProp())
			nIdxEastAsianFont = runCFException.getOldEAFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != titleCFException
						&& titleCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = titleCFException.getOldEAFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = bodyCFException.getOldEAFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = bodyLevel0CFException.getOldEAFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != otherCFException
						&& otherCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = otherCFException.getOldEAFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = otherLevel0CFException
							.getOldEAFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
				else if (null != notesCFException
						&& notesCFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = notesCFException.getOldEAFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasOldEATypefaceProp())
					nIdxEastAsianFont = notesLevel0CFException
							.getOldEAFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasOldEATypefaceProp())
					nIdxEastAsianFont = unionParagraphException.getOldEAFontRef();
			}
		}
		// The east Asian slot uses the old EA font ref, resolved by the same chain as the other
		// font refs.
		spanProperties.setProperty(127,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxEastAsianFont))));

		// ANSI FONT
		if (runCFException.hasAnsiTypefaceProp())
			nIdxAnsiFont = runCFException.getAnsiFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != titleCFException
						&& titleCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = titleCFException.getAnsiFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = bodyCFException.getAnsiFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = bodyLevel0CFException.getAnsiFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != otherCFException
						&& otherCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = otherCFException.getAnsiFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = otherLevel0CFException.getAnsiFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
				else if (null != notesCFException
						&& notesCFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = notesCFException.getAnsiFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasAnsiTypefaceProp())
					nIdxAnsiFont = notesLevel0CFException.getAnsiFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasAnsiTypefaceProp())
					nIdxAnsiFont = unionParagraphException.getAnsiFontRef();
			}
		}
		// The ANSI font ref follows the same chain and map lookup as the east Asian one.
		spanProperties.setProperty(128,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxAnsiFont))));

		// SYMBOL FONT
		if (runCFException.hasSymbolTypefaceProp())
			nIdxSymbolFont = runCFException.getSymbolFontRef();
		else if (isLastParagraph) {
			if (6 == textType || 0 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != titleCFException
						&& titleCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = titleCFException.getSymbolFontRef();
			} else if (5 == textType || 7 == textType || 8 == textType
					|| 1 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != bodyCFException
						&& bodyCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = bodyCFException.getSymbolFontRef();
				else if (null != bodyLevel0CFException
						&& bodyLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = bodyLevel0CFException.getSymbolFontRef();
			} else if (4 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != otherCFException
						&& otherCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = otherCFException.getSymbolFontRef();
				else if (null != otherLevel0CFException
						&& otherLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = otherLevel0CFException.getSymbolFontRef();
			} else if (2 == textType) {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
				else if (null != notesCFException
						&& notesCFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = notesCFException.getSymbolFontRef();
				else if (null != notesLevel0CFException
						&& notesLevel0CFException.hasSymbolTypefaceProp())
					nIdxSymbolFont = notesLevel0CFException.getSymbolFontRef();
			} else {
				if (null != unionParagraphException
						&& unionParagraphException.hasSymbolTypefaceProp())
					nIdxSymbolFont = unionParagraphException.getSymbolFontRef();
			}
		}
		// The symbol font ref follows the same chain and map lookup; the default ref 0 is looked
		// up like any other key.
		spanProperties.setProperty(129,
				new ContainerProperty<FontProperties>(this.m_fontMap.get(new Integer(
						nIdxSymbolFont))));

		// 暂不设定
		spanProperties.setProperty(130,
				new ContainerProperty<>(null));

		// Properties 130 and 131 are always set to empty containers; no layer feeds them.
		spanProperties.setProperty(131,
				new ContainerProperty<>(null));

		// The span's properties are keyed at its last character index. For spanStartIndex 10 and
		// spanLength 5 the position is 14. A spanLength of 0 would give spanStartIndex - 1.
		this.m_spanPropertiesTree.setElementAtPosition(spanProperties,
				spanStartIndex + spanLength - 1);
		// The caller receives the same object that was stored in the tree, so later changes to it
		// are visible through the tree as well.
		return spanProperties;
	}

}
