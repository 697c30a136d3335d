package com.lanrobex.office.wio.convert.docx.rels;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.zip.IZipFile;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Names of the parts of a docx package. The package relationships (_rels/.rels) lead to the main
 * document and the core properties; the main document's relationships lead to styles, numbering,
 * fonts, notes, comments, settings, theme, headers, footers and images. Stream names are full zip
 * entry names such as "word/styles.xml".
 */
public class DocxStreamNames implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * Indexes of the standard part types, as DocxDocumentRels numbers them.
	 */
	public static final int FONT_TABLE = 0;
	public static final int STYLES = 1;
	public static final int THEME = 2;
	public static final int NUMBERING = 3;
	public static final int COMMENTS = 4;
	public static final int FOOTNOTES = 5;
	public static final int ENDNOTES = 6;
	public static final int SETTINGS = 7;

	public static final String DEFAULT_DOCUMENT_ROOT = "word/";
	public static final String DEFAULT_DOCUMENT_FILE = "document.xml";
	public static final String DEFAULT_CORE_PROPERTIES = "docProps/core.xml";

	/**
	 * Relationship types, relative to XMLRelationship.RELATIONSHIP_SCHEMAS_PREFIX, in the order of
	 * the indexes above.
	 */
	public static final String[] STANDARD_TYPES = { "officeDocument/2006/relationships/fontTable",
			"officeDocument/2006/relationships/styles", "officeDocument/2006/relationships/theme",
			"officeDocument/2006/relationships/numbering", "officeDocument/2006/relationships/comments",
			"officeDocument/2006/relationships/footnotes", "officeDocument/2006/relationships/endnotes",
			"officeDocument/2006/relationships/settings" };

	/**
	 * File names given to parts that a written document adds, in the order of the indexes above.
	 */
	public static final String[] DEFAULT_FILE_NAMES = { "fontTable.xml", "styles.xml", "theme/theme1.xml",
			"numbering.xml", "comments.xml", "footnotes.xml", "endnotes.xml", "settings.xml" };

	public DocxBaseRels _rels;
	public DocxDocumentRels _documentRels;
	public HashMap<String, DocxBaseRels> _subDocumentRels = new HashMap<String, DocxBaseRels>();
	public String _documentRoot;
	public String _documentFileName;
	@Nullable
	public String _coreProperties;

	/**
	 * Names for a new package: word/document.xml as the main document and docProps/core.xml for the
	 * core properties, both registered in the package relationships.
	 */
	public DocxStreamNames() {
		_documentRoot = DEFAULT_DOCUMENT_ROOT;
		_documentFileName = DEFAULT_DOCUMENT_FILE;
		_rels = new DocxBaseRels("", "");
		_rels.createStandartRelationship(_documentRoot + _documentFileName, XMLRelationship.TYPE_OFFICE_DOCUMENT);
		_coreProperties = DEFAULT_CORE_PROPERTIES;
		XMLRelationship core = new XMLRelationship(_rels.generateId(), _coreProperties,
				XMLRelationship.RELATIONSHIP_SCHEMAS_PREFIX + XMLRelationship.TYPE_CORE_PROPERTIES, null);
		_rels._standardRels.put(core._Id, core);
		_documentRels = new DocxDocumentRels();
	}

	/**
	 * Reads the package relationships and those of the main document from the zip. Relationships of
	 * non-standard types are kept in storage.
	 */
	public DocxStreamNames(@Nonnull IZipFile zipFile, @Nullable RandomAccessFile storage) throws Exception {
		_rels = new DocxBaseRels("", "");
		_rels.parse(zipFile);
		String document = null;
		for (XMLRelationship rel : _rels._standardRels.values()) {
			if (rel._Type == null) {
				continue;
			}
			if (rel._Type.hasStandardSuffix(XMLRelationship.TYPE_OFFICE_DOCUMENT)) {
				document = rel._Target;
			} else if (rel._Type.hasStandardSuffix(XMLRelationship.TYPE_CORE_PROPERTIES)) {
				_coreProperties = stripSlash(rel._Target);
			}
		}
		if (document == null) {
			throw new OOXMLException("No main document");
		}
		document = stripSlash(document);
		int slash = document.lastIndexOf('/');
		_documentRoot = document.substring(0, slash + 1);
		_documentFileName = document.substring(slash + 1);
		_documentRels = new DocxDocumentRels(zipFile, _documentRoot, _documentFileName, storage);
	}

	private static String stripSlash(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public DocxBaseRels getRels() {
		return _rels;
	}

	public DocxDocumentRels getDocumentRels() {
		return _documentRels;
	}

	/**
	 * The relationships of a notes, comments, header or footer part, or null when it has none.
	 */
	@Nullable
	public DocxBaseRels getSubDocumentRels(String subDocumentName) {
		return _subDocumentRels.get(subDocumentName);
	}

	public String GetDocumentRoot() {
		return _documentRoot;
	}

	public String GetDocument() {
		return _documentRoot + _documentFileName;
	}

	@Nullable
	public String GetCoreProperties() {
		return _coreProperties;
	}

	/**
	 * The full name of the part of the given standard type, or null when the document has none.
	 * Targets are relative to the document folder unless they start with "/".
	 */
	@Nullable
	public String GetFullStreamName(int type) {
		XMLRelationship rel = _documentRels.getRelByStandardType(type);
		if (rel == null) {
			return null;
		}
		return GenerateHeaderFooterStreamName(rel._Target);
	}

	/**
	 * The full name of a part given by a target relative to the document folder.
	 */
	public String GenerateHeaderFooterStreamName(String fileName) {
		if (fileName.startsWith("/")) {
			return fileName.substring(1);
		}
		return _documentRoot + fileName;
	}

	public String GetFontTableStreamName() {
		return GetFullStreamName(FONT_TABLE);
	}

	public String GetStylesStreamName() {
		return GetFullStreamName(STYLES);
	}

	public String GetThemeStreamName() {
		return GetFullStreamName(THEME);
	}

	public String GetNumberingsStreamName() {
		return GetFullStreamName(NUMBERING);
	}

	public String GetCommentsStreamName() {
		return GetFullStreamName(COMMENTS);
	}

	public String GetFootnotesStreamName() {
		return GetFullStreamName(FOOTNOTES);
	}

	public String GetEndnotesStreamName() {
		return GetFullStreamName(ENDNOTES);
	}

	public String GetSettingsStreamName() {
		return GetFullStreamName(SETTINGS);
	}

	/**
	 * Adds a relationship of a standard type with its default file name and returns the new part's
	 * full name.
	 */
	public String appendStreamName(int type) {
		XMLRelationship rel = _documentRels.createStandartRelationship(DEFAULT_FILE_NAMES[type], STANDARD_TYPES[type]);
		_documentRels._standartRelsByID.put(type, rel);
		return GenerateHeaderFooterStreamName(rel._Target);
	}

	public String appendFontsTableStreamName() {
		return appendStreamName(FONT_TABLE);
	}

	public String appendStylesStreamName() {
		return appendStreamName(STYLES);
	}

	public String appendThemeStreamName() {
		return appendStreamName(THEME);
	}

	public String appendNumberingsStreamName() {
		return appendStreamName(NUMBERING);
	}

	public String appendCommentsStreamName() {
		return appendStreamName(COMMENTS);
	}

	public String appendFootnotesStreamName() {
		return appendStreamName(FOOTNOTES);
	}

	public String appendEndnotesStreamName() {
		return appendStreamName(ENDNOTES);
	}

	public String appendSettingsStreamName() {
		return appendStreamName(SETTINGS);
	}

	/**
	 * Adds a header or footer relationship to the main document and returns its id.
	 */
	public String appendHeaderFooterStream(String fileName, String relType) {
		return _documentRels.createStandartRelationship(fileName, relType)._Id;
	}

	/**
	 * Adds an image relationship to the main document and returns its id. The image name is
	 * relative to the document folder, such as "media/image1.png".
	 */
	public String appendImageStreamName(String imageName) {
		return _documentRels.createImageRelationship(imageName)._Id;
	}

	/**
	 * Adds an image relationship to a notes, comments, header or footer part, creating that part's
	 * relationships on first use, and returns its id.
	 */
	public String appendSubDocumentImageStreamName(String subDocumentStreamName, String imageName) {
		DocxBaseRels rels = _subDocumentRels.get(subDocumentStreamName);
		if (rels == null) {
			int slash = subDocumentStreamName.lastIndexOf('/');
			rels = new DocxBaseRels(subDocumentStreamName.substring(0, slash + 1),
					subDocumentStreamName.substring(slash + 1));
			_subDocumentRels.put(subDocumentStreamName, rels);
		}
		return rels.createImageRelationship(imageName)._Id;
	}
}
