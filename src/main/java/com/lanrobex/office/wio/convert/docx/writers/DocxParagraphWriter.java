package com.lanrobex.office.wio.convert.docx.writers;

import android.graphics.Rect;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.IRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.CommentProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Writes the paragraphs of one text as w:p elements: the paragraph properties (with the mark's
 * run properties and the properties of a section that ends with the paragraph), then runs for
 * the text, breaks, tabs, note references, shapes and pictures, with the fields, bookmarks and
 * comment ranges of the text around them. Special characters are those the docx reader puts in
 * the text (U+E000 page break ... U+E00B soft hyphen). One instance is used per text, as field
 * and comment ranges may run over several paragraphs.
 */
public class DocxParagraphWriter {

	public static final byte[] P = "p".getBytes();
	public static final byte[] R = "r".getBytes();

	public IDocxDocumentProvider _docx;
	public IEditableTextDocument _text;
	public DocxSectPrWriter _sectPrWriter;

	/** The start of the text inside the text that holds it (an item of an indexed text), else 0. */
	public int _base;

	/** Fields opened and not yet ended, innermost last. */
	public LinkedList<RangesTree.Range<FieldProperties>> _openFields = new LinkedList<RangesTree.Range<FieldProperties>>();
	/** Comments whose range is open, by their properties. */
	public IdentityHashMap<ElementProperties, Integer> _openComments = new IdentityHashMap<ElementProperties, Integer>();

	public HashMap<Integer, List<Integer>> _bookmarkStarts;
	public HashMap<Integer, List<Integer>> _bookmarkEnds;
	public ArrayList<RangesTree.Range<BookmarkProperties>> _bookmarks;

	/** Ids of w:ins / w:del revisions. */
	public int _revisionId;

	public DocxParagraphWriter(IDocxDocumentProvider docx, IEditableTextDocument text) {
		_docx = docx;
		_sectPrWriter = new DocxSectPrWriter(docx);
		setText(text);
	}

	public void setText(IEditableTextDocument text) {
		_text = text;
		_openFields.clear();
		_openComments.clear();
		_bookmarks = null;
		_base = text instanceof IndexedTextDocument.Item ? ((IndexedTextDocument.Item) text)._start : 0;
	}

	// ---- bookmarks

	private void initBookmarks() {
		_bookmarks = new ArrayList<RangesTree.Range<BookmarkProperties>>();
		_bookmarkStarts = new HashMap<Integer, List<Integer>>();
		_bookmarkEnds = new HashMap<Integer, List<Integer>>();
		if (!_text.hasBookmarks()) {
			return;
		}
		int length = _text.getTextLength();
		for (RangesTree.Range<BookmarkProperties> range : _text.getBookmarks()) {
			int start = range.startPosition - _base;
			int end = range.endPosition - _base;
			if (start < 0 || start > length || end < start) {
				continue;
			}
			int id = _bookmarks.size();
			_bookmarks.add(range);
			add(_bookmarkStarts, start, id);
			add(_bookmarkEnds, Math.min(end, length), id);
		}
	}

	private static void add(HashMap<Integer, List<Integer>> map, int key, int value) {
		List<Integer> list = map.get(key);
		if (list == null) {
			list = new ArrayList<Integer>();
			map.put(key, list);
		}
		list.add(value);
	}

	// ---- events at a position

	private boolean fieldEndsAt(int pos) {
		for (RangesTree.Range<FieldProperties> f : _openFields) {
			if (f.endPosition - _base == pos) {
				return true;
			}
		}
		return false;
	}

	private List<RangesTree.Range<FieldProperties>> fieldsStartingAt(int pos) {
		List<RangesTree.Range<FieldProperties>> result = null;
		IRangesIterator<FieldProperties> it = _text.getFieldsAtPosition(pos);
		while (it != null && it.hasNext()) {
			FieldProperties field = it.next();
			RangesTree.Range<FieldProperties> range = _text.getFieldRange(field, pos);
			if (range != null && range.startPosition - _base == pos && !_openFields.contains(range)) {
				if (result == null) {
					result = new ArrayList<RangesTree.Range<FieldProperties>>();
				}
				result.add(range);
			}
		}
		return result;
	}

	private Map<ElementProperties, Integer> commentsAt(int pos) {
		IdentityHashMap<ElementProperties, Integer> result = new IdentityHashMap<ElementProperties, Integer>();
		if (pos >= _text.getTextLength() || !_text.isInComment(pos)) {
			return result;
		}
		IRangesIterator<ElementProperties> it = _text.getCommentsAtPosition(pos);
		while (it != null && it.hasNext()) {
			ElementProperties props = it.next();
			result.put(props, props.getIntProperty(CommentProperties.Index, -1));
		}
		return result;
	}

	private boolean commentsChangeAt(int pos) {
		Map<ElementProperties, Integer> now = commentsAt(pos);
		if (now.size() != _openComments.size()) {
			return true;
		}
		for (ElementProperties p : now.keySet()) {
			if (!_openComments.containsKey(p)) {
				return true;
			}
		}
		return false;
	}

	private boolean eventAt(int pos) {
		return _bookmarkStarts.containsKey(pos) || _bookmarkEnds.containsKey(pos) || fieldEndsAt(pos)
				|| fieldsStartingAt(pos) != null || commentsChangeAt(pos);
	}

	/**
	 * Writes what ends at pos (fields, comments, bookmarks) and, unless closingOnly, what starts
	 * there. Bookmark starts are written either way, before the ends, so an empty bookmark or one
	 * starting at the paragraph mark keeps its start.
	 */
	private void writeEventsAt(OOXMLStreamWriter writer, int pos, boolean closingOnly) throws IOException {
		// fields ending here, innermost first
		while (!_openFields.isEmpty() && _openFields.getLast().endPosition - _base <= pos) {
			_openFields.removeLast();
			writeFldChar(writer, "end");
		}
		Map<ElementProperties, Integer> now = closingOnly ? new IdentityHashMap<ElementProperties, Integer>()
				: commentsAt(pos);
		for (Map.Entry<ElementProperties, Integer> e : new ArrayList<Map.Entry<ElementProperties, Integer>>(
				_openComments.entrySet())) {
			if (!now.containsKey(e.getKey()) && (!closingOnly || commentEndsAt(e.getKey(), pos))) {
				_openComments.remove(e.getKey());
				writeCommentEnd(writer, e.getValue());
			}
		}
		List<Integer> starts = _bookmarkStarts.get(pos);
		if (starts != null) {
			for (Integer id : starts) {
				writer.startAttributedTag("bookmarkStart".getBytes());
				writer.writeIntAttribute("id".getBytes(), id);
				writer.writeAttribute("name".getBytes(),
						_bookmarks.get(id).properties.getStringProperty(BookmarkProperties.Name, "_" + id).getBytes("UTF-8"));
				writer.endAttributesOnlyTag();
			}
			_bookmarkStarts.remove(pos);
		}
		List<Integer> ends = _bookmarkEnds.get(pos);
		if (ends != null) {
			for (Integer id : ends) {
				writer.startAttributedTag("bookmarkEnd".getBytes());
				writer.writeIntAttribute("id".getBytes(), id);
				writer.endAttributesOnlyTag();
			}
			_bookmarkEnds.remove(pos);
		}
		if (closingOnly) {
			return;
		}
		for (Map.Entry<ElementProperties, Integer> e : now.entrySet()) {
			if (!_openComments.containsKey(e.getKey())) {
				_openComments.put(e.getKey(), e.getValue());
				writer.startAttributedTag("commentRangeStart".getBytes());
				writer.writeIntAttribute("id".getBytes(), e.getValue());
				writer.endAttributesOnlyTag();
			}
		}
		List<RangesTree.Range<FieldProperties>> fields = fieldsStartingAt(pos);
		if (fields != null) {
			for (RangesTree.Range<FieldProperties> field : fields) {
				_openFields.addLast(field);
				writeFldChar(writer, "begin");
				writer.startTag(R);
				writer.startAttributedTag("instrText".getBytes());
				writer.write(" xml:space=\"preserve\"");
				writer.endAttributedStartTag();
				writer.writeText(field.properties.getStringProperty(FieldProperties.Formula, ""));
				writer.endTag("instrText".getBytes());
				writer.endTag(R);
				writeFldChar(writer, "separate");
			}
		}
	}

	/** Whether the comment is no longer present right at pos (its range ends at pos). */
	private boolean commentEndsAt(ElementProperties comment, int pos) {
		return !commentsAt(pos).containsKey(comment);
	}

	private void writeCommentEnd(OOXMLStreamWriter writer, int id) throws IOException {
		writer.startAttributedTag("commentRangeEnd".getBytes());
		writer.writeIntAttribute("id".getBytes(), id);
		writer.endAttributesOnlyTag();
		writer.startTag(R);
		writer.startAttributedTag("commentReference".getBytes());
		writer.writeIntAttribute("id".getBytes(), id);
		writer.endAttributesOnlyTag();
		writer.endTag(R);
	}

	private void writeFldChar(OOXMLStreamWriter writer, String type) throws IOException {
		writer.startTag(R);
		writer.startAttributedTag("fldChar".getBytes());
		writer.writeAttribute("fldCharType".getBytes(), type.getBytes());
		writer.endAttributesOnlyTag();
		writer.endTag(R);
	}

	// ---- paragraphs

	/**
	 * Writes the paragraph starting at start and returns the position after it (after its mark).
	 */
	public int writeParagraphAt(int start, OOXMLStreamWriter writer) throws IOException, OOXMLException {
		if (_bookmarks == null) {
			initBookmarks();
		}
		int length = _text.getTextLength();
		int end = start + _text.howLongIsElementAt(start, ElementPropertiesType.paragraphProperties);
		if (end <= start || end > length) {
			end = length;
		}
		// the paragraph mark is the last character; it carries the mark's run properties
		int textEnd = end - 1;
		CharSequence mark = textEnd >= start ? _text.getText(textEnd, 1) : null;
		if (mark == null || mark.length() == 0 || mark.charAt(0) != '\n') {
			textEnd = end;
		}

		writer.startTag(P);

		ElementProperties paraProps = _text.getPropertiesAt(start, ElementPropertiesType.paragraphProperties);
		ElementProperties markProps = textEnd < end ? _text.getPropertiesAt(textEnd, ElementPropertiesType.spanProperties)
				: null;
		ElementProperties sectProps = null;
		if (_text instanceof TextDocument && end < length) {
			// a section that ends with this paragraph (the last one is written by the body)
			TextDocument td = (TextDocument) _text;
			int sectEnd = (end - 1) + td.howLongIsSectionAt(end - 1);
			if (sectEnd == end) {
				sectProps = td.getSectionPropertiesAt(end - 1);
			}
		}
		((DocxStreamWriter) writer).writeParagraphProperties(paraProps, markProps, _sectPrWriter, sectProps);

		int pos = start;
		while (pos < textEnd) {
			writeEventsAt(writer, pos, false);
			int spanEnd = Math.min(pos + Math.max(1, _text.howLongIsElementAt(pos, ElementPropertiesType.spanProperties)),
					textEnd);
			int next = pos + 1;
			while (next < spanEnd && !eventAt(next)) {
				next++;
			}
			writeRun(writer, pos, next);
			pos = next;
		}
		// what ends at the paragraph mark is closed inside the paragraph, and at the end of the
		// text what ends after it
		writeEventsAt(writer, textEnd, true);
		if (end == length && end != textEnd) {
			writeEventsAt(writer, end, true);
		}

		writer.endTag(P);
		return end;
	}

	// ---- runs

	private void startRun(OOXMLStreamWriter writer, ElementProperties props) throws IOException {
		writer.startTag(R);
		ElementProperties runProps = runProperties(props);
		((DocxStreamWriter) writer).writeSpanProperties(runProps);
	}

	/**
	 * The run properties to write: those of the span without the ones the writer puts elsewhere
	 * (shape, image, note ids, the special symbol flag, revision marks).
	 */
	private ElementProperties runProperties(ElementProperties props) {
		if (props == null) {
			return null;
		}
		int[] skip = { 121, 122, 124, 125, 126, 131, 132, 139, 1810, 1811, 1812, 1813 };
		boolean any = false;
		for (int id : skip) {
			any |= props.getProperty(id) != null;
		}
		if (!any) {
			return props;
		}
		HashMapElementProperties copy = new SpanProperties();
		props.copyPropertiesTo(copy);
		for (int id : skip) {
			copy.removeProperty(id);
		}
		return copy;
	}

	private void writeEmpty(OOXMLStreamWriter writer, String tag) throws IOException {
		writer.addTag(tag.getBytes());
		writer.endAttributesOnlyTag();
	}

	private void writeRun(OOXMLStreamWriter writer, int start, int end) throws IOException, OOXMLException {
		ElementProperties props = _text.getPropertiesAt(start, ElementPropertiesType.spanProperties);
		String text = _text.getText(start, end - start).toString();

		boolean deleted = props != null && props.getBooleanProperty(SpanProperties.Deleted, false);
		boolean inserted = props != null && props.getBooleanProperty(SpanProperties.Inserted, false);
		if (deleted || inserted) {
			byte[] tag = (deleted ? "del" : "ins").getBytes();
			writer.startAttributedTag(tag);
			writer.writeIntAttribute("id".getBytes(), _revisionId++);
			String author = props.getStringProperty(deleted ? 1810 : 1811, null);
			String date = props.getStringProperty(deleted ? 1812 : 1813, null);
			if (author != null) {
				writer.writeAttribute("author".getBytes(), author.getBytes("UTF-8"));
			}
			if (date != null && date.length() > 0) {
				writer.writeAttribute("date".getBytes(), date.getBytes("UTF-8"));
			}
			writer.endAttributedStartTag();
			writeRunContent(writer, props, text, deleted);
			writer.endTag(tag);
		} else {
			writeRunContent(writer, props, text, false);
		}
	}

	private void writeRunContent(OOXMLStreamWriter writer, ElementProperties props, String text, boolean deleted)
			throws IOException, OOXMLException {
		startRun(writer, props);

		IntProperty shapeId = props != null ? (IntProperty) props.getProperty(SpanProperties.ShapeId) : null;
		IntProperty footnote = props != null ? (IntProperty) props.getProperty(SpanProperties.FootnoteID) : null;
		IntProperty endnote = props != null ? (IntProperty) props.getProperty(SpanProperties.EndnoteID) : null;
		IntProperty image = props != null ? (IntProperty) props.getProperty(SpanProperties.Image) : null;
		boolean special = props != null && props.getBooleanProperty(SpanProperties.SpecialSymbolSpan, false);

		if (shapeId != null) {
			IWordDocument doc = _docx.getWordDocument();
			Shape shape = doc instanceof WordDocument ? ((WordDocument) doc).getShape(shapeId.getValue()) : null;
			if (shape != null) {
				new DocxShapeWriter(DocxStrings_pict, _docx, shape).write(writer);
			}
		} else if (image != null) {
			writeImage(writer, image.getValue());
		} else if (footnote != null || endnote != null) {
			String tag = footnote != null ? "footnoteReference" : "endnoteReference";
			writer.startAttributedTag(tag.getBytes());
			writer.writeIntAttribute("id".getBytes(), (footnote != null ? footnote : endnote).getValue());
			writer.endAttributesOnlyTag();
		} else if (special) {
			for (int i = 0; i < text.length(); i++) {
				writeSpecial(writer, text.charAt(i));
			}
		} else {
			writeText(writer, text, deleted);
		}
		writer.endTag(R);
	}

	private static final byte[] DocxStrings_pict = "pict".getBytes();

	private void writeSpecial(OOXMLStreamWriter writer, char c) throws IOException {
		switch (c) {
		case '\uE000':
			writer.startAttributedTag("br".getBytes());
			writer.writeAttribute("type".getBytes(), "page".getBytes());
			writer.endAttributesOnlyTag();
			break;
		case '\uE001':
			writer.startAttributedTag("br".getBytes());
			writer.writeAttribute("type".getBytes(), "column".getBytes());
			writer.endAttributesOnlyTag();
			break;
		case '\uE002':
			writeEmpty(writer, "br");
			break;
		case '\uE006':
			writeEmpty(writer, "footnoteRef");
			break;
		case '\uE007':
			writeEmpty(writer, "endnoteRef");
			break;
		case '\uE008':
			writeEmpty(writer, "separator");
			break;
		case '\uE009':
			writeEmpty(writer, "continuationSeparator");
			break;
		case '\uE00A':
			writeEmpty(writer, "annotationRef");
			break;
		case '\uE00B':
			writeEmpty(writer, "softHyphen");
			break;
		default:
			writeText(writer, String.valueOf(c), false);
			break;
		}
	}

	/** Text, with tabs, non-breaking hyphens and line breaks as their own elements. */
	private void writeText(OOXMLStreamWriter writer, String text, boolean deleted) throws IOException {
		byte[] tag = (deleted ? "delText" : "t").getBytes();
		StringBuilder pending = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String element = null;
			if (c == '\t') {
				element = "tab";
			} else if (c == '\u2011') {
				element = "noBreakHyphen";
			} else if (c == '\u000B' || c == '\r') {
				element = "br";
			}
			if (element == null) {
				pending.append(c);
				continue;
			}
			flushText(writer, tag, pending);
			writeEmpty(writer, element);
		}
		flushText(writer, tag, pending);
	}

	private void flushText(OOXMLStreamWriter writer, byte[] tag, StringBuilder text) throws IOException {
		if (text.length() == 0) {
			return;
		}
		writer.startAttributedTag(tag);
		writer.write(" xml:space=\"preserve\"");
		writer.endAttributedStartTag();
		writer.writeText(text.toString());
		writer.endTag(tag);
		text.setLength(0);
	}

	/** An image of the document placed inline, as a VML shape filled with the picture. */
	private void writeImage(OOXMLStreamWriter writer, int index) throws IOException {
		ImageSource source = _docx.getWordDocument().getImage(index);
		String rid = _docx.writeImage(source);
		if (rid == null) {
			return;
		}
		Rect size = _docx.getImageSize(source);
		writer.startTag(DocxStrings_pict);
		writer.write("<v:shape id=\"_x0000_i" + _docx.getCurrentDrawingID() + "\" type=\"#_x0000_t75\" style=\"width:"
				+ (size != null ? size.width() * 72 / 96 : 0) + "pt;height:" + (size != null ? size.height() * 72 / 96 : 0)
				+ "pt\"><v:imagedata r:id=\"" + rid + "\" o:title=\"\"/></v:shape>");
		writer.endTag(DocxStrings_pict);
	}
}
