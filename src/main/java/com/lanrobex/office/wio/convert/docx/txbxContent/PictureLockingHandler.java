/*
 * Reads a picLocks element into a CT_PictureLocking and passes it to the parent. The constructor
 * creates the object and sets its tag name. StartParsingTag copies the lock flags from the
 * element's attributes. Child elements are not read. OnTagEnd hands the finished object to the
 * parent consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_PictureLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureLockingHandler extends OOXMLFixedTagWithChildrenHandler {

	
	/**
	 * The enclosing handler implements this to receive the parsed object once the element closes.
	 */
	public static  interface IPictureLockingConsumer{
		void addPictureLocking(CT_PictureLocking pictureLocking);
	}
	
	public IPictureLockingConsumer parentConsumer;
	/**
	 * Built in the constructor and filled in place, so the parent receives this same instance.
	 */
	public CT_PictureLocking picLocks;
	
	public PictureLockingHandler(IPictureLockingConsumer parentConsumer){
		super(-1002, "picLocks");
		this.parentConsumer=parentConsumer;
		picLocks = new CT_PictureLocking();
		picLocks.setTagName("picLocks");
		
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Runs after the base class has finished the tag, so the parent gets the object only once
		// the whole element has been read.
		parentConsumer.addPictureLocking(picLocks);
	}
	
	@Override
	public void StartParsingTag(String tag, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		// Each of the eleven attributes is stored as its raw string, with no check of the value.
		// An attribute that is absent leaves the matching field as the constructor left it.
		String tmp=atts.getValue("noGrp");
		if(tmp!=null){
			picLocks.noGrp = tmp;
		}
		tmp=atts.getValue("noSelect");
		if(tmp!=null){
			picLocks.noSelect = tmp;
		}
		tmp=atts.getValue("noRot");
		if(tmp!=null){
			picLocks.noRot = tmp;
		}
		tmp=atts.getValue("noChangeAspect");
		if(tmp!=null){
			picLocks.noChangeAspect = tmp;
		}
		tmp=atts.getValue("noMove");
		if(tmp!=null){
			picLocks.noMove = tmp;
		}
		tmp=atts.getValue("noResize");
		if(tmp!=null){
			picLocks.noResize = tmp;
		}
		tmp=atts.getValue("noEditPoints");
		if(tmp!=null){
			picLocks.noEditPoints = tmp;
		}
		tmp=atts.getValue("noAdjustHandles");
		if(tmp!=null){
			picLocks.noAdjustHandles = tmp;
		}
		tmp=atts.getValue("noChangeArrowheads");
		if(tmp!=null){
			picLocks.noChangeArrowheads = tmp;
		}
		tmp=atts.getValue("noChangeShapeType");
		if(tmp!=null){
			picLocks.noChangeShapeType = tmp;
		}
		tmp=atts.getValue("noCrop");
		if(tmp!=null){
			picLocks.noCrop = tmp;
		}
		
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tag,
			Attributes atts) throws SAXException {
		// Any child element goes to the parser's unknown-tag path, so nothing nested inside
		// picLocks reaches the object.
		parser.StartUnknownTag();
	}
	
}
