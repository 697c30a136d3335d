package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.ThemeParser;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.XMLRelationship;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.docx.comments.DocxCommentsParser;
import com.lanrobex.office.wio.convert.docx.docProps.DocxDocPropsParser;
import com.lanrobex.office.wio.convert.docx.fonts.DocxFontTableParser;
import com.lanrobex.office.wio.convert.docx.headersFooters.DocxFooterParser;
import com.lanrobex.office.wio.convert.docx.headersFooters.DocxHeaderParser;
import com.lanrobex.office.wio.convert.docx.notes.DocxNotesParser;
import com.lanrobex.office.wio.convert.docx.numbering.DocxNumberingParser;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxBaseRels;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.convert.docx.styles.DocxStylesParser;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocumentLoader;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentDocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentProperties;
import com.lanrobex.office.wio.docmodel.properties.DocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Reads a docx file into a Word document. The parts are read in the order their content depends
 * on each other: theme, fonts, numbering, styles, comments, notes, core properties, then the main
 * document, whose section properties pull in the headers and footers. The part handlers report
 * through the IDocxDocument methods, which this class maps onto the document model.
 *
 * XML the model does not hold is recorded by the saver methods in the unknownData file, one record
 * after another: a START_TAG record is the byte START_TAG, the tag's qualified name (writeUTF), the
 * attribute count (writeInt) and each attribute's qualified name and value (writeUTF); an END_TAG
 * record is the byte END_TAG and the qualified name (writeUTF); a TEXT record is the byte TEXT, the
 * character count (writeInt) and the characters (writeChars, two bytes each, big-endian). Data
 * locations are file offsets.
 */
public class DocxImporter extends ImporterBase implements IDocxDocument {
	public static final long serialVersionUID = 1L;

	public static final String UNKNOWN_DATA_FILE = "docxUnknown.bin";
	public static final String RELS_STORAGE_FILE = "docxRels.bin";
	public static final String DECRYPTED_FILE = "docxDecrypted.bin";

	public transient IZipFile _zipFile;
	public DocxStreamNames _docxStreamNames;

	/**
	 * Saved XML; see the class comment for its format.
	 */
	public transient RandomAccessFile unknownData;
	public transient RandomAccessFile _relsStorage;
	public transient long _lastMarkedPosition;

	public transient WordDocument _wordDocument;
	public transient DrawMLTheme _theme;
	public transient TextDocumentLoader _currentTextLoader;
	public transient DocxBaseRels _currentRels;

	public int _currentDrawingID;
	public HashMap<Integer, LinkedList<XMLNamespace>> _streamNamespaces = new HashMap<Integer, LinkedList<XMLNamespace>>();
	public HashMap<Integer, XMLNamespace> _defaultNamespaces = new HashMap<Integer, XMLNamespace>();

	public transient HashMap<String, Integer> _styleIds;
	public transient ArrayList<DocxStyle> _styles;
	public transient HashMap<Integer, Integer> _abstractNums;
	public transient HashMap<Integer, Integer> _nums;
	public transient HashMap<String, Integer> _footnotes;
	public transient HashMap<String, Integer> _endnotes;
	public transient HashMap<String, Integer> _headers;
	public transient HashMap<String, Integer> _footers;
	public transient HashMap<String, ElementProperties> _comments;
	public transient HashMap<String, ElementProperties> _openComments;
	public transient HashMap<String, BookmarkProperties> _openBookmarks;
	public transient LinkedList<FieldProperties> _openFields;
	public transient LinkedList<FieldProperties> _openHyperlinks;
	public transient ElementProperties _tableExProperties;
	public transient HashSet<String> _placedComments;

	public IZipFile getZipFile() {
		return _zipFile;
	}

	public DocxStreamNames getDocxStreamNames() {
		return _docxStreamNames;
	}

	public int getCurrentDrawingID() {
		return _currentDrawingID;
	}

	public LinkedList<XMLNamespace> getDocumentNamespaces() {
		return _streamNamespaces.get(0);
	}

	public XMLNamespace getDefaultDocumentNamespace() {
		return _defaultNamespaces.get(0);
	}

	@Override
	public int getFileType() {
		return 0;
	}

	/**
	 * An encrypted docx is an OLE compound file holding the encrypted package; a plain one is a zip.
	 */
	@Override
	public boolean checkEncryptionImpl() throws Exception {
		InputStream in = new FileInputStream(_in);
		try {
			return OleReader.isOleHeader(in);
		} finally {
			in.close();
		}
	}

	@Override
	public void close() throws IOException {
		if (unknownData != null) {
			unknownData.close();
			unknownData = null;
		}
		if (_relsStorage != null) {
			_relsStorage.close();
			_relsStorage = null;
		}
	}

	@Override
	public void cleanup() throws Exception {
		super.cleanup();
		_currentTextLoader = null;
		_currentRels = null;
		_styles = null;
		_openFields = null;
		_openHyperlinks = null;
	}

	private void openPackage() throws Exception {
		if (encrypted) {
			// The package is decrypted with the password the listener provides.
			OleReader reader = OleReader.open(_in);
			try {
				OOXMLDecrypter decrypter = OOXMLDecrypter.createDecrypter(reader, _listener.providePassword(), null);
				_zipFile = IZipFile.open(decrypter.getInputStream());
			} finally {
				// IZipFile.open has read the decrypted package to its end, so the reader is done.
				reader.close();
			}
		} else {
			_zipFile = IZipFile.open(_in);
		}
	}

	@Override
	public void doImport() throws Exception {
		_wordDocument = _loader instanceof WordDocumentLoader ? ((WordDocumentLoader) _loader)._wordDocument : null;
		if (_wordDocument == null) {
			throw new OOXMLException("No document to load into");
		}
		_styleIds = new HashMap<String, Integer>();
		_styles = new ArrayList<DocxStyle>();
		_abstractNums = new HashMap<Integer, Integer>();
		_nums = new HashMap<Integer, Integer>();
		_footnotes = new HashMap<String, Integer>();
		_endnotes = new HashMap<String, Integer>();
		_headers = new HashMap<String, Integer>();
		_footers = new HashMap<String, Integer>();
		_comments = new HashMap<String, ElementProperties>();
		_openComments = new HashMap<String, ElementProperties>();
		_openBookmarks = new HashMap<String, BookmarkProperties>();
		_openFields = new LinkedList<FieldProperties>();
		_openHyperlinks = new LinkedList<FieldProperties>();
		_placedComments = new HashSet<String>();

		if (_wordDocument.getDocumentProperties() == null) {
			// the exporter reads the document properties of every imported document
			_wordDocument.setDocumentProperties(new DocumentProperties());
		}
		openPackage();
		unknownData = workDir.createTempFile(UNKNOWN_DATA_FILE);
		_relsStorage = workDir.createTempFile(RELS_STORAGE_FILE);
		_docxStreamNames = new DocxStreamNames(_zipFile, _relsStorage);
		_currentRels = _docxStreamNames.getDocumentRels();
		_wordDocument.setImporter(this);
		progress(50);

		readTheme();
		cancelIfNeeded();
		_loader.addDefaultFonts();
		if (_docxStreamNames.GetFontTableStreamName() != null) {
			new DocxFontTableParser(_zipFile, _docxStreamNames, _loader, this).Parse(null);
		}
		if (_docxStreamNames.GetNumberingsStreamName() != null) {
			new DocxNumberingParser(_zipFile, _docxStreamNames, this).Parse(null);
		}
		progress(100);
		cancelIfNeeded();
		if (_docxStreamNames.GetStylesStreamName() != null) {
			new DocxStylesParser(_zipFile, _docxStreamNames, this).Parse(null);
		}
		resolveStyles();
		progress(150);
		cancelIfNeeded();

		if (_docxStreamNames.GetCommentsStreamName() != null) {
			readSubDocument((IndexedTextDocument) _wordDocument.getCommentsText(),
					_docxStreamNames.GetCommentsStreamName());
			new DocxCommentsParser(_zipFile, _docxStreamNames, this).Parse(null);
		}
		if (_docxStreamNames.GetFootnotesStreamName() != null) {
			readSubDocument((IndexedTextDocument) _wordDocument.getFootnotesText(),
					_docxStreamNames.GetFootnotesStreamName());
			new DocxNotesParser(_zipFile, _docxStreamNames, this, "footnotes", "footnote", DocxStreamNames.FOOTNOTES)
					.Parse(null);
		}
		if (_docxStreamNames.GetEndnotesStreamName() != null) {
			readSubDocument((IndexedTextDocument) _wordDocument.getEndnotesText(),
					_docxStreamNames.GetEndnotesStreamName());
			new DocxNotesParser(_zipFile, _docxStreamNames, this, "endnotes", "endnote", DocxStreamNames.ENDNOTES)
					.Parse(null);
		}
		if (_docxStreamNames.GetCoreProperties() != null && _zipFile.getEntry(_docxStreamNames.GetCoreProperties()) != null) {
			new DocxDocPropsParser(_zipFile, _docxStreamNames, this).Parse(null);
		}
		progress(250);
		cancelIfNeeded();

		_currentTextLoader = (TextDocumentLoader) _loader.getMainTextLoader();
		_currentRels = _docxStreamNames.getDocumentRels();
		new DocxDocumentParser(_zipFile, _docxStreamNames, this).Parse(null);
		_currentTextLoader.loadFinished();
		progress(950);

		_loader.loadFinished();
		progress(1000);
	}

	private void readTheme() {
		String themeName = _docxStreamNames.GetThemeStreamName();
		if (themeName != null && _zipFile.getEntry(themeName) != null) {
			try {
				DrawMLTheme theme = new DrawMLTheme();
				new ThemeParser(_zipFile, themeName, theme).Parse(null);
				_theme = theme;
				_wordDocument.addTheme(ThemeConvertor.convert(theme));
				return;
			} catch (Exception e) {
				// A broken theme part leaves the document with the default theme.
				_theme = null;
			}
		}
		_loader.addDefaultTheme();
	}

	/**
	 * Makes the loader of the given text current, and the relationships of the given part those
	 * its references are resolved against.
	 */
	private void readSubDocument(IndexedTextDocument text, String streamName) throws Exception {
		_currentTextLoader = text.getLoader();
		int slash = streamName.lastIndexOf('/');
		DocxBaseRels rels = new DocxBaseRels(streamName.substring(0, slash + 1), streamName.substring(slash + 1));
		try {
			rels.parse(_zipFile);
		} catch (OOXMLException e) {
			// A part without relationships refers to nothing.
		}
		_docxStreamNames._subDocumentRels.put(streamName, rels);
		_currentRels = rels;
	}

	// --------------------------------------------------------------- document

	@Override
	public IDocumentLoader getLoader() {
		return _loader;
	}

	@Override
	public ITextLoader getCurrentTextLoader() {
		return _currentTextLoader;
	}

	private TextDocument currentText() {
		return _currentTextLoader._textDocument;
	}

	private int currentPosition() {
		return currentText().getTextLength();
	}

	@Override
	public DrawMLTheme getTheme() {
		return _theme;
	}

	@Override
	public void setStreamNamespaces(int stream, LinkedList<XMLNamespace> namespaces) {
		_streamNamespaces.put(stream, namespaces);
	}

	@Override
	public void setDefaultStreamNamespace(int stream, XMLNamespace namespace) {
		_defaultNamespaces.put(stream, namespace);
	}

	@Override
	public void setDocumentProperty(int id, Property value) {
		ElementProperties props = _wordDocument.getDocumentProperties();
		HashMapElementProperties target;
		if (props instanceof HashMapElementProperties) {
			target = (HashMapElementProperties) props;
		} else {
			target = new DocumentProperties();
			if (props != null) {
				props.copyPropertiesTo(target);
			}
			_wordDocument.setDocumentProperties(target);
		}
		target.setProperty(id, value);
	}

	// --------------------------------------------------------------- styles

	@Override
	public int getStyleId(String styleId) {
		if (styleId == null || _styleIds == null) {
			return -1;
		}
		Integer id = _styleIds.get(styleId);
		return id != null ? id : -1;
	}

	@Override
	public void addStyle(DocxStyle style) {
		if (style == null) {
			return;
		}
		int index = _wordDocument.getStyles().addStyle(style._style);
		_styleIds.put(style._styleId, index);
		_styles.add(style);
	}

	/**
	 * Points the styles at each other once all are read, and gives list styles their list.
	 */
	private void resolveStyles() {
		for (DocxStyle docxStyle : _styles) {
			Style style = docxStyle._style;
			style.setBaseID(getStyleId(docxStyle._basedOn));
			if (style instanceof ParagraphStyle) {
				((ParagraphStyle) style).setNextID(getStyleId(docxStyle._next));
			}
			if (style instanceof SpanStyle) {
				((SpanStyle) style).setLinkID(getStyleId(docxStyle._link));
			}
			if (docxStyle._numId >= 0 && style instanceof ParagraphStyle) {
				ElementProperties props = ((ParagraphStyle) style).getParagraphProps();
				HashMapElementProperties target;
				if (props instanceof HashMapElementProperties) {
					target = (HashMapElementProperties) props;
				} else {
					target = new ParagraphProperties();
					if (props != null) {
						props.copyPropertiesTo(target);
					}
					((ParagraphStyle) style).setParagraphProps(target);
				}
				target.setProperty(ParagraphProperties.ListID, IntProperty.create(getNumberingID(docxStyle._numId)));
				target.setProperty(ParagraphProperties.ListLevel, IntProperty.create(docxStyle._numLevel));
			}
		}
	}

	@Override
	public int getFontID(String fontName) {
		if (fontName == null) {
			return -1;
		}
		int id = _wordDocument.getFontId(fontName);
		if (id == -1) {
			FontProperties font = new FontProperties();
			font.setProperty(FontProperties.Name, new StringProperty(fontName));
			id = _loader.addFont(font);
		}
		return id;
	}

	// --------------------------------------------------------------- lists

	@Override
	public void addAbstractListNumbering(ListProperties props, int abstractNumId) {
		_abstractNums.put(abstractNumId, _wordDocument.addList(props));
	}

	@Override
	public void addListNumbering(ListProperties props, int numId) {
		_nums.put(numId, _wordDocument.addList(props));
	}

	@Override
	public int getAbstractNumberingID(int abstractNumId) {
		Integer id = _abstractNums.get(abstractNumId);
		return id != null ? id : -1;
	}

	@Override
	public int getNumberingID(int numId) {
		Integer id = _nums.get(numId);
		return id != null ? id : -1;
	}

	// --------------------------------------------------------------- headers, footers, notes

	private int readHeaderFooter(boolean header, String relationId) throws Exception {
		HashMap<String, Integer> known = header ? _headers : _footers;
		Integer index = known.get(relationId);
		if (index != null) {
			return index;
		}
		XMLRelationship rel = _docxStreamNames.getDocumentRels().getRelById(relationId);
		if (rel == null) {
			return -1;
		}
		String streamName = _docxStreamNames.GenerateHeaderFooterStreamName(rel._Target);
		if (_zipFile.getEntry(streamName) == null) {
			return -1;
		}
		TextDocumentLoader savedLoader = _currentTextLoader;
		DocxBaseRels savedRels = _currentRels;
		IndexedTextDocument text = (IndexedTextDocument) (header ? _wordDocument.getHeadersText()
				: _wordDocument.getFootersText());
		try {
			readSubDocument(text, streamName);
			if (header) {
				new DocxHeaderParser(_zipFile, _docxStreamNames, this, streamName).Parse(null);
			} else {
				new DocxFooterParser(_zipFile, _docxStreamNames, this, streamName).Parse(null);
			}
		} finally {
			_currentTextLoader = savedLoader;
			_currentRels = savedRels;
		}
		index = text.getNumItems() - 1;
		known.put(relationId, index);
		return index;
	}

	@Override
	public int getHeaderID(int type, String relationId) {
		try {
			return readHeaderFooter(true, relationId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public int getFooterID(int type, String relationId) {
		try {
			return readHeaderFooter(false, relationId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void endHeaderFooterText() {
		_currentTextLoader.loadFinished();
		((IndexedTextDocument) currentText()).endItem();
	}

	@Override
	public int getFootnoteID(String noteId) {
		Integer id = _footnotes.get(noteId);
		return id != null ? id : -1;
	}

	@Override
	public int getEndnoteID(String noteId) {
		Integer id = _endnotes.get(noteId);
		return id != null ? id : -1;
	}

	/**
	 * Ends the note just read as an item of the footnotes or endnotes text, whichever is current.
	 */
	@Override
	public void endNoteText(String noteType, String noteId) {
		_currentTextLoader.loadFinished();
		IndexedTextDocument text = (IndexedTextDocument) currentText();
		int index = text.endItem();
		if (text == _wordDocument.getEndnotesText()) {
			_endnotes.put(noteId, index);
		} else {
			_footnotes.put(noteId, index);
		}
	}

	// --------------------------------------------------------------- comments and bookmarks

	private ElementProperties commentProperties(String commentId) {
		ElementProperties props = _comments.get(commentId);
		if (props == null) {
			props = new CommentProperties();
			_comments.put(commentId, props);
		}
		return props;
	}

	@Override
	public void endCommentText(int commentId, CommentDocumentProperties props) {
		_currentTextLoader.loadFinished();
		int index = ((IndexedTextDocument) currentText()).endItem();
		HashMapElementProperties range = (HashMapElementProperties) commentProperties(String.valueOf(commentId));
		if (props != null) {
			props.copyPropertiesTo(range);
		}
		range.setProperty(CommentProperties.Index, IntProperty.create(index));
	}

	/**
	 * Whether the comment's range has been started in the text.
	 */
	@Override
	public boolean commentExists(String commentId) {
		return _openComments.containsKey(commentId) || _placedComments.contains(commentId);
	}

	@Override
	public void startComment(String commentId) {
		ElementProperties props = commentProperties(commentId);
		_openComments.put(commentId, props);
		currentText().comments.beginRange(currentPosition(), props);
	}

	@Override
	public void endComment(String commentId) {
		ElementProperties props = _openComments.remove(commentId);
		if (props != null) {
			currentText().comments.endRange(currentPosition(), props);
			_placedComments.add(commentId);
		}
	}

	@Override
	public void startBookmark(String bookmarkId, String name) {
		BookmarkProperties props = new BookmarkProperties();
		if (name != null) {
			props.setProperty(BookmarkProperties.Name, new StringProperty(name));
		}
		_openBookmarks.put(bookmarkId, props);
		currentText().bookmarks.beginRange(currentPosition(), props);
	}

	@Override
	public void endBookmark(String bookmarkId) {
		BookmarkProperties props = _openBookmarks.remove(bookmarkId);
		if (props != null) {
			currentText().bookmarks.endRange(currentPosition(), props);
		}
	}

	// --------------------------------------------------------------- tables

	@Override
	public void startTable() {
		_currentTextLoader.startTable();
	}

	@Override
	public void endTable() {
		_currentTextLoader.endTable();
	}

	@Override
	public void endRow() {
		_currentTextLoader.endRow();
		_tableExProperties = null;
	}

	@Override
	public void endCell() {
		_currentTextLoader.endCell();
	}

	@Override
	public void setTableProperties(TableProperties props) {
		_currentTextLoader.setTableProperties(props);
	}

	/**
	 * Table property exceptions of a row (tblPrEx); their borders and margins apply to the row.
	 */
	@Override
	public void setTableExProperties(TableProperties props) {
		_tableExProperties = props;
	}

	@Override
	public void setTableRowProperties(TableRowProperties props) {
		if (_tableExProperties != null) {
			TableRowProperties merged = new TableRowProperties();
			_tableExProperties.copyPropertiesTo(merged);
			props.copyPropertiesTo(merged);
			props = merged;
		}
		_currentTextLoader.setTableRowProperties(props);
	}

	@Override
	public void setCellProperties(CellProperties props) {
		_currentTextLoader.setCellProperties(props);
	}

	// --------------------------------------------------------------- fields and hyperlinks

	@Override
	public void startField() {
		FieldProperties field = new FieldProperties();
		field.setProperty(FieldProperties.Formula, new StringProperty(""));
		_openFields.addLast(field);
		currentText().fields.beginRange(currentPosition(), field);
	}

	@Override
	public void appendFieldFormulaText(String text) {
		if (_openFields.isEmpty() || text == null) {
			return;
		}
		FieldProperties field = _openFields.getLast();
		field.setProperty(FieldProperties.Formula,
				new StringProperty(field.getStringProperty(FieldProperties.Formula, "") + text));
	}

	/**
	 * The field's result follows; nothing changes in the model.
	 */
	@Override
	public void separateField() {
	}

	@Override
	public void endField() {
		if (!_openFields.isEmpty()) {
			currentText().fields.endRange(currentPosition(), _openFields.removeLast());
		}
	}

	/**
	 * A hyperlink becomes a HYPERLINK field to its target, or to the anchor within the document.
	 */
	@Override
	public void startHyperlink(String relationId, String anchor) throws OOXMLException {
		StringBuilder formula = new StringBuilder(FieldProperties.HyperlinkFieldName);
		String target = relationId != null && _currentRels != null ? _currentRels.getTargetById(relationId) : null;
		if (target != null) {
			formula.append(" \"").append(target).append('"');
		}
		if (anchor != null) {
			formula.append(" \\l \"").append(anchor).append('"');
		}
		FieldProperties field = new FieldProperties();
		field.setProperty(FieldProperties.Formula, new StringProperty(formula.toString()));
		_openHyperlinks.addLast(field);
		currentText().fields.beginRange(currentPosition(), field);
	}

	@Override
	public void endHyperlink() {
		if (!_openHyperlinks.isEmpty()) {
			currentText().fields.endRange(currentPosition(), _openHyperlinks.removeLast());
		}
	}

	// --------------------------------------------------------------- shapes and images

	@Override
	public Map<String, Short> getShapeTypes() {
		return _wordDocument.getShapeTypes();
	}

	@Override
	public void addShapeType(String shapeType, Short id) {
		_wordDocument.insertShapeType(shapeType, id);
	}

	@Override
	public int addShape(Shape shape) {
		return _wordDocument.insertShape(shape);
	}

	@Override
	public int addImage(String relationId) throws OOXMLException {
		String target = _currentRels != null ? _currentRels.getTargetById(relationId) : null;
		if (target == null) {
			return -1;
		}
		String root = _currentRels._docummentRoot;
		String streamName = target.startsWith("/") ? target.substring(1) : root + target;
		return _wordDocument.insertImage(new DocxImage(_zipFile, streamName, DocxImage.getMimeTypeByName(streamName)));
	}

	@Override
	public void updateDrawingID(int drawingId) {
		if (drawingId > _currentDrawingID) {
			_currentDrawingID = drawingId;
		}
	}

	// --------------------------------------------------------------- saver

	@Override
	public void markCurrentPosition() throws IOException {
		_lastMarkedPosition = unknownData.getFilePointer();
	}

	@Override
	public long getLastMarkedPosition() {
		return _lastMarkedPosition;
	}

	@Override
	public int getCurrentPosition() throws IOException {
		return (int) unknownData.getFilePointer();
	}

	@Override
	public void saveStartTag(String name, Attributes attrs) throws IOException {
		unknownData.writeByte(START_TAG);
		unknownData.writeUTF(name);
		int count = attrs != null ? attrs.getLength() : 0;
		unknownData.writeInt(count);
		for (int i = 0; i < count; i++) {
			unknownData.writeUTF(attrs.getQName(i));
			unknownData.writeUTF(attrs.getValue(i));
		}
	}

	@Override
	public void saveEndTag(String name) throws IOException {
		unknownData.writeByte(END_TAG);
		unknownData.writeUTF(name);
	}

	@Override
	public void saveText(char[] ch, int start, int length) throws IOException {
		unknownData.writeByte(TEXT);
		unknownData.writeInt(length);
		unknownData.writeChars(new String(ch, start, length));
	}
}
