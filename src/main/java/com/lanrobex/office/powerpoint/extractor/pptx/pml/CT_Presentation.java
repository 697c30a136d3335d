package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.DmlValues;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * presentation: the masters, notes masters and slides in order, the slide and notes sizes
 * and the first slide number; the default text style and the rest are kept as read.
 */
public class CT_Presentation extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public CT_SlideIdList sldMasterIdLst;
	public CT_SlideIdList notesMasterIdLst;
	public CT_SlideIdList handoutMasterIdLst;
	public CT_SlideIdList sldIdLst;
	public CT_SlideSize sldSz;
	public CT_SlideSize notesSz;
	public CT_TextListStyle defaultTextStyle;
	public int firstSlideNum;
	public boolean rtl;
	public boolean embedTrueTypeFonts;

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("sldMasterIdLst".equals(localName)) {
			sldMasterIdLst = new CT_SlideIdList();
			return sldMasterIdLst;
		} else if ("notesMasterIdLst".equals(localName)) {
			notesMasterIdLst = new CT_SlideIdList();
			return notesMasterIdLst;
		} else if ("handoutMasterIdLst".equals(localName)) {
			handoutMasterIdLst = new CT_SlideIdList();
			return handoutMasterIdLst;
		} else if ("sldIdLst".equals(localName)) {
			sldIdLst = new CT_SlideIdList();
			return sldIdLst;
		} else if ("sldSz".equals(localName)) {
			sldSz = new CT_SlideSize();
			return sldSz;
		} else if ("notesSz".equals(localName)) {
			notesSz = new CT_SlideSize();
			return notesSz;
		} else if ("defaultTextStyle".equals(localName)) {
			defaultTextStyle = new CT_TextListStyle(localName);
			return defaultTextStyle;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		firstSlideNum = DmlValues.toInteger(attributes.getValue("firstSlideNum"), 1);
		rtl = DmlValues.toBoolean(attributes.getValue("rtl"), false);
		embedTrueTypeFonts = DmlValues.toBoolean(attributes.getValue("embedTrueTypeFonts"), false);
	}
}
