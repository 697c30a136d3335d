package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.zip.ZipException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Parses a slide layout part named relative to the main document.
 */
public class SlideLayoutParser extends DocumentParser {

	public SlideLayoutParser(IZipFile file) {
		super(file);
	}

	/** The parsed layout (a SlideLayoutHandler). */
	public BaseHandler parse(String target) throws ZipException, IOException, ParserConfigurationException,
			SAXException {
		return parsePart(resolveTarget(target), new SlideLayoutHandler());
	}
}
