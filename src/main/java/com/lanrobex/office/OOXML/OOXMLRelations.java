/*
 * Loads and holds a package's relationship entries, keyed by ID. Parse runs a two-stage SAX
 * handler chain: RelationshipsHandler accepts only the root element in the relationships namespace
 * and then switches to RelationshipHandler. RelationshipHandler turns every following element into
 * an XMLRelationship. Anything unexpected throws an OOXMLException. New entries can also be added
 * with unused rId values.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * rels文件封装
 */
public class OOXMLRelations {

	public Map<String, XMLRelationship> relationships = new HashMap<String, XMLRelationship>();

	public static final String TAG_NS = "http://schemas.openxmlformats.org/package/2006/relationships";
	public static final String TAG_ROOT = "Relationships";

	@Nullable
	public XMLRelationship getRelById(String id) {
		return relationships.get(id);
	}

	public Collection<XMLRelationship> getRelationships() {
		return relationships.values();
	}

	@Nullable
	public String getTargetById(String id) {
		XMLRelationship relationship = getRelById(id);
		if (relationship != null) {
			return relationship._Target;
		}
		return null;
	}

	@Nullable
	public String getTargetByStandardType(String suffix) {
		// Returns the target of the first matching relationship in HashMap iteration order, which
		// is unspecified when several types share the suffix.
		Iterator<XMLRelationship> it = relationships.values().iterator();
		while (it.hasNext()) {
			XMLRelationship relationship = (XMLRelationship) it.next();
			if (relationship._Type.hasStandardSuffix(suffix)) {
				return relationship._Target;
			}
		}
		return null;
	}

	public OOXMLRelations() {
	}

	public OOXMLRelations(IZipFile zipFile) throws Exception {
		this();
		// Reads the package-level "_rels/.rels" entry of the zip.
		Parse(zipFile.getInputStream(zipFile.getEntry("_rels/.rels")));
	}

	/**
	 * Counter used only by createNewRelationship. Parsing does not advance it, so the probing loop
	 * there is what avoids clashes with IDs that were loaded.
	 */
	public int lastRelId = 0;

	/**
	 * 用一个未被占用的rId创建并登记一个新的relationship
	 * 
	 * @return 新的relationship
	 */
	@Nonnull
	public XMLRelationship createNewRelationship(String type, String target, String targetMode) {
		String id;
		// The loop probes upward from the counter until an ID is free. With rId1 and rId2 loaded
		// and the counter at 0, it tries rId1 and rId2 and returns rId3, leaving the counter at 3.
		do {
			lastRelId++;
			id = "rId" + lastRelId;
		} while (relationships.get(id) != null);
		XMLRelationship rel = new XMLRelationship(id, type,
				new XMLOfficePrefixedString(target), targetMode);
		relationships.put(id, rel);
		return rel;
	}

	public XMLReader parser;

	public RelationshipHandler relationshipHandler;

	public class RelationshipHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes atts) throws SAXException {

			// Comparison uses the namespace-resolved local name and URI, so any prefix bound to
			// TAG_NS is accepted.
			if ("Relationship".compareTo(localName) == 0
					&& OOXMLRelations.TAG_NS.compareTo(uri) == 0) {
				XMLRelationship r = new XMLRelationship(atts);
				// A repeated ID is rejected rather than overwriting the earlier entry.
				if (relationships.containsKey(r._Id))
					throw new OOXMLException();
				relationships.put(r._Id, r);
			} else {
				// After the root, any element other than a Relationship in TAG_NS, including
				// nested ones, fails the parse.
				throw new OOXMLException("TAG : " + localName + "\nNS : " + uri
						+ '\n');
			}
		}
	}

	public class RelationshipsHandler extends DefaultHandler {
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes atts) throws SAXException {

			if ("Relationships".compareTo(localName) == 0
					&& OOXMLRelations.TAG_NS.compareTo(uri) == 0) {
				// Only the root element is checked here. Every later start tag goes to
				// relationshipHandler.
				parser.setContentHandler(relationshipHandler);
			} else {
				throw new OOXMLException("TAG : " + localName + "\nNS : " + uri
						+ '\n');
			}
		}
	}

	public void Parse(InputStream inputStream) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Unlike OOXMLParser, this reader keeps namespace processing on, so the handlers receive
		// URIs and local names.
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		parser = sp.getXMLReader();
		// 不解析外部实体
		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持这些特性
		}
		// Must exist before parsing starts, because the root handler installs it on the first
		// element.
		relationshipHandler = new RelationshipHandler();

		RelationshipsHandler startHandler = new RelationshipsHandler();
		parser.setContentHandler(startHandler);
		InputSource ip = new InputSource(inputStream);
		parser.parse(ip);
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// Lists entries in HashMap order, one per tab-indented line, inside a Relationships
		// wrapper.
		buffer.append("<Relationships>");
		buffer.append('\n');
		for (XMLRelationship item : relationships.values()) {
			buffer.append('\t');
			buffer.append(item.toString());
			buffer.append('\n');
		}
		buffer.append("</Relationships>");
		return buffer.toString();
	}

	@SuppressWarnings({ "unused", "static-access" })
	private String calculateTargetPath(String targetPath, String folderPath) {

		// 相对路径中的 "../" 逐级回退到上一级目录

		if (targetPath == null || targetPath.charAt(0) == '/') {
			// 绝对路径直接返回
			return targetPath;
		} else {
			// Each "../" drops the last folder of folderPath. For example, "../media/a.png"
			// against "word/sub/" gives "word/media/a.png".
			while (targetPath.startsWith("../")) {
				targetPath = targetPath.substring(3);
				int posLastSlash = folderPath.lastIndexOf('/',
						folderPath.length() - 2);
				folderPath = folderPath.substring(0, posLastSlash + 1);
			}
			return folderPath + targetPath;
		}
	}
}
