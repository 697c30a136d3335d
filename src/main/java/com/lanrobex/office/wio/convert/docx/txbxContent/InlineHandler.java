/*
 * Builds a CT_Inline object for an inline drawing element and delivers it, when the element
 * closes, to one of two possible consumers. Present distance attributes are read when the tag
 * opens. Each recognized child (size, effect extent, drawing properties, frame locking, graphic)
 * is parsed by its own handler and then appended through the matching add method.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GraphicalObject;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_EffectExtent;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InlineHandler extends OOXMLFixedTagWithChildrenHandler implements PositiveSize2DHandler.IPositiveSize2DConsumer, EffectExtentHandler.IEffectExtentConsumer, NonVisualDrawingPropsHandler.INonVisualDrawingPropsConsumer, GraphicalObjectHandler.IGraphicalObjectConsumer, GraphicalObjectFrameLockingHandler.IGraphicalObjectFrameLockingConsumer {
	
	public interface IInlineConsumer
	{
		public void addInline(CT_Inline i);
	}
	
	/**
	 * Only one of parentConsumer and consumer is set, depending on which constructor was used; the
	 * other stays null.
	 */
	public IInlineConsumer parentConsumer;
	public IRunContentConsumer consumer;
	public CT_Inline inline;
	
	public InlineHandler(IInlineConsumer parentConsumer) {
		// The handler matches "inline" in the namespace registered under ID -1001.
		super(-1001, "inline");
		
		this.parentConsumer = parentConsumer;		
		inline = new CT_Inline();
		inline.setTagName("inline");
	}	
	
	public InlineHandler(IRunContentConsumer consumer) {
		super(-1001, "inline");
		
		this.consumer = consumer;		
		inline = new CT_Inline();
		inline.setTagName("inline");
	}	

	@Override
	public void OnTagEnd(OOXMLParser arg0) throws OOXMLException {
		super.OnTagEnd(arg0);
		
		// parentConsumer takes priority. The run-content consumer is used only when no parent was
		// given, and if neither is set the built inline is not delivered anywhere.
		if (parentConsumer != null) {
			parentConsumer.addInline(inline);
		}
		else {
			if (consumer != null) {
				consumer.addDrawing(inline);
			}
		}
	}
	
	public void StartParsingTag(String arg0, Attributes arg1,
			OOXMLParser arg2) throws OOXMLException {
		super.StartParsingTag(arg0, arg1, arg2);
	
		// The distance attributes are read by bare name with no prefix. Long.valueOf turns
		// "114300" into 114300, and a non-numeric value throws NumberFormatException.
		String distT = arg1.getValue("distT");
		if (distT != null) {
			inline.distT = Long.valueOf(distT);
		}
		String distB = arg1.getValue("distB");
		if (distB != null) {
			inline.distB = Long.valueOf(distB);
		}
		String distL = arg1.getValue("distL");
		if (distL != null) {
			inline.distL = Long.valueOf(distL);
		}
		String distR = arg1.getValue("distR");
		if (distR != null) {
			inline.distR = Long.valueOf(distR);
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String raw,
			Attributes att) throws SAXException {
		// Child names are stripped against the namespace with ID -1001, the same one the handler
		// itself matches on.
		String tagname = OOXMLTagHandler.StripTagName(raw, parser.GetNameSpaceByID(-1001));
		
		if ("extent".equals(tagname)) {
			// Extent reuses the generic PositiveSize2DHandler and passes it the namespace ID and
			// tag name.
			PositiveSize2DHandler h = new PositiveSize2DHandler(this, -1001, "extent");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("effectExtent".equals(tagname)) {
			EffectExtentHandler h = new EffectExtentHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("docPr".equals(tagname)) {
			NonVisualDrawingPropsHandler h = new NonVisualDrawingPropsHandler(this, "docPr");
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("cNvGraphicFramePr".equals(tagname)) {
			GraphicalObjectFrameLockingHandler h = new GraphicalObjectFrameLockingHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		} else
		if ("graphic".equals(OOXMLTagHandler.StripTagName(raw, parser.GetNameSpaceByID(-1000)))) {
			GraphicalObjectHandler h = new GraphicalObjectHandler(this);
			StartAndPushHandler(h, parser, raw, att);
		}else
			parser.StartUnknownTag();
	}

	@Override
	public void addEffectExtent(CT_EffectExtent effectExtent) {
		// Every add callback appends in the order children finish, so the members follow document
		// order.
		inline.appendMember(effectExtent);
	}

	@Override
	public void addGraphic(CT_GraphicalObject graphic) {
		inline.appendMember(graphic);
	}

	@Override
	public void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking obj) {
		inline.appendMember(obj);
	}

	@Override
	public void addNonVisualDrawingProps(CT_NonVisualDrawingProps nvPr) {
		inline.appendMember(nvPr);
	}

	@Override
	public void addPositiveSize2D(CT_PositiveSize2D obj) {
		inline.appendMember(obj);
	}

}
