/*
 * Parses a table element, bracketing it with startTable and endTable on the document and
 * dispatching its children through a chain of start handlers held in m_StartHandler. TblHandler
 * takes bookmarks before the properties; HandleTableProperties then takes one tblPr and, after it,
 * one tblGrid. HandleContentRowContent takes the rows, pushing a DocxTRHandler per tr, with
 * HandleSdtContent stepping in for sdt wrappers. Each stage moves to the next by replacing
 * m_StartHandler and forwarding the current element. mTableProperties links the stages:
 * setTableProperties stores what DocxTblPrHandler reports, and DocxTblGridHandler reads it back
 * through tableProperties().
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.google.common.base.Preconditions;
public class DocxTblHandler extends OOXMLAdvancedTagHandler implements DocxTblPrExHandler.IDocxTblPrConsumer, DocxTblGridHandler.IDocxTblGridConsumer{

	public WeakReference<IDocxDocument> _docx;
	/**
	 * Created once in the constructor and reinstalled at every tag start.
	 */
	public TblHandler _tblHandler;

	/**
	 * properties of the current <tbl>
	 */
	public TableProperties mTableProperties;
	/**
	 * Reset at every start, these flags let tblPr and tblGrid each be taken once and in that
	 * order.
	 */
	public boolean m_tblPrFound, m_tblGridFound;

	public static class HandleTableProperties extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {
		public HandleTableProperties(DocxTblHandler consumer) {
			super(consumer);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {
			DocxTblHandler consumer = _consumer.get();
			String strippedTagName = consumer.StripTagName(tagName, parser);
			// For tblPr, tblGrid, tr, the first two are pushed here and tr switches to row
			// handling; a second tblPr also switches, and is then skipped as unknown there.
			if (!consumer.m_tblPrFound && strippedTagName.compareTo("tblPr") == 0) {
				consumer.m_tblPrFound = true;

				consumer.StartAndPushHandler(new DocxTblPrHandler(consumer, consumer._docx.get()),parser,tagName,atts);
			} else if (consumer.m_tblPrFound && !consumer.m_tblGridFound && strippedTagName.compareTo("tblGrid") == 0) {
				consumer.m_tblGridFound = true;

				consumer.StartAndPushHandler(new DocxTblGridHandler(consumer, consumer._docx.get()),parser,tagName,atts);
			} else {
				// A tblGrid or any other element arriving before a tblPr ends parsing with an
				// OOXMLException.
				if (!consumer.m_tblPrFound) {
					throw new OOXMLException();
				}

				consumer.m_StartHandler = new HandleContentRowContent(consumer);
				consumer.m_StartHandler.handleStartElement(parser, tagName, atts);
			}
		}
	}

	public static class HandleContentRowContent extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {
		public HandleContentRowContent(DocxTblHandler consumer) {
			super(consumer);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {

			DocxTblHandler consumer = _consumer.get();
			String strippedTagName = consumer.StripTagName(tagName, parser);
			if(strippedTagName.compareTo("tr") == 0)
			{
				consumer.StartAndPushHandler(new DocxTRHandler(consumer._docx.get()),parser,tagName,atts);
			}
			else if(strippedTagName.compareTo("customXml") == 0)
			{
				// Only the end handler changes, so tr elements inside customXml are handled like
				// direct table children.
				consumer.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler(consumer,"customXml"));//pop if end tag is matched
			}
			else if(strippedTagName.compareTo("sdt") == 0)
			{
				// HandleSdtContent screens the children of sdt until sdtContent starts.
				consumer.setStartTagHandler(new HandleSdtContent(consumer));

				//pop if end tag is matched, the followings is "<sdtContent>"
				consumer.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler2(consumer, "sdt"));
			}
			else{
				consumer.HandleRangeMarkupElements2(parser, tagName, atts);
			}
		}

	}

	public static class HandleSdtContent extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {
		public HandleSdtContent(DocxTblHandler consumer) {
			super(consumer);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {

			DocxTblHandler consumer = _consumer.get();
			String strippedTagName = consumer.StripTagName(tagName, parser);

			if(strippedTagName.compareTo("sdtContent") == 0) {
				consumer.setStartTagHandler(new HandleContentRowContent(consumer));		
				consumer.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler2(consumer, "sdtContent"));
			} else {
				parser.StartUnknownTag();
			}
		}

	}

	public static class TblHandler extends WeakConsumer<DocxTblHandler> implements IStartElementHandler {
		public TblHandler(DocxTblHandler consumer) {
			super(consumer);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {
			DocxTblHandler consumer = _consumer.get();
			// Bookmarks are consumed here; anything else switches permanently to
			// HandleTableProperties, so only tblPr can follow without an OOXMLException.
			if (!consumer.HandleRangeMarkupElements(parser, tagName, atts)) {
				consumer.m_StartHandler = new HandleTableProperties(consumer);
				consumer.m_StartHandler.handleStartElement(parser, tagName, atts);
			}
		}
	}

	public DocxTblHandler(IDocxDocument docx) {
		super("tbl");
		this._docx = new WeakReference<IDocxDocument>(Preconditions.checkNotNull(docx));
		this._tblHandler = new TblHandler(this);

	}

	/**
	 * Returns true only when a bookmark handler was pushed; tblPr and tblGrid are left untouched
	 * for HandleTableProperties, while any other element is skipped with StartUnknownTag and still
	 * reported as false.
	 */
	public boolean HandleRangeMarkupElements(OOXMLParser parser,
			String tagName, Attributes atts) throws SAXException {

		String tagStrippedName = StripTagName(tagName, parser);

		if (tagStrippedName.compareTo("bookmarkStart") == 0) {
			StartAndPushHandler(new DocxBookmarkStartHandler(this._docx.get()),parser,tagName,atts);
			return true;
		}
		else if (tagStrippedName.compareTo("bookmarkEnd") == 0) {
			StartAndPushHandler(new DocxBookmarkEndHandler(this._docx.get()),parser,tagName,atts);
			return true;
		}
		else if (tagStrippedName.compareTo("tblPr") == 0) {
			// left to HandleTableProperties
		}
		else if (tagStrippedName.compareTo("tblGrid") == 0) {
			// left to HandleTableProperties
		}
		else {
			parser.StartUnknownTag();
		}
		return false;
	}
	
	/**
	 * The same bookmark handling for the row section, with no result, since every element that
	 * reaches it is either pushed or skipped.
	 */
	public void HandleRangeMarkupElements2(OOXMLParser parser,
			String tagName, Attributes atts) throws SAXException {

		String tagStrippedName = StripTagName(tagName, parser);

		if (tagStrippedName.compareTo("bookmarkStart") == 0) {
			StartAndPushHandler(new DocxBookmarkStartHandler(this._docx.get()),parser,tagName,atts);
		}
		else if (tagStrippedName.compareTo("bookmarkEnd") == 0) {
			StartAndPushHandler(new DocxBookmarkEndHandler(this._docx.get()),parser,tagName,atts);
		}
		else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		_docx.get().endTable();
		// Cleared so the properties of this table are not handed to a later grid.
		mTableProperties = null;
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		_docx.get().startTable();
		
		// Each table restarts at the leading-bookmark stage.
		m_StartHandler = this._tblHandler;
		
		m_tblGridFound = false;
		m_tblPrFound = false;
	}

	@Override
	public TableProperties tableProperties() {
		return mTableProperties;
	}

	@Override
	public void setTableProperties(TableProperties properties) {
		// Reported to the document and kept for DocxTblGridHandler, which reads it in its
		// constructor.
		_docx.get().setTableProperties(properties);
		mTableProperties = properties;
	}
}
