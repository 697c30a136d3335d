/*
 * Parses an anchored picture element whose children must appear in a fixed order, and gathers what
 * its child handlers report back. The extent, docPr and graphic handlers each get this object as
 * their observer and call setExtent, setDrawingID and setImageRelID while their elements are
 * parsed. StartParsingTag reads the hidden attribute. When the element closes, OnTagEnd passes the
 * collected relationship id, size, hidden flag and drawing id to the consumer in one call, so the
 * fields hold the full result only once all children are done.
 */
package com.lanrobex.office.OOXML.DrawML.wordprocessing;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.GraphicDataHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.GraphicHandler;
import com.lanrobex.office.OOXML.OOXMLChoiceSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Eine Ankerposition
 */
public class AnchorHandler extends OOXMLStrictSequenceHandler implements ExtentHandler.IDocxExtentObserver, GraphicDataHandler.IGraphicsDataConsumer , DocPrHandler.IDocxDocPrObserver   
{
	/**
	 * Ein Observer, der über neue Bilder benachrichtigt wird. Sobald der Anker geschlossen wird, wird die Methode insertAnchoredImage() 
	 * des Observers angesprungen.
	 */
	public static interface IAnchoredImageConsumer
	{
		public void insertAnchoredImage(String relID, int width, int height, boolean hidden, int drawingID);
		
	}
	/**
	 * Held weakly: if the consumer has been garbage-collected by the time the anchor closes,
	 * OnTagEnd gets null and delivers nothing.
	 */
	public WeakReference<IAnchoredImageConsumer> _consumer;
	
	public int _drawingId;
	public String _relID;
	public int _width;
	public int _height;
	/**
	 * Changed only when the anchor carries a hidden attribute; otherwise it stays false.
	 */
	public boolean _hidden;

	/**
	 * @param consumer
	 *            der Observer, der das verankerte Bild erhalten soll
	 */
	public AnchorHandler(IAnchoredImageConsumer consumer)
	{
		super(-1001, "anchor");

		// With a null consumer the constructor stops here, so _consumer stays null, the numeric
		// fields keep their Java default of 0, and this constructor assigns no sequence
		// description.
		if (consumer == null)
			return;

		_consumer = new WeakReference<IAnchoredImageConsumer>(consumer);

		_hidden = false;
		
		_relID = null;
		// -1 marks a size that no extent element has reported yet; if none arrives, these values
		// reach the consumer unchanged.
		_width = -1;
		_height = -1;

		// The wrap elements are alternatives: the choice descriptor accepts any one of these five
		// names at its place in the sequence, each with a null handler.
		HashMap<String, OOXMLTagHandler> map = new HashMap<String, OOXMLTagHandler>();
		map.put("wrapNone", null);
		map.put("wrapSquare", null);
		map.put("wrapTight", null);
		map.put("wrapThrough", null);
		map.put("wrapTopAndBottom", null);
		OOXMLChoiceSequenceDescriptor d = new OOXMLChoiceSequenceDescriptor(-1001, map);
		// The array order is the order in which the strict sequence handler expects the children;
		// the wrap choice sits between effectExtent and docPr.
		OOXMLSequenceDescriptor[] sd = new OOXMLSequenceDescriptor[9];

		sd[0] = new WPDSequenceDescriptor("simplePos", null, true);
		sd[1] = new WPDSequenceDescriptor("positionH", null, true);
		sd[2] = new WPDSequenceDescriptor("positionV", null, true);
		sd[3] = new WPDSequenceDescriptor("extent", new ExtentHandler(this), true);
		sd[4] = new WPDSequenceDescriptor("effectExtent");
		sd[5] = d;
		sd[6] = new WPDSequenceDescriptor("docPr", new DocPrHandler(this), true);
		sd[7] = new WPDSequenceDescriptor("cNvGraphicFramePr");
		sd[8] = new DMLSequenceDescriptor("graphic", new GraphicHandler(this), true);

		_sequenceDescription = sd;

	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler#OnTagEnd(com.lanrobex.office.OOXML.OOXMLParser)
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		// The consumer receives the values as they stand: a missing extent gives -1 for width and
		// height, and a missing graphic relationship gives a null relID.
		IAnchoredImageConsumer consumer = _consumer != null ? _consumer.get() : null;
		if (consumer != null)
			consumer.insertAnchoredImage(_relID, _width, _height, _hidden, _drawingId);
	}
	
	
	/* (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.OOXMLTagHandler#StartParsingTag(java.lang.String, org.xml.sax.Attributes, com.lanrobex.office.OOXML.OOXMLParser)
	 */
	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagName, attributes, parser);
		
		// The attribute text goes through OOXMLBooleanValue, so "1", "true" or "on" hide the
		// picture, while any other text, such as "yes" or "TRUE", leaves it visible.
		String hidden = getAttribute(attributes, "hidden", parser);
		if (hidden != null)
		{
			OOXMLBooleanValue subColumn = new OOXMLBooleanValue();
			subColumn.InitFormString(hidden);
			_hidden = subColumn.GetValue();
		}
	}
	


	/**
	 * wird angesprungen, wenn im Handler ein Start-Element gefunden
	 * wird.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String tag, Attributes attrs) throws SAXException
	{
		super.handleStartElement(parser, tag, attrs);
	}
	
	//********************************************************************************
	//Interface IDocxExtentObserver 
	//********************************************************************************
	/* (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.DrawML.wordprocessing.ExtentHandler.IDocxExtentObserver#setExtent(int, int, com.lanrobex.office.OOXML.OOXMLParser)
	 */
	public void setExtent(int width, int height, OOXMLParser parser)
	{
		// Called by ExtentHandler with the parsed integer cx and cy attributes; a later call would
		// overwrite these values.
		_width = width;
		_height = height;
	}

	//********************************************************************************
	//Interface IGraphicsDataConsumer 
	//********************************************************************************
	/* (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.DrawML.handlers.GraphicDataHandler.IGraphicsDataConsumer#setImageRelID(java.lang.String)
	 */
	public void setImageRelID(String rId)
	{
		// Called during graphic data parsing with the picture's relationship id, which the
		// consumer later receives as relID.
		_relID = rId;
	}

	//********************************************************************************
	//Interface IDocxDocPrObserver
	//********************************************************************************
	/* (non-Javadoc)
	 * @see com.lanrobex.office.OOXML.DrawML.wordprocessing.DocPrHandler.IDocxDocPrObserver#setDrawingID(int)
	 */
	public void setDrawingID(int i) {
        // Comes from the docPr id attribute, parsed as an integer by DocPrHandler.
        _drawingId = i;
	}
}
