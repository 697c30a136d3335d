/*
 * Each direct child of pict is matched by its name in the VML namespace (ID -5). The matching
 * shape handler is created anew and pushed, so it parses that child's subtree. Every shape handler
 * receives the same consumer and saver; all except the shapetype handler also get the
 * isFromFallback flag. Any other child goes to StartUnknownTag. OnTagEnd and StartParsingTag only
 * call the base class.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.vml.ArcHandler;
import com.lanrobex.office.wio.convert.docx.vml.CurveHandler;
import com.lanrobex.office.wio.convert.docx.vml.GroupHandler;
import com.lanrobex.office.wio.convert.docx.vml.ImageHandler;
import com.lanrobex.office.wio.convert.docx.vml.LineHandler;
import com.lanrobex.office.wio.convert.docx.vml.OvalHandler;
import com.lanrobex.office.wio.convert.docx.vml.PolylineHandler;
import com.lanrobex.office.wio.convert.docx.vml.RectHandler;
import com.lanrobex.office.wio.convert.docx.vml.RoundRectHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeTypeHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * Handles the pict element of a run, which holds VML content, and hands each
 * VML child element to its own handler.
 */
public class DocxPictHandler extends OOXMLFixedTagHandler {

	/**
	 * Receives the output of the shape handlers; it stays null unless a saver was also given to
	 * the constructor.
	 */
	public IRunContentConsumer consumer;
	public OOXMLParser.ISaver saver;
	/**
	 * Forwarded to every shape handler except the shapetype handler.
	 */
	public boolean isFromFallback = false;
	
	/**
	 * The consumer is stored only when saver is non-null, so a null saver leaves both fields null
	 * and every shape handler receives nulls.
	 */
	public DocxPictHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback) {
		super("pict");
		if(saver != null){
			this.saver = saver;
			if(consumer != null){
				this.consumer = consumer;
			}
		}
		this.isFromFallback = isFromFallback;
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
	}
	
    @Override
    public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException
    {
    	super.StartParsingTag(localName, attributes, parser);
    	
    }

	@Override
	public void handleStartElement(OOXMLParser parser, String localTagName,
			Attributes attributes) throws SAXException {
		// VML namespace
		String strippedName = OOXMLTagHandler.StripTagName(localTagName, parser.GetNameSpaceByID(-5));
		if(strippedName.compareTo("arc") == 0){
			this.StartAndPushHandler(new ArcHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("curve") == 0){
			this.StartAndPushHandler(new CurveHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("group") == 0){
			this.StartAndPushHandler(new GroupHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("image") == 0){
			this.StartAndPushHandler(new ImageHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("line") == 0){
			this.StartAndPushHandler(new LineHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("oval") == 0){
			this.StartAndPushHandler(new OvalHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("polyline") == 0){
			this.StartAndPushHandler(new PolylineHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("rect") == 0){
			this.StartAndPushHandler(new RectHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("roundrect") == 0){
			this.StartAndPushHandler(new RoundRectHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("shape") == 0){
			this.StartAndPushHandler(new com.lanrobex.office.wio.convert.docx.vml.ShapeHandler(this.consumer, saver, isFromFallback), parser, localTagName, attributes);
		}else if(strippedName.compareTo("shapetype") == 0){
			// The shapetype handler is built without the isFromFallback flag.
			this.StartAndPushHandler(new ShapeTypeHandler(this.consumer, saver), parser, localTagName, attributes);
		}else{
			parser.StartUnknownTag();
		}
	}	
}
