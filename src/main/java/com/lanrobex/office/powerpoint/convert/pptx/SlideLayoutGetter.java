/*
 * Finds the first slide layout among a package's document relationships and returns it parsed. It
 * reads the document relationships through DocumentParser, walks them in order, and hands the
 * Target of the first slideLayout-typed relationship to SlideLayoutParser.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.DocumentParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.SlideLayoutParser;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.zip.ZipException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SlideLayoutGetter {
	/**
	 * Relationship type URI that each rel.Type is compared against by exact string equality.
	 */
	public static final String SlideLayout = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";

	/** Null when the document relationships hold no slide layout. */
	public CT_SlideLayout getSlideLayout(IZipFile file)
			throws ZipException, IOException, ParserConfigurationException,
			SAXException {
		RelationshipsHandler documentRels = (RelationshipsHandler) new DocumentParser(file)
				.getDocumentRels();
		SlideLayoutParser parser = new SlideLayoutParser(file);
		SlideLayoutHandler root = null;
		// Stops at the first match, so any later layout relationships are never parsed.
		for (CT_Relationship rel : ((CT_Relationships) documentRels.getRoot()).Relationship) {
			if (SlideLayout.equals(rel.Type)) {
				root = (SlideLayoutHandler) parser.parse(rel.Target);
				break;
			}
		}
		// Unwraps the handler's root as the layout model, or returns null when no relationship
		// matched.
		return root != null ? (CT_SlideLayout) root.getRoot() : null;

	}

}
