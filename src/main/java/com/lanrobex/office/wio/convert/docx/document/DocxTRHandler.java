/*
 * Parses one table row element, its properties first and then its cell content, and reports to the
 * document through IDocxDocument. DocxTRStartHandler pushes child handlers for tblPrEx and trPr,
 * and these call back setTableProperties and setTableRowProperties. The first other element
 * replaces the start handler with HandleContentCellContent, which pushes a DocxTCHandler for each
 * tc. A trPr that marks the row deleted sets m_TableRowDeleted; after that, all later children are
 * skipped and endRow is not called.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.google.common.base.Preconditions;
public class DocxTRHandler extends OOXMLAdvancedTagHandler implements DocxTblTrPrHandler.IDocxTblTrPrConsumer, DocxTblPrExHandler.IDocxTblPrConsumer {
	public WeakReference<IDocxDocument> _docx;

	//for the table row
	public boolean m_TableRowDeleted;

	/**
	 * Active from each row start until the first element that is neither tblPrEx nor trPr.
	 */
	public static class DocxTRStartHandler extends WeakConsumer<DocxTRHandler> implements IStartElementHandler {

		public DocxTRStartHandler(DocxTRHandler consumer) {
			super(consumer);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {

			DocxTRHandler consumer = _consumer.get();
			// Once the row is deleted this handler stays installed, so every remaining child,
			// cells included, is skipped unread.
			if(consumer.m_TableRowDeleted)
			{
				parser.StartUnknownTag();
				return;	
			}
			String strippedTagName = consumer.StripTagName(tagName, parser);

			if(strippedTagName.compareTo("tblPrEx") == 0)
			{
				consumer.StartAndPushHandler(new DocxTblPrExHandler(consumer, consumer._docx.get()),parser,tagName,atts);
			}
			else if(strippedTagName.compareTo("trPr") == 0)
			{
				consumer.StartAndPushHandler(new DocxTblTrPrHandler(consumer),parser,tagName,atts);
			}
			else
			{
				//------------------------------after the tblPrEx and trPr
				consumer.m_StartHandler = new HandleContentCellContent(consumer);						
				// The switch is one-way, and the element that ended the property section is
				// forwarded to the new handler so it is not lost; for example, the first tc is
				// pushed as a cell.
				consumer.m_StartHandler.handleStartElement(parser, tagName, atts);
			}
		}
	}

	/**
	 * <br/> This class handles all elements inside the sdtContent.
	 * 
	 *
	 */
	public static class HandleSdtContent implements IStartElementHandler{

		public WeakReference<DocxTRHandler> _parent;

		/**
		 * Constructor of Class HandleSdtContent.
		 * 
		 */
		public HandleSdtContent(DocxTRHandler parent) {
			_parent = new WeakReference<DocxTRHandler>(parent);
		}
		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {

			DocxTRHandler parent = _parent.get();

			String strippedTagName = parent.StripTagName(tagName, parser);

			// Only sdtContent is accepted inside sdt, and sdtPr or any other child is skipped;
			// accepting it restores cell-content handling for the wrapped cells.
			if(strippedTagName.compareTo("sdtContent") == 0)
			{
				parent.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler2(parent, "sdtContent"));//pop if end tag is matched
				parent.setStartTagHandler(new HandleContentCellContent(parent));
			}
			else
			{
				parser.StartUnknownTag();
			}
		}
	}


	/**
	 * <br/> This class handles all elements inside the row.
	 * 
	 *
	 */
	public static class HandleContentCellContent implements IStartElementHandler{

		public WeakReference<DocxTRHandler> _parent;

		/**
		 * Constructor of Class HandleContentCellContent.
		 * 
		 */
		public HandleContentCellContent(DocxTRHandler parent) {
			_parent = new WeakReference<DocxTRHandler>(parent);
		}
		@Override
		public void handleStartElement(OOXMLParser parser, String tagName,
				Attributes atts) throws SAXException {

			DocxTRHandler parent = _parent.get();

			String strippedTagName = parent.StripTagName(tagName, parser);

			if(strippedTagName.compareTo("tc") == 0){

				parent.StartAndPushHandler(new DocxTCHandler(parent._docx.get()),parser,tagName,atts);

			}
			else if(strippedTagName.compareTo("customXml") == 0)
			{
				// Only the end handler changes and the start handler stays
				// HandleContentCellContent, so tc elements inside customXml are read as if they
				// were direct row children.
				parent.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler(parent,"customXml"));//pop if end tag is matched
			}
			else if(strippedTagName.compareTo("sdt") == 0)
			{
				//pop if end tag is matched, the followings is "<sdtContent>"
				parent.setEndTagHandler(new OOXMLAdvancedTagHandler.EndTagHandler2(parent,"sdt"));
				// Until sdtContent starts, HandleSdtContent screens the children of sdt.
				parent.setStartTagHandler(new HandleSdtContent(parent));

			}
			else if(strippedTagName.compareTo("bookmarkStart") == 0)
			{
				parent.StartAndPushHandler(new DocxBookmarkStartHandler(parent._docx.get()),parser,tagName,atts);
			}
			else if(strippedTagName.compareTo("bookmarkEnd") == 0)
			{
				parent.StartAndPushHandler(new DocxBookmarkEndHandler(parent._docx.get()),parser,tagName,atts);					
			}
			else{
				parser.StartUnknownTag();
			}
		}
	}

	public DocxTRHandler(IDocxDocument docx) {
		super("tr");
		this._docx = new WeakReference<IDocxDocument>(Preconditions.checkNotNull(docx));
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {

		// A deleted row adds no endRow call to the document.
		if (!m_TableRowDeleted){
			_docx.get().endRow();
		}
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);

		// Cleared at every start, so the flag reflects only the current row's trPr.
		this.m_TableRowDeleted = false;


		// Each row begins in the property section.
		m_StartHandler = new DocxTRStartHandler(this);

	}

	@Override
	public void setTableProperties(TableProperties properties) {
		// Exception properties arrive through DocxTblPrExHandler and are dropped only if the row
		// is already marked deleted when they arrive.
		if (m_TableRowDeleted){
			return;
		}
		_docx.get().setTableExProperties(properties);
	}

	@Override
	public void setTableRowProperties(TableRowProperties properties) {
		Property deleted = properties.getProperty(TableRowProperties.Deleted);
		// An absent Deleted property leaves the flag as it is (false after StartParsingTag), while
		// a present one can also set it back to false.
		if (deleted != null) {
			m_TableRowDeleted = ((BooleanProperty) deleted).getBooleanValue();
		}
		if (m_TableRowDeleted) {
			return;
		}
		_docx.get().setTableRowProperties(properties);
	}
}
