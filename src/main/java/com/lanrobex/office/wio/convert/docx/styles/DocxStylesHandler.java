/*
 * Dispatches the children of the styles root element. A docDefaults element goes to one shared
 * DocxDocDefaultsHandler, each style element goes to one shared DocxStyleHandler, and every parsed
 * style is added to the document. Start tags are forwarded to m_StartHandler. It begins as a
 * DocDefaultsHandler and swaps itself for a StyleHanler at the first child that is not
 * docDefaults, so docDefaults is recognised only before any other child. The nested handlers hold
 * their parent weakly and read its handler fields.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.DocxStyle;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxStylesHandler extends OOXMLFixedTagWithChildrenHandler {
	
	
	
	public static class StyleHanler implements IStartElementHandler
	{
		public WeakReference<DocxStylesHandler> _parent;
		
		public StyleHanler(DocxStylesHandler parent)
		{
			_parent = new WeakReference<DocxStylesHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, 
				String uri, Attributes attr) throws SAXException {
			DocxStylesHandler parent = _parent.get();
			String localName = parent.StripTagName(uri, parser);
			// Any child other than style is handed to the parser as an unknown tag.
			if (localName.compareTo("style") == 0)
				parent.StartAndPushHandler(parent._styleHandler, parser, uri, attr);
			else
				parser.StartUnknownTag();
		}
	}
	
	public static class DocDefaultsHandler implements IStartElementHandler
	{
		public WeakReference<DocxStylesHandler> _parent;
		
		public DocDefaultsHandler(DocxStylesHandler parent)
		{
			_parent = new WeakReference<DocxStylesHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, 
				String uri, Attributes attr) throws SAXException {
			DocxStylesHandler parent = _parent.get();
			String localName = parent.StripTagName(uri, parser);
			if (localName.compareTo("docDefaults") == 0)
				parent.StartAndPushHandler(parent._defaultsHandler, parser, uri, attr);
			else
			{
				// The current child is handled as a possible style, and this handler then replaces
				// itself. Any later docDefaults element is therefore treated as an unknown tag.
				StyleHanler other = new StyleHanler(parent);
				other.handleStartElement(parser, localName, attr);
				parent.m_StartHandler = other;
			}
		}
		
	}
	
	
	public WeakReference<IDocxDocument> _docx;
	
	public IStartElementHandler m_StartHandler;
	
	public DocxStyleHandler _styleHandler;
	public DocxDocDefaultsHandler _defaultsHandler;

	public DocxStylesHandler(IDocxDocument docx) {
		super("styles");
		if (docx != null){
			_docx = new WeakReference<IDocxDocument>(docx);
			
			m_StartHandler = new DocDefaultsHandler(this);
			_styleHandler = new DocxStyleHandler(docx);
			_defaultsHandler = new DocxDocDefaultsHandler(docx);
		}
	}
	
	
	@Override
	public void childParsed(OOXMLTagHandler handler) {
		super.childParsed(handler);
		
		if (!(handler instanceof DocxStyleHandler))
			return;
		
		// The shared style handler still holds the style of the element that just ended. It is
		// null when that element had no styleId, and it is passed on as it is.
		DocxStyle style = ((DocxStyleHandler) handler)._DocxStyle;
		_docx.get().addStyle(style);
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attr) throws SAXException {
		// redirect the start element to the local handler.
		this.m_StartHandler.handleStartElement(parser, uri, attr);
	}
}
