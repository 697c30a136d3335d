/*
 * Writes a Word document model to a DOCX zip package. The package is either built from scratch or
 * based on an original DOCX import, whose stream names, namespaces, content types, saved settings
 * bytes and unwritten zip entries it reuses. doExport opens the output, which is a plain file or
 * an encrypter teed to a temp file. It builds the numbering and style id maps, then writes the
 * parts in a fixed order: fonts, styles, numbering, comments, footnotes, endnotes, main document,
 * headers and footers, rels, queued images, settings and content types. Part writers call back
 * through the provider methods for ids, header and footer rels and images. _state and
 * _subDocumentStreamName route those rels, and _knownStreams lists the entries written so
 * copyUnknownStreams skips them.
 */
package com.lanrobex.office.wio.convert.docx;

import android.graphics.Rect;
import android.util.SparseArray;

import com.lanrobex.office.OOXML.ContentTypes;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLStrings;
import com.lanrobex.office.OOXML.writers.OOXMLRelsWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.crypto.ooxml.OOXMLEncrypter;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.MultiDocumentExporterBase;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.rels.DocxBaseRels;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.convert.docx.writers.DocxCommentsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxCoreDocPropsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxDocumentRelsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxDocumentWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxEndnotesWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxFontsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxFootnotesWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxHeaderFooterWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxNumberingsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxSettingsWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxStreamWriter;
import com.lanrobex.office.wio.convert.docx.writers.DocxStylesWriter;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.util.TeeOutputStream;
import com.lanrobex.zip.IZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.common.base.Preconditions;

/**
 * All state lives in public fields that doExport initialises and the write methods and provider
 * callbacks mutate as the parts are written.
 */
public class DocxExporter extends MultiDocumentExporterBase implements IDocxDocumentProvider {
	/**
	 * Values of _state, naming the part being written; getImageRelID uses them to pick which rels
	 * receive an image relationship.
	 */
	public final static int NO_WRITE = 0;
	public final static int DOCUMENT_WRITE = 1;
	public final static int COMMENTS_WRITE = 2;
	public final static int FOOTNOTES_WRITE = 3;
	public final static int ENDNOTES_WRITE = 4;
	public final static int HEADERS_WRITE = 5;
	public final static int FOOTERS_WRITE = 6;

	/**
	 * Values of _writePhase; notifyObserver compares it with DOCUMENT_WRITE, whose value 1 equals
	 * WP_DOCUMENT.
	 */
	public final static int WP_NONE = 0;
	public final static int WP_DOCUMENT = 1;
	public final static int WP_UNKNOWN_STREAMS = 2;

	/**
	 * Pairs a header or footer subdocument index with the part file name picked for it in
	 * getHeaderRelID or getFooterRelID; writeHeaderFooters consumes the queued pairs.
	 */
	public static class HeaderFooterInfo {
		public HeaderFooterInfo(int documentIndex, String fileName) {
			super();
			_fileName = fileName;
			_documentIndex = documentIndex;
		}

		public String _fileName;
		public int _documentIndex;
	}

	/**
	 * Filters the original settings XML while dumpSavedData replays it. It makes the root's prefix
	 * the default namespace and inserts freshly built footnotePr and endnotePr as the root's first
	 * child. It also drops the saved copies of those two elements.
	 */
	public class SettingsDataReplacer implements OOXMLStreamWriter.IDataReplacer {
		/**
		 * Unprefixed local names checked at depth 1; a name found here bypasses the
		 * footnotePr/endnotePr test.
		 */
		public HashSet<String> _afterNotesTags;
		/**
		 * Depth of open elements: 0 before the root opens, 1 for the root's direct children.
		 */
		public int _level;
		/**
		 * Ensures writeNotes runs once for the stream.
		 */
		public boolean _notesWritten;
		/**
		 * False only between the start and end of a saved prefixed footnotePr or endnotePr, so
		 * their content is dropped.
		 */
		public boolean _writeData;
		/**
		 * Root prefix including the colon, e.g. "w:" from "w:settings"; stays null when the root
		 * tag has no prefix.
		 */
		public String _shortcut;

		public SettingsDataReplacer() {
			super();
			_afterNotesTags = new HashSet<String>();
			_level = 0;
			_notesWritten = false;
			_writeData = true;

			_afterNotesTags.add("compat");
			_afterNotesTags.add("docVars");
			_afterNotesTags.add("rsids");
			_afterNotesTags.add("m:mathPr");
			_afterNotesTags.add("uiCompat97To2003");
			_afterNotesTags.add("attachedSchema");
			_afterNotesTags.add("themeFontLang");
			_afterNotesTags.add("clrSchemeMapping");
			_afterNotesTags.add("doNotIncludeSubdocsInStats");
			_afterNotesTags.add("doNotAutoCompressPictures");
			_afterNotesTags.add("forceUpgrade");
			_afterNotesTags.add("captions");
			_afterNotesTags.add("readModeInkLockDown");
			_afterNotesTags.add("sl:schemaLibrary");
			_afterNotesTags.add("shapeDefaults");
			_afterNotesTags.add("doNotEmbedSmartTags");
			_afterNotesTags.add("decimalSymbol");
			_afterNotesTags.add("listSeparator");
		}

		@Override
		public void text(OOXMLStreamWriter writer, String val) throws IOException {
			// Text inside a suppressed note-properties element is discarded along with its tags.
			if (!_writeData) {
				return;
			}
			writer.write(val);
		}

		@Override
		public void startTag(OOXMLStreamWriter writer, String tagName, OOXMLStreamWriter.SavedAttributes[] attributes)
				throws IOException {
			// Only the root tag sets the prefix. For "w:settings" the colon is at index 1, so
			// _shortcut is "w:" and the namespace prefix is "w".
			if (_level == 0) {
				int index = tagName.lastIndexOf(':');
				if (index != -1) {
					_shortcut = tagName.substring(0, index + 1);
					writer.setDefaultNamespace(new XMLNamespace(_shortcut.substring(0, index),
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
				}
			}

			// The first child of the root triggers writeNotes whatever its tag. If any child of the
			// root is a prefixed footnotePr or endnotePr, output is switched off until its closing
			// tag, so the saved copy is replaced rather than duplicated.
			if (_level == 1) {
				boolean after = false;

				String tmpTag = null;

				// Strips the root prefix for the set lookup, so "w:compat" is looked up as
				// "compat".
				if (_shortcut != null && tagName.startsWith(_shortcut)) {
					tmpTag = tagName.substring(_shortcut.length());
				} else {
					tmpTag = tagName;
				}

				after = _afterNotesTags.contains(tmpTag);

				// Only tags carrying the root prefix can switch output off; with a null prefix a
				// footnotePr passes through unchanged.
				if (!after && _shortcut != null && tagName.startsWith(_shortcut)) {
					tmpTag = tagName.substring(_shortcut.length());
					// the existing note properties are replaced by the ones written below
					if (tmpTag.compareTo("footnotePr") == 0 || tmpTag.compareTo("endnotePr") == 0) {
						_writeData = false;
					}
				}

				// Placed before the child's own start tag is written, so the new note properties
				// precede every saved child of the root.
				if (!_notesWritten) {
					writeNotes(writer);
					_notesWritten = true;
				}
			}

			// Attributes are rewritten as name="value" pairs, with values written exactly as they
			// were saved.
			if (_writeData) {
				writer.writeASCII('<');
				writer.write(tagName.getBytes());

				for (int i = 0; i < attributes.length; i++) {
					writer.writeASCII(' ');
					writer.write(attributes[i]._name.getBytes());
					writer.writeASCII('=');
					writer.writeASCII('"');
					writer.write(attributes[i]._value);
					writer.writeASCII('"');
				}

				writer.writeASCII('>');
			}
			// Depth grows even while output is suppressed, so endTag sees matching levels.
			_level++;
		}

		@Override
		public void endTag(OOXMLStreamWriter writer, String tagName) throws IOException {
			// Covers a root with no children: the note properties are still written just before
			// the root's closing tag.
			if (_level == 1 && !_notesWritten) {
				writeNotes(writer);
			}

			if (_writeData) {
				writer.writeASCII('<');
				writer.writeASCII('/');
				writer.write(tagName.getBytes());
				writer.writeASCII('>');
			}

			// The closing footnotePr/endnotePr tag has already been skipped by the check above;
			// only afterwards is output switched back on for the following siblings.
			String cutted = _shortcut == null ? tagName : tagName.substring(_shortcut.length());
			if (cutted.compareTo("footnotePr") == 0) {
				_writeData = true;
			} else if (cutted.compareTo("endnotePr") == 0) {
				_writeData = true;
			}
			_level--;
		}
	}

	/**
	 * Rel id and zip entry name reserved by writeImage for image bytes that writeNonDocxImages
	 * writes later; updateImageSources also reads _streamName.
	 */
	public static class NonDocxImage {
		public String _relID;
		public String _streamName;
	}

	/**
	 * Three slots per note kind, -1 meaning empty; setSpecialFootnoteID/EndnoteID fill slots 0..2
	 * for indexes 1..3 and writeNotes emits the filled ones.
	 */
	public int[] specialFootnoteIDs;
	public int[] specialEndnoteIDs;
	public List<String> shapetypeIdList;

	/**
	 * Next number for headerN.xml/footerN.xml; doExport resets both to 1.
	 */
	public int _footerIndex;
	public int _headerIndex;
	/**
	 * Last number used in a media/imageN name; getFreeImageName pre-increments it.
	 */
	public int _imageIndex;
	/**
	 * Seeded in doExport from the original importer when there is one, otherwise left at its field
	 * default of 0.
	 */
	public int _currentDrawingID;

	/**
	 * Style index to ident, filled by initStyles.
	 */
	public SparseArray<String> _styles;
	/**
	 * List index to numbering id and to abstract numbering id, filled by initNumberings; the two
	 * maps hold disjoint list indexes.
	 */
	public SparseArray<Integer> _numberings;
	public SparseArray<Integer> _abstractNumberings;

	/**
	 * Part currently being written; subdocument image rels are attached to it.
	 */
	public String _subDocumentStreamName;

	public int _state = NO_WRITE;
	public int _writePhase = NO_WRITE;

	/**
	 * Images reserved by writeImage, keyed by their source, awaiting writeNonDocxImages.
	 */
	public HashMap<ImageSource, NonDocxImage> _nonDocxImages;

	public LinkedList<HeaderFooterInfo> _headersForSave;
	public LinkedList<HeaderFooterInfo> _footersForSave;

	/**
	 * Set only when the original importer is a DocxImporter, and then _hasOriginal is true.
	 */
	public DocxImporter _docxImporter;

	public DocxStreamNames _docxStreamNames;

	public ContentTypes _contentTypes;

	public boolean _hasOriginal;
	/**
	 * Every zip entry name this export writes or deliberately drops. copyUnknownStreams skips
	 * these names, which avoids duplicate entries that ZipOutputStream would reject.
	 */
	public HashSet<String> _knownStreams;
	public ZipOutputStream _zipOut;

	/**
	 * _numberings, _abstractNumberings, _contentTypes and _docxStreamNames stay null until
	 * doExport initialises them.
	 */
	public DocxExporter() {
		super();

		specialFootnoteIDs = new int[3];
		specialEndnoteIDs = new int[3];
		shapetypeIdList = new ArrayList<String>();
		_styles = new SparseArray<String>();

		_headersForSave = new LinkedList<DocxExporter.HeaderFooterInfo>();
		_footersForSave = new LinkedList<DocxExporter.HeaderFooterInfo>();

		_knownStreams = new HashSet<String>();
		_nonDocxImages = new HashMap<ImageSource, DocxExporter.NonDocxImage>();

		// -1 marks an empty slot that writeNotes skips.
		specialFootnoteIDs[0] = -1;
		specialFootnoteIDs[1] = -1;
		specialFootnoteIDs[2] = -1;
		specialEndnoteIDs[0] = -1;
		specialEndnoteIDs[1] = -1;
		specialEndnoteIDs[2] = -1;
	}

	/**
	 * Writes the bytes of each image reserved by writeImage under its reserved entry name. An
	 * entry is skipped when the MIME type is null or not in the list, or when the source yields no
	 * stream.
	 */
	private void writeNonDocxImages() throws IOException {
		for (Map.Entry<ImageSource, NonDocxImage> entry : _nonDocxImages.entrySet()) {
			NonDocxImage image = entry.getValue();
			ImageSource source = entry.getKey();

			String mime = source.getMimeType();

			if (mime != null) {
				mime = mime.toLowerCase();
				// This list matches the MIME types writeImage accepts.
				if (mime.compareTo("image/png") != 0 && mime.compareTo("image/jpeg") != 0
						&& mime.compareTo("image/gif") != 0 && mime.compareTo("image/bmp") != 0
						&& mime.compareTo("image/x-ms-bmp") != 0 && mime.compareTo("image/x-emf") != 0
						&& mime.compareTo("image/x-wmf") != 0 && mime.compareTo("image/dib") != 0) {
					continue;
				}

				InputStream stream = source.getStream();

				if (stream == null) {
					continue;
				}

				OOXMLStreamWriter imageWriter = new OOXMLStreamWriter(_zipOut, image._streamName);

				try {

					// DIB data gets a BMP header prepended by ShapeUtils; the other formats are
					// copied byte for byte.
					if (mime.compareTo("image/dib") == 0) {
						imageWriter.write(ShapeUtils.addBMPHeaderForDIB(stream));
					} else {
						copy(stream, imageWriter);
					}

					// The name is recorded only once the copy has finished without an exception.
					_knownStreams.add(image._streamName);
				} finally {
					if (stream != null) {
						stream.close();
					}
				}
				// The source stream is closed in the finally block; the entry writer is closed
				// after it.
				imageWriter.close();
			}
		}
	}

	@Override
	public boolean compatibleWith(IImporter impl) {
		return (impl.getFileType() == getFileType());
	}

	@Override
	public int getFileType() {
		return 0;
	}

	@Override
	public void setSpecialFootnoteID(int index, int id) {
		// Index 1..3 maps to slot 0..2, so index 2 fills slot 1. Indexes of 4 and above are
		// ignored, while 0 or a negative index falls outside the array and throws.
		if (index >= 4) {
			return;
		}

		specialFootnoteIDs[index - 1] = id;
	}

	@Override
	public void setSpecialEndnoteID(int index, int id) {
		if (index >= 4) {
			return;
		}

		specialEndnoteIDs[index - 1] = id;
	}

	@Override
	public void addShapetypeId(String id) {
		shapetypeIdList.add(id);
	}

	@Override
	public List<String> getShapetypeIdList() {
		return shapetypeIdList;
	}

	@Override
	public int getCurrentDrawingID() {
		// With a DOCX original the value is read from the importer on every call. Otherwise the
		// local counter is pre-incremented, so a seed of 5 from a DocImporter yields 6 on the
		// first call.
		if (_hasOriginal) {
			_currentDrawingID = _docxImporter.getCurrentDrawingID();
		} else {
			_currentDrawingID++;
		}

		return _currentDrawingID;
	}

	@Override
	public int getDocxNumID(int llvl) {
		// The map holds only lists with an AbstractListId; for any other index get returns null
		// and unboxing it throws a NullPointerException.
		return _numberings.get(llvl);
	}

	@Override
	public int getDocxAbstractNumID(int llvl) {
		// Holds only lists without an AbstractListId; other indexes unbox null and throw.
		return _abstractNumberings.get(llvl);
	}

	@Override
	public String getDocxStyleIdent(int stIndex) {
		// Returns null for an index initStyles did not assign.
		return _styles.get(stIndex);
	}

	@Override
	public byte[] getDocxFontName(int ftcStandard) throws IOException {
		return getWordDocument().getFontName(ftcStandard).getBytes("UTF-8");
	}

	@Override
	public XMLNamespace getDefaultDocumentNamespace() {
		// New documents use the wordprocessingml main namespace under the "w" prefix; otherwise
		// the original's default namespace is reused.
		if (!_hasOriginal) {
			return new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		} else {
			return _docxImporter.getDefaultDocumentNamespace();
		}
	}

	@Override
	public LinkedList<XMLNamespace> getDocumentNamespaces() {
		LinkedList<XMLNamespace> namespaces = null;

		// A fresh list is built for new documents, with "w" added last; with an original, the
		// importer's list is returned as is.
		if (!_hasOriginal) {
			namespaces = new LinkedList<XMLNamespace>();

			namespaces.add(new XMLNamespace("ve", "http://schemas.openxmlformats.org/markup-compatibility/2006"));
			namespaces.add(new XMLNamespace("o", "urn:schemas-microsoft-com:office:office"));
			namespaces.add(new XMLNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
			namespaces.add(new XMLNamespace("m", "http://schemas.openxmlformats.org/officeDocument/2006/math"));

			namespaces.add(new XMLNamespace("v", "urn:schemas-microsoft-com:vml"));
			namespaces.add(new XMLNamespace("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
			namespaces.add(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word"));
			namespaces.add(new XMLNamespace("wne", "http://schemas.microsoft.com/office/word/2006/wordml"));

			namespaces.add(new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main"));
		} else {
			namespaces = _docxImporter.getDocumentNamespaces();
		}

		return namespaces;
	}

	public void writeRels() throws IOException, OOXMLException {
		// Package-level relationships. doExport calls this only without an original, so the entry
		// needs no _knownStreams record: copyUnknownStreams never runs in that case.
		OOXMLStreamWriter writer = new OOXMLStreamWriter(_zipOut, "_rels/.rels");

		OOXMLRelsWriter rw = new OOXMLRelsWriter(_docxStreamNames.getRels());
		rw.write(writer);

		writer.close();

		_contentTypes.addDefault("rels", "application/vnd.openxmlformats-package.relationships+xml");
	}

	private void writeTheme() throws IOException, OOXMLException {
		// Reuses the theme name from the stream names or appends one. The theme comes from the
		// bundled WordTheme.xml resource; if that resource is missing, an empty entry is written.
		String streamName = _docxStreamNames.GetThemeStreamName();

		if (streamName == null) {
			streamName = _docxStreamNames.appendThemeStreamName();
		}

		_knownStreams.add(streamName);

		_contentTypes.addOverride("/" + streamName, "application/vnd.openxmlformats-officedocument.theme+xml");

		OOXMLStreamWriter writer = new OOXMLStreamWriter(_zipOut, streamName);

		InputStream stream = DocxExporter.class.getResourceAsStream("WordTheme.xml");

		if (stream != null) {
			try {
				copy(stream, writer);
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
		}

		writer.close();
	}

	/**
	 * Copies until end of stream in 8 KB chunks; neither stream is closed here.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buff = new byte[8192];
		int read;
		while ((read = in.read(buff)) != -1) {
			out.write(buff, 0, read);
		}
	}

	public void writeProperties() throws IOException, OOXMLException {
		String streamName = _docxStreamNames.GetCoreProperties();

		_knownStreams.add(streamName);

		OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		DocxCoreDocPropsWriter cdpWriter = new DocxCoreDocPropsWriter(this);
		cdpWriter.write(writer);
		writer.close();

		_contentTypes.addOverride("/" + streamName, "application/vnd.openxmlformats-package.core-properties+xml");
	}

	/**
	 * Replays the original settings XML from the importer's saved bytes through
	 * SettingsDataReplacer, so only the note properties change. If property 2 or its settings
	 * element is absent, nothing is written or recorded, and copyUnknownStreams then copies the
	 * original settings entry unchanged.
	 */
	public void writeSavedSettings() throws IOException, OOXMLException {
		UnknownDataArrayProperty data = (UnknownDataArrayProperty) getWordDocument().getDocumentProperties()
				.getProperty(2);
		if (data == null) {
			return;
		}

		UnknownDataElement docSettings = data.getUnknownElement(DocxUnknownProperties.DOCX_DOCUMENT_SETTINGS);

		if (docSettings == null) {
			return;
		}

		String streamName = _docxStreamNames.GetSettingsStreamName();

		if (streamName == null) {
			streamName = _docxStreamNames.appendSettingsStreamName();
		}

		_knownStreams.add(streamName);

		_contentTypes.addOverride('/' + streamName,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");

		DocxStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		// The XML declaration and CRLF go first; the saved bytes from dataLocation to dataLocation
		// + dataLength follow.
		writer.write(OOXMLStrings.XMLHEADER);
		writer.write(OOXMLStrings.CRLF);
		SettingsDataReplacer replacer = new SettingsDataReplacer();

		writer.dumpSavedData(_docxImporter.unknownData, docSettings.getDataLocation(), docSettings.getDataLocation()
				+ docSettings.getDataLength(), replacer);

		writer.close();
	}

	/**
	 * Settings part for new documents, written entirely by DocxSettingsWriter.
	 */
	public void writeSettings() throws IOException, OOXMLException {
		String streamName = _docxStreamNames.GetSettingsStreamName();

		if (streamName == null) {
			streamName = _docxStreamNames.appendSettingsStreamName();
		}

		OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		DocxSettingsWriter rw = new DocxSettingsWriter(this);
		rw.write(writer);
		writer.close();

		_contentTypes.addOverride("/" + streamName,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");
	}

	/**
	 * Called after the main document and the headers and footers, so every relationship appended
	 * during those writes is included. checkNotNull throws when the stream names hold no document
	 * rels.
	 */
	public void writeDocumentRels() throws IOException, OOXMLException {
		DocxBaseRels rels = _docxStreamNames.getDocumentRels();

		Preconditions.checkNotNull(rels);

		String streamName = rels.getStreamName();
		OOXMLStreamWriter writer = new OOXMLStreamWriter(_zipOut, streamName);

		DocxDocumentRelsWriter drrw = new DocxDocumentRelsWriter(rels);
		drrw.write(writer);

		writer.close();

		_knownStreams.add(streamName);
	}

	public void writeDocument() throws IOException, OOXMLException {
		// Set before writing so images met in the body go to the main document rels.
		_state = DOCUMENT_WRITE;

		String streamName = _docxStreamNames.GetDocument();

		_subDocumentStreamName = streamName;

		OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		DocxDocumentWriter w = new DocxDocumentWriter(this);
		w.write(writer);
		writer.close();

		_knownStreams.add(streamName);

		_contentTypes.addOverride("/" + streamName,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
	}

	public void writeStyles() throws IOException, OOXMLException {
		String streamName = _docxStreamNames.GetStylesStreamName();

		if (streamName == null) {
			streamName = _docxStreamNames.appendStylesStreamName();
		}

		_knownStreams.add(streamName);

		OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		DocxStylesWriter w = new DocxStylesWriter(this);
		w.write(writer);
		writer.close();

		_contentTypes.addOverride("/" + streamName,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml");
	}

	/**
	 * The part is written only when the document has lists. Otherwise an existing numbering name
	 * is still marked known, so copyUnknownStreams leaves the original part out of the output.
	 */
	public void writeNumberings() throws IOException, OOXMLException {
		String streamName = _docxStreamNames.GetNumberingsStreamName();

		int lists = getWordDocument().getListCount();
		if (lists > 0) {
			if (streamName == null) {
				streamName = _docxStreamNames.appendNumberingsStreamName();
			}

			_knownStreams.add(streamName);

			OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

			DocxNumberingsWriter w = new DocxNumberingsWriter(this);
			w.write(writer);
			writer.close();

			_contentTypes.addOverride("/" + streamName,
					"application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml");
		} else if (streamName != null) {
			_knownStreams.add(streamName);
		}
	}

	private void writeContentTypes() throws IOException {
		// Must run after all parts and images have added their defaults and overrides; doExport
		// calls it after writeNonDocxImages and writeSavedSettings.
		_knownStreams.add("[Content_Types].xml");

		OOXMLStreamWriter writer = new OOXMLStreamWriter(_zipOut, "[Content_Types].xml");

		_contentTypes.write(writer);
		writer.close();
	}

	/**
	 * Reuses the original font table name or appends a new one.
	 */
	public void writeFonts() throws IOException, OOXMLException {
		String streamName = _docxStreamNames.GetFontTableStreamName();

		if (streamName == null) {
			streamName = _docxStreamNames.appendFontsTableStreamName();
		}

		OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

		DocxFontsWriter w = new DocxFontsWriter(this);
		w.write(writer);
		writer.close();

		_contentTypes.addOverride("/" + streamName,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml");
		_knownStreams.add(streamName);
	}

	public void writeFootnotes() throws IOException, OOXMLException {
		_state = FOOTNOTES_WRITE;
		IWordDocument doc = getWordDocument();
		IIndexedEditableTextDocument footnoteText = doc.getFootnotesText();

		// With no footnote text at all nothing is recorded, so an original footnotes part would be
		// copied unchanged by copyUnknownStreams.
		if (footnoteText != null) {
			String streamName = _docxStreamNames.GetFootnotesStreamName();
			if (footnoteText.getNumItems() > 0) {
				if (streamName == null) {
					streamName = _docxStreamNames.appendFootnotesStreamName();
				}

				// Set before the writer runs so writeImage calls during the write attach their
				// rels to this part.
				_subDocumentStreamName = streamName;

				_knownStreams.add(streamName);

				OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

				DocxFootnotesWriter w = new DocxFootnotesWriter(this);
				w.write(writer);
				writer.close();

				_contentTypes.addOverride("/" + streamName,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml");

				// Written after the part so it includes the image relationships appended while
				// writing it.
				writeSubDocumentDocumentRels(streamName);
			} else if (streamName != null) {
				_knownStreams.add(streamName);
			}
		}
	}

	public void writeComments() throws IOException, OOXMLException {
		_state = COMMENTS_WRITE;

		IWordDocument doc = getWordDocument();
		IIndexedEditableTextDocument commentsText = doc.getCommentsText();

		// Same pattern as footnotes: write the part and its rels when there are items, otherwise
		// drop any original comments part.
		String streamName = _docxStreamNames.GetCommentsStreamName();
		if (commentsText.getNumItems() > 0) {

			if (streamName == null) {
				streamName = _docxStreamNames.appendCommentsStreamName();
			}

			_subDocumentStreamName = streamName;

			_knownStreams.add(streamName);

			OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

			DocxCommentsWriter w = new DocxCommentsWriter(this);
			w.write(writer);
			writer.close();

			_contentTypes.addOverride("/" + streamName,
					"application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml");

			writeSubDocumentDocumentRels(streamName);
		} else if (streamName != null) {
			_knownStreams.add(streamName);
		}
	}

	public void writeEndnotes() throws IOException, OOXMLException {
		_state = ENDNOTES_WRITE;
		IWordDocument doc = getWordDocument();
		IIndexedEditableTextDocument endnoteText = doc.getEndnotesText();

		if (endnoteText != null) {
			// Same pattern as footnotes, for endnotes.
			String streamName = _docxStreamNames.GetEndnotesStreamName();
			if (endnoteText.getNumItems() > 0) {

				if (streamName == null) {
					streamName = _docxStreamNames.appendEndnotesStreamName();
				}

				_subDocumentStreamName = streamName;

				_knownStreams.add(streamName);

				OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

				DocxEndnotesWriter w = new DocxEndnotesWriter(this);
				w.write(writer);
				writer.close();

				_contentTypes.addOverride("/" + streamName,
						"application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml");

				writeSubDocumentDocumentRels(streamName);
			} else if (streamName != null) {
				_knownStreams.add(streamName);
			}
		}
	}

	public void writeSubDocumentDocumentRels(String subDocumentName) throws IOException, OOXMLException {
		// A subdocument without relationships gets no rels entry.
		DocxBaseRels rels = _docxStreamNames.getSubDocumentRels(subDocumentName);

		if (rels == null) {
			return;
		}

		String streamName = rels.getStreamName();
		OOXMLStreamWriter writer = new OOXMLStreamWriter(_zipOut, streamName);

		DocxDocumentRelsWriter drrw = new DocxDocumentRelsWriter(rels);
		drrw.write(writer);

		writer.close();

		_knownStreams.add(streamName);
	}

	/**
	 * Writes one part per queued header or footer. Its name, _knownStreams entry and content-type
	 * override are registered even when the subdocument index yields no document, and in that case
	 * no entry is written.
	 */
	private void writeHeaderFooters(byte[] mainRoot, String contentTypePart, List<HeaderFooterInfo> hfInfo,
			IIndexedEditableTextDocument headerFooterText) throws OOXMLException, IOException {
		for (HeaderFooterInfo info : hfInfo) {
			String streamName = _docxStreamNames.GenerateHeaderFooterStreamName(info._fileName);

			_subDocumentStreamName = streamName;

			_knownStreams.add(streamName);

			_contentTypes.addOverride("/" + streamName, "application/vnd.openxmlformats-officedocument.wordprocessingml."
					+ contentTypePart + "+xml");

			IEditableTextDocument doc = headerFooterText.getDocumentAt(info._documentIndex);

			if (doc != null) {
				// Offset of this subdocument within the concatenated text, summed from the lengths
				// of earlier ones: lengths 10 and 4 before index 2 give a skip of 14.
				int skip = 0;
				for (int i = 0; i < info._documentIndex; i++) {
					IEditableTextDocument tmpDocument = headerFooterText.getDocumentAt(i);
					skip += tmpDocument.getTextLength();
				}

				OOXMLStreamWriter writer = new DocxStreamWriter(_zipOut, streamName, this);

				DocxHeaderFooterWriter hfWriter = new DocxHeaderFooterWriter(this, mainRoot, doc, skip);

				hfWriter.write(writer);
				writer.close();

				writeSubDocumentDocumentRels(streamName);
			}
		}
	}

	public void writeHeadersFooters() throws OOXMLException, IOException {
		IWordDocument doc = getWordDocument();

		// _state switches so images inside each header or footer attach to that part's rels.
		_state = HEADERS_WRITE;
		writeHeaderFooters(DocxStrings.DOCXB_hdr, "header", _headersForSave, doc.getHeadersText());

		_state = FOOTERS_WRITE;
		writeHeaderFooters(DocxStrings.DOCXB_ftr, "footer", _footersForSave, doc.getFootersText());
	}

	@Override
	public void doExport() throws Exception {
		// A non-null password routes output through OOXMLEncrypter, teed to a temp file.
		String password = getWordDocument().getPasswordToOpen();

		OutputStream out = null;

		try {
			if (password == null) {
				out = new FileOutputStream(_out);
			} else {
				OOXMLEncrypter encrypter = OOXMLEncrypter.create(password, _out, null);
				// The tee sends the same zip bytes to the encrypter and to the temp file.
				TeeOutputStream tee = new TeeOutputStream(encrypter, new FileOutputStream(_tempFiles.getFile("sv080003.tmp")));
				out = tee;
				progressCancel();
			}

			_zipOut = new ZipOutputStream(out);

			// Numbering starts at 1, so the first header part is header1.xml.
			_headerIndex = 1;
			_footerIndex = 1;

			// Seeds the drawing id counter from whichever importer type the original is.
			if (_original != null && _original instanceof DocImporter) {
				_currentDrawingID = ((DocImporter) _original).getLastDrawingID();
			} else if (_original != null && _original instanceof DocxImporter) {
				_currentDrawingID = ((DocxImporter) _original).getCurrentDrawingID();
			}

			if (_original != null && _original instanceof DocxImporter) {
				_hasOriginal = true;
			} else {
				_hasOriginal = false;
			}

			if (_hasOriginal) {
				_docxImporter = (DocxImporter) _original;
			}

			// These need _hasOriginal and _docxImporter, so they must follow the block above.
			initContentTypes();
			initNumberings();
			initStyles();

			// Progress values are per mille of the whole export.
			setPromilsToFinish(50);

			// With an original, rels, core properties and theme are not rewritten; since they are
			// not in _knownStreams, copyUnknownStreams copies them over.
			if (_hasOriginal) {
				_docxStreamNames = _docxImporter.getDocxStreamNames();
			} else {
				_docxStreamNames = new DocxStreamNames();

				writeRels();
				writeProperties();
				writeTheme();

			}

			writeFonts();
			setPromilsToFinish(150);

			writeStyles();
			setPromilsToFinish(200);

			writeNumberings();
			setPromilsToFinish(240);

			writeComments();
			setPromilsToFinish(260);

			writeFootnotes();
			setPromilsToFinish(280);

			writeEndnotes();

			setPromilsToFinish(880);

			writeDocument();

			setPromilsToFinish(900);

			writeHeadersFooters();

			setPromilsToFinish(999);

			// From here on notifyObserver forwards progress to doProgress.
			_writePhase = DOCUMENT_WRITE;
			writeDocumentRels();

			// Runs after all parts so every image reserved by writeImage during them is written.
			writeNonDocxImages();

			// With an original, the saved settings must be written before copyUnknownStreams so
			// its entry is known and not copied twice.
			if (_hasOriginal) {
				writeSavedSettings();

				_writePhase = WP_UNKNOWN_STREAMS;

				writeContentTypes();

				copyUnknownStreams();
			} else {
				writeSettings();

				writeContentTypes();
			}

			// finish writes the zip's central directory. Nulling out afterwards keeps the finally
			// block from closing the stream again.
			progress(1000);
			_zipOut.finish();
			_zipOut.close();
			_zipOut = null;
			out = null;
		} finally {
			// out is still non-null only when an exception left the try block early.
			if (out != null) {
				_zipOut = null;
				try {
					out.close();
				} catch (IOException e) {
					// the export's own exception is the one thrown
				}
			}
		}
	}

	/**
	 * With an original, numbers whose entry already exists in the original zip are skipped. If
	 * image1.png and image2.png exist and _imageIndex is 0, it tries 1 and 2 and returns
	 * media/image3.png. The result is relative to the document root.
	 */
	private String getFreeImageName(String extension) {
		String prefix = _docxStreamNames.GetDocumentRoot();

		String imageName = prefix + "media/image";

		if (_hasOriginal) {
			IZipFile zfile = _docxImporter.getZipFile();

			do {
				_imageIndex++;
			}
			while (zfile.getEntry(imageName + _imageIndex + "." + extension) != null);
		} else {
			_imageIndex++;
		}

		return "media/image" + _imageIndex + "." + extension;
	}

	/**
	 * Returns null in NO_WRITE, so images reserved outside a part write get no rel id.
	 */
	private String getImageRelID(String imageName) {
		String relId = null;

		switch (_state) {
		case DOCUMENT_WRITE:
			relId = _docxStreamNames.appendImageStreamName(imageName);
			break;
		case COMMENTS_WRITE:
		case FOOTNOTES_WRITE:
		case ENDNOTES_WRITE:
		case HEADERS_WRITE:
		case FOOTERS_WRITE:
			relId = _docxStreamNames.appendSubDocumentImageStreamName(_subDocumentStreamName, imageName);
			break;
		}

		return relId;
	}

	/**
	 * Reads the whole file into an array sized from file.length() and throws an IOException when
	 * fewer bytes arrive.
	 */
	public byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {
			// Get the size of the file
			long length = file.length();

			// Create the byte array to hold the data
			byte[] bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file " + file.getName());
			}

			return bytes;
		} finally {
			is.close();
		}
	}

	@Override
	public String writeImage(ImageSource imageSource) throws IOException {
		String rid = null;

		if (imageSource != null) {
			String contentType = imageSource.getMimeType();
			if (contentType != null) {
				String extension = null;

				contentType = contentType.toLowerCase();

				if (contentType.compareTo("image/png") == 0) {
					extension = "png";
				} else if (contentType.compareTo("image/jpeg") == 0) {
					extension = "jpeg";
				} else if (contentType.compareTo("image/gif") == 0) {
					extension = "gif";
				} else if (contentType.compareTo("image/bmp") == 0 || contentType.compareTo("image/x-ms-bmp") == 0) {
					extension = "bmp";
				} else if (contentType.compareTo("image/x-wmf") == 0) {
					extension = "wmf";
				} else if (contentType.compareTo("image/x-emf") == 0) {
					extension = "emf";
				} else if (contentType.compareTo("image/dib") == 0) {
					extension = "dib";
				}

				if (extension != null) {

					_contentTypes.addDefault(extension, contentType);

					String imageName = getFreeImageName(extension);
					String streamName = _docxStreamNames.GetDocumentRoot() + imageName;
					// Uses the current _state, so this must be called while a part is being
					// written.
					rid = getImageRelID(imageName);

					NonDocxImage nonDocxImage = new NonDocxImage();
					nonDocxImage._relID = rid;
					nonDocxImage._streamName = streamName;

					_nonDocxImages.put(imageSource, nonDocxImage);
				}
			}
		}

		return rid;
	}

	@Override
	public DocxImporter getOriginal() {
		return _docxImporter;
	}

	@Override
	public boolean hasDocxOriginal() {
		return _hasOriginal;
	}

	/**
	 * Always creates a fresh ContentTypes, seeded from the original zip only when there is a DOCX
	 * original.
	 */
	public void initContentTypes() throws Exception {
		_contentTypes = new ContentTypes();

		if (!_hasOriginal) {
			return;
		}

		IZipFile zfile = _docxImporter.getZipFile();

		_contentTypes.init(zfile);
	}

	/**
	 * Lists without AbstractListId get abstract numbering ids counting from 0; the others get
	 * numbering ids counting from 1. For lists 0 and 2 without it and list 1 with it: abstract
	 * {0→0, 2→1}, num {1→1}.
	 */
	public void initNumberings() {
		_abstractNumberings = new SparseArray<Integer>();
		_numberings = new SparseArray<Integer>();
		IWordDocument doc = getWordDocument();

		int lists = doc.getListCount();
		for (int i = 0; i < lists; i++) {
			IntProperty tableno = (IntProperty) doc.getListProperties(i).getProperty(ListProperties.AbstractListId);

			if (tableno == null) {
				_abstractNumberings.append(i, _abstractNumberings.size());
			} else {
				_numberings.append(i, _numberings.size() + 1);
			}
		}
	}

	/**
	 * Generates a unique identifier for each style from its name
	 */
	public void initStyles() {
		Styles styles = getWordDocument().getStyles();

		// Generate styleIdent
		TreeSet<String> usedIdent = new TreeSet<String>();

		String paragraph = "";

		for (int i = 0; i < styles.getStylesCount(); i++) {
			String styleName = styles.getStyle(i).getName();

			char newChar;

			paragraph = "";
			// Whitespace and characters above 127 are dropped, so "Heading 1" becomes "Heading1".
			for (int j = 0; j < styleName.length(); j++) {
				newChar = styleName.charAt(j);

				if (Character.isWhitespace(newChar)) {
					continue;
				}

				if (newChar <= 127) {
					paragraph += newChar;
				}
			}

			// Duplicates get the smallest free numeric suffix. A second "Heading1" becomes
			// "Heading11", and two names of only non-ASCII characters give "" and then "1".
			if (usedIdent.contains(paragraph)) {
				int id = 1;

				while (usedIdent.contains(paragraph + id)) {
					id++;
				}

				paragraph += id;
			}

			_styles.append(i, paragraph);
			usedIdent.add(paragraph);
		}
	}

	@Override
	public void setPromilsToFinish(int promils) throws OOXMLException {
		super.setPromilsToFinish(promils);

		// cancelIfNeeded signals cancellation with a RuntimeException, which this catch does not
		// take, so cancellation escapes and aborts doExport.
		try {
			cancelIfNeeded();
		} catch (OOXMLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelIfNeeded() throws OOXMLException {
		if (isCancelled()) {
			// Wrapped in an unchecked exception so it passes through callers that only handle
			// OOXMLException.
			throw new RuntimeException(new InterruptedException("operation cancelled"));
		}
	}

	@Override
	public void notifyObserver(long done, long all) {
		if (_writePhase == DOCUMENT_WRITE) {
			doProgress(done, all);
		}
	}

	@Override
	public String getHeaderRelID(int index) {
		// Each call picks the next headerN.xml name, appends its relationship and queues it.
		// writeHeadersFooters writes only what is queued by the time it runs. With _headerIndex at
		// 1, the call returns the rel for header1.xml and leaves the index at 2.
		String fileName = "header" + _headerIndex + ".xml";
		String relId = _docxStreamNames.appendHeaderFooterStream(fileName, "officeDocument/2006/relationships/header");

		_headerIndex++;

		_headersForSave.add(new HeaderFooterInfo(index, fileName));

		return relId;
	}

	@Override
	public String getFooterRelID(int index) {
		// Same scheme as getHeaderRelID, for footerN.xml parts.
		String fileName = "footer" + _footerIndex + ".xml";
		String relId = _docxStreamNames.appendHeaderFooterStream(fileName, "officeDocument/2006/relationships/footer");

		_footerIndex++;

		_footersForSave.add(new HeaderFooterInfo(index, fileName));

		return relId;
	}

	@Override
	public void writeNotes(OOXMLStreamWriter writer) throws IOException {
		// Emits footnotePr with one footnote id per filled slot, then endnotePr likewise; with
		// every slot at -1 both elements are written empty.
		writer.startTag(DocxStrings.DOCXB_footnotePr);

		for (int i = 0; i < 3; i++) {
			if (specialFootnoteIDs[i] == -1) {
				continue;
			}

			int id = specialFootnoteIDs[i];

			writer.startAttributedTag(DocxStrings.DOCXB_footnote);
			writer.writeIntAttribute(OOXMLStrings.XMLB_id, id);
			writer.endAttributesOnlyTag();
		}

		writer.endTag(DocxStrings.DOCXB_footnotePr);

		writer.startTag(DocxStrings.DOCXB_endnotePr);

		for (int i = 0; i < 3; i++) {
			if (specialEndnoteIDs[i] == -1) {
				continue;
			}

			int id = specialEndnoteIDs[i];

			writer.startAttributedTag(DocxStrings.DOCXB_endnote);
			writer.writeIntAttribute(OOXMLStrings.XMLB_id, id);
			writer.endAttributesOnlyTag();
		}

		writer.endTag(DocxStrings.DOCXB_endnotePr);
	}

	@Override
	public Rect getImageSize(ImageSource source) throws IOException {
		Rect outSize = new Rect();

		WordImageLoader.getImageSize(source, outSize, null);

		return outSize;
	}

	@Override
	public IWordDocument getWordDocument() {
		return _wordDocument;
	}

	/**
	 * Copies an entry with its metadata. A deflated entry's compressed size is reset to -1 because
	 * recompression can yield a different size, and ZipOutputStream would reject a mismatch when
	 * closing the entry.
	 */
	public void copyZipEntry(ZipEntry entry, IZipFile from, ZipOutputStream to) throws IOException {
		ZipEntry newEntry = new ZipEntry(entry);
		if (newEntry.getMethod() == ZipEntry.DEFLATED) {
			newEntry.setCompressedSize(-1);
		}

		byte[] buff = new byte[8192];

		to.putNextEntry(newEntry);

		InputStream inStream = from.getInputStream(entry);
		try {
			int read = 0;
			while ((read = inStream.read(buff)) > 0) {
				to.write(buff, 0, read);
			}
		} finally {
			if (inStream != null) {
				inStream.close();
			}
		}

		to.closeEntry();
		if (inStream != null) {
			inStream.close();
		}
	}

	/**
	 * Must run after every part is written, since it copies each original entry whose name is not
	 * yet in _knownStreams.
	 */
	public void copyUnknownStreams() throws Exception {
		IZipFile original = _docxImporter.getZipFile();

		Enumeration<? extends ZipEntry> entries = original.entries();

		ZipEntry entry = null;
		while (entries.hasMoreElements()) {
			entry = entries.nextElement();

			String name = entry.getName();

			if (_knownStreams.contains(name)) {
				continue;
			}

			copyZipEntry(entry, original, _zipOut);
		}
	}

	@Override
	public void dumpSavedData(OOXMLStreamWriter writer, SimpleUnknownDataProperty prop) throws IOException {
		// Replays the saved byte range; nothing is written when there is no importer or it kept no
		// saved data.
		if (_docxImporter != null && _docxImporter.unknownData != null) {
			int start = prop.getDataLocation();

			writer.dumpSavedData(_docxImporter.unknownData, start, prop.getDataLength() + start);
		}
	}

	@Override
	public void updateImageSources(File file) throws IOException {
		IWordDocument doc = getWordDocument();

		String password = doc.getPasswordToOpen();

		File lastFile = file;

		if (password != null) {
			lastFile = _tempFiles.getFile("wk0c006f.tmp");
		}

		IZipFile zipFile = IZipFile.open(lastFile);

		for (int index = 0; index < doc.getNumImages(); index++) {
			ImageSource source = doc.getImage(index);
			if (source instanceof ReplaceableImageSource) {
				// A replaceable source is unwrapped, so the original source is the one checked and
				// looked up.
				source = ((ReplaceableImageSource) source).getOriginalSource();
			}

			// DocxImage sources are copied and pointed at the new zip. Images reserved by
			// writeImage get a DocxImage on their reserved entry name.
			if (source instanceof DocxImage) {
				DocxImage newImage = new DocxImage((DocxImage) source);
				newImage.setZipFile(zipFile);
				doc.releaseImage(index);
				doc.replaceImageSource(index, newImage);
			} else {
				NonDocxImage nonImage = _nonDocxImages.get(source);

				if (nonImage != null) {
					DocxImage newImage = new DocxImage(zipFile, nonImage._streamName, source.getMimeType());

					doc.releaseImage(index);
					doc.replaceImageSource(index, newImage);
				}

				doc.releaseImage(index);
			}
		}
	}
}
