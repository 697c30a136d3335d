/*
 * Handles a graphicData element by passing any pic child to a PicHandler built around a
 * PictureBuilder, then reports the builder's relationship ID to a consumer when the element ends.
 * All other children are skipped. The consumer is held only through a WeakReference, so it must
 * stay referenced elsewhere until the element is finished.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.PictureBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicDataHandler extends OOXMLFixedTagHandler{
	
	public static interface IGraphicsDataConsumer{
		public void setImageRelID(String relID);
	}
	
	public PictureBuilder _picBuilder;
	public WeakReference<IGraphicsDataConsumer> _consumer;
	public PicHandler _picHandler;
	
	public GraphicDataHandler(IGraphicsDataConsumer consumer) {
		super(-1000, "graphicData");
		
		// The builder and the PicHandler exist only when a consumer is given, and the same builder
		// is reused for every graphicData element this handler parses.
		if(consumer != null){
			_consumer = new WeakReference<IGraphicsDataConsumer>(consumer);
			_picBuilder = new PictureBuilder();
			_picHandler = new PicHandler(_picBuilder);
		}
	}

	@Override
	public void StartParsingTag(String FullName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(FullName, atts, parser);
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		_consumer.get().setImageRelID(_picBuilder.getPictureRelID());
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String FullName,
			Attributes atts) throws SAXException {
		// The child name is stripped against namespace -1002, not the -1000 used for this element
		// itself.
		String localName = OOXMLTagHandler.StripTagName(FullName, parser.GetNameSpaceByID(-1002));
		
		if(localName.compareTo("pic") == 0){
			StartAndPushHandler(_picHandler, parser, FullName, atts);
		}else{
			parser.StartUnknownTag();
		}
		
	}

}
