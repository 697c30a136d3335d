package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import java.util.Map;

/**
 * Turns a master text style (TextMasterStyleAtom) into list properties: each level becomes the
 * paragraph properties of that list level, with its character formatting as the level's default
 * span properties. What a level leaves out comes from the master styles handed in, as for the
 * text of shapes.
 */
public class ListPropertiesConvertor {

	public Map<Integer, FontProperties> m_fontMap;
	public SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	/** Without a colour scheme of the sheet, scheme colours come from the default scheme. */
	public ListPropertiesConvertor(Map<Integer, FontProperties> fontMap,
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_fontMap = fontMap;
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom != null ? slideSchemeColorSchemeAtom
				: new SlideSchemeColorSchemeAtom();
	}

	/**
	 * textType is the text type of the style (0 title, 1 body, 2 notes, 4 other, 5 and above the
	 * centred title, centred body, half body and quarter body).
	 */
	public ListProperties convertListProperties(int textType, TextMasterStyleAtom styleAtom,
			TextMasterStyleAtom titleTextMasterStyleAtom, TextMasterStyleAtom bodyTextMasterStyleAtom,
			TextMasterStyleAtom otherTextMasterStyleAtom) {
		ListProperties list = new ListProperties();
		if (styleAtom == null) {
			return list;
		}
		SpanPropertiesConvertor spans = new SpanPropertiesConvertor(m_fontMap, m_slideSchemeColorSchemeAtom);
		ParagraphPropertiesConvertor paragraphs = new ParagraphPropertiesConvertor(m_fontMap,
				m_slideSchemeColorSchemeAtom);
		TextMasterStyleLevel[] levels = styleAtom.getTextMasterStyleLevels();
		for (int i = 0; i < levels.length && i < styleAtom.getCLevels(); i++) {
			TextMasterStyleLevel level = levels[i];
			int indent = textType >= 5 ? level.getLevel() : i;
			if (indent < 0 || indent >= ListProperties.Lvl.length) {
				continue;
			}
			SpanProperties span = spans.convertSpanProperties(indent, textType, level.getTextCFException(),
					titleTextMasterStyleAtom, bodyTextMasterStyleAtom, otherTextMasterStyleAtom);
			ParagraphProperties paragraph = paragraphs.convertParagraphProperties(indent, textType,
					level.getTextPFException(), span, titleTextMasterStyleAtom, bodyTextMasterStyleAtom,
					otherTextMasterStyleAtom);
			if (paragraph == null) {
				paragraph = new ParagraphProperties();
			}
			if (span != null) {
				paragraph.setProperty(ParagraphProperties.DefaultSpanProperties, ContainerProperty.create(span));
			}
			list.setProperty(ListProperties.Lvl[indent], ContainerProperty.create(paragraph));
		}
		return list;
	}
}
