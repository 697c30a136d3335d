package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRuler;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import java.util.Map;

public class TextTreeConvertor {
	private static final int TITLE_TYPE = 0;
	private static final int BODY_TYPE = 1;

	public ITextTree m_textTree;
	public IElementsTree<SpanProperties> m_spanPropertiesTree;
	public IElementsTree<ParagraphProperties> m_paragraphPropertiesTree;
	public StyleTextProp9Atom m_styleTextProp9Atom;
	public SlideListWithTextContainer m_slideListWithTextContainer;
	public TextMasterStyleAtom m_titleTextMasterStyleAtom;
	public TextMasterStyleAtom m_bodyTextMasterStyleAtom;
	public TextMasterStyleAtom m_otherTextMasterStyleAtom;
	public TextMasterStyleAtom m_notesTextMasterStyleAtom;

	public TextMasterStyleAtom m_textMasterStyleAtoms[];

	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;
	public HeadersFootersContainer m_slideHeadersFootersContainer;
	public int m_shapeId;

	public int m_slideId;
	public int m_slideNumber;

	public Map<Integer, FontProperties> m_fontMap;

	public TextTreeConvertor() {
	}

	/**
	 * Levels 0 to 4 map to the ruler's five indents; any other level yields 0.
	 */
	private int getIndent(TextRulerAtom o, int i) {
		TextRuler ruler = o.getTextRuler();

		int indentRet = 0;
		switch (i) {
		case 0:
			indentRet = (int) (ruler.getIndent1());
			break;
		case 1:
			indentRet = (int) (ruler.getIndent2());
			break;
		case 2:
			indentRet = (int) (ruler.getIndent3());
			break;
		case 3:
			indentRet = (int) (ruler.getIndent4());
			break;
		case 4:
			indentRet = (int) (ruler.getIndent5());
			break;
		}

		return indentRet;
	}

	/**
	 * Levels 0 to 4 map to the ruler's five left margins; any other level yields 0.
	 */
	private int getLeftMargin(TextRulerAtom o, int i) {
		TextRuler ruler = o.getTextRuler();

		int marginRet = 0;
		switch (i) {
		case 0:
			marginRet = (int) (ruler.getLeftMargin1());
			break;
		case 1:
			marginRet = (int) (ruler.getLeftMargin2());
			break;
		case 2:
			marginRet = (int) (ruler.getLeftMargin3());
			break;
		case 3:
			marginRet = (int) (ruler.getLeftMargin4());
			break;
		case 4:
			marginRet = (int) (ruler.getLeftMargin5());
			break;
		}
		return marginRet;
	}

	private Color getTextColor(int colorIndex) {
		int colorIndexNorm = colorIndex;
		// -1 means no colour, and callers receive null.
		if (colorIndex == -1) {
			return null;
		}
		int result = colorIndex >> 24;

		// A value whose low 24 bits are zero and whose high byte is 0 to 7 indexes the slide
		// colour scheme; for example, 0x03000000 gives scheme entry 3. Negative values shift to a
		// negative high byte and are kept as they are. Zero maps to scheme entry 0 here.
		if (colorIndexNorm % 0x01000000 == 0 && (result >= 0 && result <= 7)) {
			// Using Slide Scheme Color Scheme
			colorIndexNorm = m_slideSchemeColorSchemeAtom.getColor(result);
		}
		Color color = new Color(colorIndexNorm, true);
		// The red and blue channels are swapped and alpha is forced to 255, so any alpha in the
		// source value is dropped.
		Color color2 = new Color(color.getBlue(), color.getGreen(),
				color.getRed(), 255);

		return color2;
	}

	private Color getBulletColor(int colorIndex) {
		int colorIndexNorm = colorIndex;
		if (colorIndex == -1) {
			return null;
		}
		int result = colorIndex >> 24;

		// Unlike getTextColor, zero is excluded, so a zero bullet colour stays a literal value
		// rather than scheme entry 0.
		if (colorIndexNorm != 0 && colorIndexNorm % 0x01000000 == 0
				&& (result >= 0 && result <= 7)) {
			// Using Slide Scheme Color Scheme
			colorIndexNorm = m_slideSchemeColorSchemeAtom.getColor(result);
		}

		Color color = new Color(colorIndexNorm, true);
		Color color2 = new Color(color.getBlue(), color.getGreen(),
				color.getRed(), 255);

		return color2;
	}

	/**
	 * This is false when there is no StyleTextProp9Atom, and true as soon as any entry has the
	 * auto-number flag set to 1.
	 */
	private boolean hasAutoNumberBullet() {
		boolean hasAutoNumberBullet = false;
		if (m_styleTextProp9Atom != null) {
			StyleTextProp9 styleTextProp9s[] = m_styleTextProp9Atom
					.getStyleTextProp9Set();

			for (int i = 0; i != styleTextProp9s.length; ++i) {
				StyleTextProp9 styleTextProp9 = styleTextProp9s[i];

				if (1 == styleTextProp9.getTextPFException9()
						.getBulletHasAutoNumber()) {
					hasAutoNumberBullet = true;
					break;
				}
			}
		}
		return hasAutoNumberBullet;
	}

	/**
	 * A later title or body atom overwrites an earlier one until both kinds are found. A null
	 * array leaves both fields unchanged.
	 */
	private void prepare() {
		if (m_textMasterStyleAtoms != null) {
			boolean foundTitleMasterTextStyle = false;
			boolean foundBodyMasterTextStyle = false;

			for (int i = 0; i != m_textMasterStyleAtoms.length; ++i) {
				if (m_textMasterStyleAtoms[i].getTextType() == TITLE_TYPE) {
					m_titleTextMasterStyleAtom = m_textMasterStyleAtoms[i];
					foundTitleMasterTextStyle = true;
				} else if (BODY_TYPE == m_textMasterStyleAtoms[i]
						.getTextType()) {
					m_bodyTextMasterStyleAtom = m_textMasterStyleAtoms[i];
					foundBodyMasterTextStyle = true;
				}

				if (foundTitleMasterTextStyle && foundBodyMasterTextStyle) {
					break;
				}
			}
		}
	}

}
