package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * sldIdLst / sldMasterIdLst / notesMasterIdLst: the parts of a kind, in presentation order.
 */
public class CT_SlideIdList extends ElementRecord {

	private static final long serialVersionUID = 1L;

	public final List<CT_SlideIdListEntry> entries = new ArrayList<CT_SlideIdListEntry>();

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("sldId".equals(localName) || "sldMasterId".equals(localName) || "notesMasterId".equals(localName)
				|| "handoutMasterId".equals(localName)) {
			CT_SlideIdListEntry entry = new CT_SlideIdListEntry();
			entries.add(entry);
			return entry;
		}
		return new UnknowElementRecord(localName);
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
