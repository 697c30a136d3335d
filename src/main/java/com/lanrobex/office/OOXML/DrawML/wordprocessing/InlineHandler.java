/*
 * Parses an inline picture element much like the anchor handler, but with a shorter fixed child
 * sequence and no position, wrap or hidden data. Child handlers call back into setExtent,
 * setDrawingID and setImageRelID, and OnTagEnd hands the collected values to the consumer when the
 * element closes. StartParsingTag resets size and relationship id, so these do not carry over from
 * an earlier inline element; the drawing id is not reset there.
 */
package com.lanrobex.office.OOXML.DrawML.wordprocessing;

import com.lanrobex.office.OOXML.DrawML.handlers.GraphicDataHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.GraphicHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class InlineHandler extends OOXMLStrictSequenceHandler implements GraphicDataHandler.IGraphicsDataConsumer,  ExtentHandler.IDocxExtentObserver, DocPrHandler.IDocxDocPrObserver 

{
	/**
	 * Ein Observer, der über neue Bilder benachrichtigt wird
	 */
	public static interface IInlineImageConsumer 
	{
		public void insertInlineImage(String relID, int width, int height, int drawingID);
	}
	public WeakReference<IInlineImageConsumer> _consumer;
	
	public int _drawingId;
	public String _relID;
	public int _width;
	public int _height;
	
	public InlineHandler(IInlineImageConsumer consumer)
	{
		super(-1001, "inline");

		// A null consumer leaves _consumer null, but the sequence is still built, so parsing
		// proceeds and OnTagEnd delivers nothing.
		if (consumer != null)
			_consumer = new WeakReference<IInlineImageConsumer>(consumer);

		// The order of this array is the order in which the children must appear.
		OOXMLSequenceDescriptor[] sd = new OOXMLSequenceDescriptor[5];

		sd[0] = new WPDSequenceDescriptor("extent", new ExtentHandler(this), true);
		sd[1] = new WPDSequenceDescriptor("effectExtent");
		sd[2] = new WPDSequenceDescriptor("docPr", new DocPrHandler(this), true);
		sd[3] = new WPDSequenceDescriptor("cNvGraphicFramePr");
		sd[4] = new OOXMLSequenceDescriptor(	-1000, "graphic", new GraphicHandler(this));

		_sequenceDescription = sd;

	}

	/*
	 * (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler#OnTagEnd(com.lanrobex.office.OOXML.OOXMLParser)
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException 
	{
		// The weak reference yields null once the consumer is garbage-collected, and the collected
		// values are then dropped. Otherwise the values pass as they stand: -1 for a missing
		// extent, null for a missing relationship id.
		IInlineImageConsumer consumer = _consumer != null ? _consumer.get() : null;
		if (consumer != null)
			consumer.insertInlineImage(_relID, _width, _height, _drawingId);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(tagName, attributes, parser);
		// Reset before the children are parsed, because the child handlers fill these fields
		// during the element and OnTagEnd reads them afterwards.
		_width = -1;
		_height = -1;
		_relID  = null;
	}

	//********************************************************************************
	//Interface IDocxExtentObserver 
	//********************************************************************************
	public void setExtent(int width, int height, OOXMLParser parser)
	{
		_width = width;
		_height = height;
	}

	//********************************************************************************
	//Interface IGraphicsDataConsumer 
	//********************************************************************************
	public void setImageRelID(String rId)
	{
		_relID = rId;
	}
	
	//********************************************************************************
	//Interface IDocxDocPrObserver 
	//********************************************************************************
	public void setDrawingID(int i) 
	{
		_drawingId = i;
	}
}
