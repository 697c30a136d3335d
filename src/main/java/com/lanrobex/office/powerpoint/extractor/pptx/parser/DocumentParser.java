package com.lanrobex.office.powerpoint.extractor.pptx.parser;

import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.pptx.BaseHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.zip.IZipFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Finds the package's main document (the officeDocument relationship of /_rels/.rels) and reads
 * its relationships. Subclasses parse parts named relative to the main document.
 */
public class DocumentParser {

	public static final String OFFICE_DOCUMENT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

	public IZipFile file;
	/** The main document's absolute path in the package, once found. */
	public String documentPath;

	public DocumentParser(IZipFile file) {
		this.file = file;
	}

	/** Parses one part of the package, given by its absolute path, with the given handler. */
	public BaseHandler parsePart(String absolutePath, BaseHandler handler)
			throws ZipException, IOException, ParserConfigurationException, SAXException {
		String name = absolutePath.startsWith("/") ? absolutePath.substring(1) : absolutePath;
		ZipEntry entry = file.getEntry(name);
		if (entry == null) {
			throw new FileNotFoundException(absolutePath);
		}
		return parse(file.getInputStream(entry), handler);
	}

	/** Parses in with handler (namespace-aware, external general and parameter entities off) and closes in. */
	public static BaseHandler parse(InputStream in, BaseHandler handler)
			throws IOException, ParserConfigurationException, SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.newSAXParser().parse(in, handler);
		} finally {
			in.close();
		}
		return handler;
	}

	/** The main document's absolute path, e.g. /ppt/presentation.xml. */
	public String getDocumentPath() throws ZipException, IOException, ParserConfigurationException, SAXException {
		if (documentPath == null) {
			RelationshipsHandler packageRels = (RelationshipsHandler) parsePart("/_rels/.rels",
					new RelationshipsHandler());
			for (CT_Relationship rel : ((CT_Relationships) packageRels.getRoot()).Relationship) {
				if (OFFICE_DOCUMENT.equals(rel.Type)) {
					documentPath = new ResourcePath("/", rel.Target).getAbsolutePath();
					break;
				}
			}
			if (documentPath == null) {
				throw new FileNotFoundException("no main document");
			}
		}
		return documentPath;
	}

	/** The relationships part of a part: /a/b.xml has /a/_rels/b.xml.rels. */
	public static String getRelsPath(String partPath) {
		int i = partPath.lastIndexOf('/');
		return partPath.substring(0, i + 1) + "_rels/" + partPath.substring(i + 1) + ".rels";
	}

	/** The main document's relationships (a RelationshipsHandler). */
	public BaseHandler getDocumentRels() throws ZipException, IOException, ParserConfigurationException, SAXException {
		return parsePart(getRelsPath(getDocumentPath()), new RelationshipsHandler());
	}

	/** The absolute path of a target given relative to the main document. */
	public String resolveTarget(String target) throws ZipException, IOException, ParserConfigurationException,
			SAXException {
		return new ResourcePath(getDocumentPath(), target).getAbsolutePath();
	}
}
