/*
 * Converts one run element of a DOCX document into spans on the current text loader.
 * StartParsingTag fetches the loader and builds the child-tag map once. An rPr child goes to
 * m_rPr, whose OnRPrFinished callback stores the run properties; every other child goes through
 * HandleRunContent to a handler that calls back into this object. Plain text collects in one open
 * span counted by _textLength, and finishSpan closes it before each special symbol, note, image or
 * shape, so those get spans of their own. A note reference passed with a true flag sets
 * _customMarkFollows, which holds back most insertions until the next text or font symbol becomes
 * the note mark.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.wio.convert.docx.AlternateContent.AlternateContentHandler;
import com.lanrobex.office.wio.convert.docx.DrawingConvertor;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ShapeConvertor;
import com.lanrobex.office.wio.convert.docx.drawing.DocxDrawingHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.EmptyValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SimpleUnknownDataProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * RUN的领导者，它知道字符属性
 * 
 */
public class DocxRunHandler extends OOXMLFixedTagWithChildrenHandler implements IRunContentConsumer,
		DocxRPrHandler.IDocxRPrObserver {

	public IDocxDocument _docx;
	/**
	 * Counts characters written to the loader since the last endSpan. finishSpan only ends a span
	 * when this is positive, so zero means no span is open.
	 */
	public int _textLength;
	/**
	 * Set by OnRPrFinished and cleared in OnTagEnd. When it is null, plain text spans end without
	 * properties unless a revision flag makes finishSpan create them.
	 */
	public SpanProperties _spanProps;
	public ITextLoader _textLoader;

	/* Tag tree handling objects */
	public DocxRPrHandler m_rPr;
	public HashMap<String, OOXMLTagHandler> m_HandlersMap;

	/**
	 * _noteID and _notePropertyID hold a pending note until its custom mark text arrives.
	 */
	public int _noteID;
	public int _notePropertyID;
	/**
	 * Set only by insertNote and cleared only by text or insertSymbol. StartParsingTag does not
	 * reset it, so a pending mark carries over into following runs.
	 */
	public boolean _customMarkFollows;
	/**
	 * Scratch buffer for single characters. Only index 0 is ever written, by insertSymbol.
	 */
	public char[] _charBuffer;

	/**
	 * Revision state set from outside through setDel and setIns. No run start or end resets it, so
	 * it applies to every span that finishSpan ends until it is changed.
	 */
	public boolean isDel = false;
	public String delAuthor = "";
	public String delDate = "";

	public boolean isIns = false;
	public String insAuthor = "";
	public String insDate = "";

	/**
	 * Reset at each run start and set once the first child other than rPr starts.
	 */
	public boolean _rPrHandled;

	/**
	 * Like the soft-hyphen and continuation consumers, this adds its marker as a separate
	 * special-symbol span, and does nothing while a custom note mark is pending.
	 */
	public static class InsertSeparatorConsumer extends WeakConsumer<DocxRunHandler> implements
			EmptyValueHandler.IEmptyValueConsumer {

		public InsertSeparatorConsumer(DocxRunHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue() throws OOXMLException {
			if (!_consumer.get()._customMarkFollows) {
				_consumer.get().insertSpecialSymbol("\uE008");
			}
		}

	}

	public static class InsertContinuationSeparatorConsumer extends WeakConsumer<DocxRunHandler> implements
			EmptyValueHandler.IEmptyValueConsumer {

		public InsertContinuationSeparatorConsumer(DocxRunHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue() throws OOXMLException {
			if (!_consumer.get()._customMarkFollows) {
				_consumer.get().insertSpecialSymbol("\uE009");
			}
		}

	}

	/**
	 * Unlike the other empty-element consumers, this writes its character into the open text span
	 * instead of a separate special-symbol span.
	 */
	public static class InsertNoBreakHyphenConsumer extends WeakConsumer<DocxRunHandler> implements
			EmptyValueHandler.IEmptyValueConsumer {

		public InsertNoBreakHyphenConsumer(DocxRunHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue() throws OOXMLException {
			if (!_consumer.get()._customMarkFollows) {
				_consumer.get()._textLoader.text("\u2011");
				// The hyphen joins the open text span, so it counts toward _textLength.
				_consumer.get()._textLength++;
			}
		}

	}

	public static class InsertSoftHyphenConsumer extends WeakConsumer<DocxRunHandler> implements
			EmptyValueHandler.IEmptyValueConsumer {

		public InsertSoftHyphenConsumer(DocxRunHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue() throws OOXMLException {
			if (!_consumer.get()._customMarkFollows) {
				_consumer.get().insertSpecialSymbol("\uE00B");
			}
		}

	}

	/**
	 * 构造函数
	 * 
	 * @param aDocx
	 */
	public DocxRunHandler(IDocxDocument aDocx) {
		super("r");
		// With a null document only the tag name is set: m_rPr and _charBuffer stay null.
		if (aDocx == null) {
			return;
		}

		_docx = aDocx;
		m_rPr = new DocxRPrHandler(this, aDocx);
		_charBuffer = new char[20];
	}

	/**
	 * Ends the open span only if text was written. Revision properties are set on _spanProps
	 * itself, which is created when absent, so they also carry over to later spans and copies made
	 * in the same run.
	 */
	private void finishSpan() {
		if (_textLength > 0) {
			if (isDel) {
				if (_spanProps == null)
					_spanProps = new SpanProperties();
				_spanProps.setProperty(SpanProperties.Deleted, BooleanProperty.TRUE);
				_spanProps.setProperty(RevisionsProperties.authorDel, new StringProperty(delAuthor));
				_spanProps.setProperty(RevisionsProperties.dateDel, new StringProperty(delDate));
			}

			if (isIns) {
				if (_spanProps == null)
					_spanProps = new SpanProperties();
				_spanProps.setProperty(SpanProperties.Inserted, BooleanProperty.TRUE);
				_spanProps.setProperty(RevisionsProperties.authorIns, new StringProperty(insAuthor));
				_spanProps.setProperty(RevisionsProperties.dateIns, new StringProperty(insDate));
			}

			if (_spanProps != null)
				_textLoader.setSpanProperties(_spanProps);
			_textLoader.endSpan();
			_textLength = 0;
		}
	}

	/**
	 * Does nothing while a mark is already pending or when the id is -1. Otherwise it ends the
	 * open text first. Without the flag, the marker is written as its own span. With the flag,
	 * nothing is written: the id and property wait for the next text or font symbol.
	 */
	private void insertNote(int id, int propertyID, String char2Insert, boolean isEndnote) {
		if (!_customMarkFollows && id != -1) {

			finishSpan();

			if (!isEndnote) {

				HashMapElementProperties spanProps;

				// The note id goes on a copy so that it does not leak into _spanProps and from
				// there into later text spans.
				if (_spanProps != null)
					spanProps = (SpanProperties) _spanProps.clone();
				else
					spanProps = new SpanProperties();

				_textLoader.text(char2Insert);
				spanProps.setProperty(propertyID, IntProperty.create(id));

				_textLoader.setSpanProperties(spanProps);
				_textLoader.endSpan();

			} else {
				_customMarkFollows = true;
				_noteID = id;
				_notePropertyID = propertyID;
			}
		}
	}

	/**
	 * Looks the child up by its local name. If that fails, it strips the tag again against the
	 * namespace with ID -10 and tries once more. Tags found under neither name are passed to
	 * StartUnknownTag, so their content is skipped.
	 */
	public void HandleRunContent(OOXMLParser parser, String uri, Attributes attrs) throws SAXException {
		OOXMLTagHandler handler;
		String localName = StripTagName(uri, parser);
		handler = m_HandlersMap.get(localName);
		if (handler != null) {
			StartAndPushHandler(handler, parser, uri, attrs);
		} else {
			localName = OOXMLTagHandler.StripTagName(uri, parser.GetNameSpaceByID(-10));
			handler = m_HandlersMap.get(localName);
			if (handler != null)
				StartAndPushHandler(handler, parser, uri, attrs);
			else
				parser.StartUnknownTag();
		}
	}

	/**
	 * Called lazily from StartParsingTag, so one set of child handlers is shared by every run this
	 * handler parses. The fldChar and instrText handlers report to the document, not to this run.
	 */
	public void InitTagTree() {
		m_HandlersMap = new HashMap<String, OOXMLTagHandler>();

		m_HandlersMap.put("br", new DocxBreakHandler(this));
		m_HandlersMap.put("t", new DocxTextHandler(this));
		m_HandlersMap.put("delText", new DocxDelTextHandler(this));
		m_HandlersMap.put("noBreakHyphen", new EmptyValueHandler("noBreakHyphen", new InsertNoBreakHyphenConsumer(this)));
		m_HandlersMap.put("softHyphen", new EmptyValueHandler("softHyphen", new InsertSoftHyphenConsumer(this)));
		m_HandlersMap.put("separator", new EmptyValueHandler("separator", new InsertSeparatorConsumer(this)));
		m_HandlersMap.put("continuationSeparator", new EmptyValueHandler("continuationSeparator",
				new InsertContinuationSeparatorConsumer(this)));
		m_HandlersMap.put("footnoteReference", new DocxFootnoteIDHandler(this));
		m_HandlersMap.put("endnoteReference", new DocxEndnoteIDHandler(this));
		m_HandlersMap.put("commentReference", new DocxCommentReferenceHandler(this));
		m_HandlersMap.put("footnoteRef", new DocxFootnoteRefHandler(this));
		m_HandlersMap.put("endnoteRef", new DocxEndnoteRefHandler(this));
		m_HandlersMap.put("annotationRef", new DocxAnnotationRefHandler(this));
		m_HandlersMap.put("sym", new DocxSymbolHandler(this));
		m_HandlersMap.put("tab", new DocxTabHandler(this));
		m_HandlersMap.put("object", new DocxObjectHandler(this, _docx));
		m_HandlersMap.put("pict", new DocxPictHandler(this, _docx, false));
		m_HandlersMap.put("fldChar", new DocxFldCharHandler(_docx));
		m_HandlersMap.put("instrText", new DocxInstrTextHandler(_docx));
		m_HandlersMap.put("drawing", new DocxDrawingHandler(this));
		m_HandlersMap.put("AlternateContent", new AlternateContentHandler(this, _docx));
	}

	@Override
	public void OnRPrFinished(SpanProperties aSpanProps) throws OOXMLException {		
		_spanProps = aSpanProps;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Trailing text is ended with the run properties before they are dropped, so the next run
		// does not inherit them.
		super.OnTagEnd(parser);
		finishSpan();
		_spanProps = null;
	}

	@Override
	public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);
		// Reset per run.
		_rPrHandled = false;
		/* Clear per-run-content counters */
		_textLength = 0;

		/* Initialize tree handling objects */
		if (m_HandlersMap == null)
			InitTagTree();

		// Re-read at every run start rather than kept from the constructor.
		_textLoader = _docx.getCurrentTextLoader();
	}

	/**
	 * Only inline or anchored drawings are converted; any other element is ignored. An IOException
	 * leaves the shape null, so nothing is inserted. The shape is registered with the document and
	 * referenced by a one-character span holding only its ShapeId, without the run properties.
	 */
	@Override
	public void addDrawing(OfficeElement aDrawing) {
		if (CT_Inline.class.isInstance(aDrawing) || CT_Anchor.class.isInstance(aDrawing)) {
			if (!_customMarkFollows) {
				finishSpan();
				IShapeConvertor shapeConvertor = new DrawingConvertor(aDrawing, _docx);
				Shape shape = null;
				try {
					shape = shapeConvertor.convert();
				} catch (IOException e) {

				}

				if (shape != null) {
					HashMapElementProperties spanProps = new SpanProperties();
					int shapeID = _docx.addShape(shape);
					spanProps.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeID));
					_textLoader.text(new Character((char) 0xE001).toString());
					_textLoader.setSpanProperties(spanProps);
					_textLoader.endSpan();
				}
			}
		}
	}

	/**
	 * Works like addDrawing, but converts any element with the document's shape types and writes a
	 * different marker character.
	 */
	@Override
	public void addShape(OfficeElement aShape) {
		if (!_customMarkFollows) {
			finishSpan();
			IShapeConvertor shapeConvertor = new ShapeConvertor(aShape, _docx.getShapeTypes(), _docx);
			Shape shape = null;
			try {
				shape = shapeConvertor.convert();
			} catch (IOException e) {
			}
			
			if (shape != null) {
				
				HashMapElementProperties spanProps = new SpanProperties();
				int shapeID = _docx.addShape(shape);
				spanProps.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeID));
				_textLoader.text(new Character((char) 0xE008).toString());
				_textLoader.setSpanProperties(spanProps);
				_textLoader.endSpan();
			}
		}
	}

	@Override
	public void addShapeType(String aElm, Short aID) {
		_docx.addShapeType(aElm, aID);
	}

	/**
	 * Ends the open text, then creates an empty start/end comment range for any id the document
	 * does not know yet.
	 */
	@Override
	public void commentReference(String aID) {
		finishSpan();
		if (!_docx.commentExists(aID)) {
			_docx.startComment(aID);
			_docx.endComment(aID);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attrs) throws SAXException {

		String localName = StripTagName(uri, parser);

		// rPr goes to the shared m_rPr handler. Every other tag counts as run content and marks
		// rPr as handled.
		if (localName.compareTo("rPr") == 0) {
			StartAndPushHandler(m_rPr, parser, uri, attrs);
		} else {
			_rPrHandled = true;
			HandleRunContent(parser, uri, attrs);
		}
	}

	@Override
	public void insertAnnotationRef() throws OOXMLException {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE00A");
	}

	@Override
	public void insertColumnBreak() throws OOXMLException {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE001");
	}

	@Override
	public void insertEndnote(String aID, boolean isEndnote) {
		// The document maps the XML id to its own id. insertNote ignores the result when it is -1.
		int id = _docx.getEndnoteID(aID);
		insertNote(id, 124, "\uE003", isEndnote);
	}

	@Override
	public void insertEndnoteRef() {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE007");
	}

	@Override
	public void insertFootnote(String aFootnoteNoteId, boolean isEndnote) {
		int id = _docx.getFootnoteID(aFootnoteNoteId);
		insertNote(id, 125, "\uE004", isEndnote);
	}

	@Override
	public void insertFootnoteRef() {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE006");
	}

	/**
	 * Builds an inline picture shape with preset geometry and zero offset, fills it with the image
	 * the document registers for href, and references it by a one-character span carrying the new
	 * ShapeId.
	 */
	@Override
	public void insertImage(String href, int extentWidth, int extentHeight, boolean flipH, int drawingID,
			SimpleUnknownDataProperty crop) throws OOXMLException {
		if (!_customMarkFollows) {
			finishSpan();
			// Creating properties here changes the run state, so later text spans in this run get
			// a property set even when the run had no rPr.
			if (_spanProps == null)
				_spanProps = new SpanProperties();
			if (_spanProps != null) {
				ShapeProperty.Builder builder = new ShapeProperty.Builder();
				builder.setShapeId(StringProperty.create(String.valueOf(drawingID)));
				builder.setShapeType(IntProperty.create(75));
				builder.setShapeName(StringProperty.create(OliveSpt.typeToName((short) 75)));
				builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
				builder.setShapeGeometry(PresetGeometryProperty.createDefault());
				builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));

				TransformProperty.Builder transformBuilder = new TransformProperty.Builder();
				transformBuilder.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
				transformBuilder.setShapeWrap(new WrapProperty.WrapInline());
				transformBuilder.setOffsetX(WidthProperty.create(2, 0L));
				transformBuilder.setOffsetY(WidthProperty.create(2, 0L));
				// Integer arithmetic: an extent of 127000 gives 127000*20/12700 = 200, and the -1
				// from insertPicture gives -20/12700 = 0.
				transformBuilder.setWidth(WidthProperty.create(2, extentWidth * 20 / 12700));
				transformBuilder.setHeight(WidthProperty.create(2, extentHeight * 20 / 12700));
				builder.setShapeTransform(transformBuilder.build());

				int imageID = _docx.addImage(href);

				FillProperty.BlipFill blip = new FillProperty.BlipFill(IntProperty.create(imageID),
						new PercentageBoundProperty(0, 0, 0, 0), new PercentageBoundProperty(0, 0, 0, 0), null, null);
				builder.setShapeFill(new FillProperty.GroupFill(blip, FillProperty.NoFill.getInstance()));

				ShapeProperty shape = builder.build();
				SingleShape singleShape = new SingleShape(shape);
				int shapeID = _docx.addShape(singleShape);

				HashMapElementProperties spanProps = new SpanProperties();

				spanProps.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeID));
				_textLoader.text(new Character((char) 0xE001).toString());
				_textLoader.setSpanProperties(spanProps);
				_textLoader.endSpan();

				// Reported after the shape has been added.
				_docx.updateDrawingID(drawingID);
			}
		}
	}

	@Override
	public void insertObject(String href, int width, int height, SimpleUnknownDataProperty crop) throws OOXMLException {
		if (!_customMarkFollows) {
			// Passes drawing id 0 and no horizontal flip.
			insertImage(href, width, height, false, 0, crop);
		}
	}

	@Override
	public void insertPageBreak() throws OOXMLException {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE000");
	}

	@Override
	public void insertPicture(String href, SimpleUnknownDataProperty crop) throws OOXMLException {
		if (!_customMarkFollows) {
			insertImage(href, -1, -1, false, 0, crop);
		}
	}

	/**
	 * Callers check _customMarkFollows; this method does not. The copy is taken before finishSpan,
	 * so revision properties that finishSpan adds in this same call are missing from it. The
	 * symbol does not count toward _textLength.
	 */
	public void insertSpecialSymbol(String aSpecial) {
		HashMapElementProperties spanProps;

		if (_spanProps != null)
			spanProps = (SpanProperties) _spanProps.clone();
		else
			spanProps = new SpanProperties();

		spanProps.setProperty(SpanProperties.SpecialSymbolSpan, BooleanProperty.TRUE);

		finishSpan();

		_textLoader.setSpanProperties(spanProps);
		_textLoader.text(aSpecial);
		_textLoader.endSpan();
	}

	@Override
	public void insertSymbol(String font, int ch) {
		// We mean unicode character
		if (font == null) {
			// Keeps only the low 16 bits: 0x1F600 becomes 0xF600.
			_charBuffer[0] = (char) (ch & 0xFFFF);
			text(_charBuffer, 0, 1);
			return;
		}

		int fontID = _docx.getFontID(font);

		HashMapElementProperties spanProps;

		if (_spanProps != null)
			spanProps = (SpanProperties) _spanProps.clone();
		else
			spanProps = new SpanProperties();

		spanProps.setProperty(SpanProperties.FontName, IntProperty.create(fontID));
		spanProps.setProperty(SpanProperties.HAnsiFontName, IntProperty.create(fontID));

		// Copying first and ending text second keeps the symbol's font out of the preceding text
		// span.
		finishSpan();

		// A font symbol takes up a pending custom note mark just as text does, so the note id
		// rides on this symbol span.
		if (_customMarkFollows) {
			_customMarkFollows = false;
			spanProps.setProperty(_notePropertyID, IntProperty.create(_noteID));
		}

		_textLoader.setSpanProperties(spanProps);
		_charBuffer[0] = (char) (ch & 0xFFFF);
		CharBuffer buff = CharBuffer.wrap(_charBuffer, 0, 1);
		_textLoader.text(buff);
		_textLoader.endSpan();
	}

	@Override
	public void insertTab() {
		// The tab joins the open text span and is counted like text.
		if (!_customMarkFollows) {
			_textLoader.text("\t");
			_textLength++;
		}
	}

	@Override
	public void insertTextWrappingBreak() throws OOXMLException {
		if (!_customMarkFollows)
			insertSpecialSymbol("\uE002");
	}

	public void setDel(boolean aIsDel, String aDelAuthor, String aDelDate) {
		isDel = aIsDel;
		// The author and date are kept only when the flag is set, so clearing it leaves the old
		// values in place.
		if (aIsDel) {
			delAuthor = aDelAuthor;
			delDate = aDelDate;
		}
	}

	public void setIns(boolean aIsIns, String aInsAuthor, String aInsDate) {
		// Unlike setDel, the author and date are stored even when the flag is false.
		isIns = aIsIns;
		insAuthor = aInsAuthor;
		insDate = aInsDate;
	}

	@Override
	public void text(char[] c, int start, int end) {
		// end is passed to CharBuffer.wrap as a length, and _textLength grows by that same count.
		_textLength += end;
		CharBuffer buff = CharBuffer.wrap(c, start, end);
		_textLoader.text(buff);

		// The first text after a custom note mark becomes the mark. It is closed as its own span
		// carrying the note id, and _textLength is reset so finishSpan does not close it again.
		// Without run properties the mark span gets new empty properties carrying the note id.
		if (_customMarkFollows) {
			/* TODO use inserted note instead of copying */
			_customMarkFollows = false;
			HashMapElementProperties aSpanProps;
			if (_spanProps != null)
				aSpanProps = (SpanProperties) _spanProps.clone();
			else
				aSpanProps = new SpanProperties();
			aSpanProps.setProperty(_notePropertyID, IntProperty.create(_noteID));
			_textLoader.setSpanProperties(aSpanProps);
			_textLoader.endSpan();
			_textLength = 0;
		}
	}

}
