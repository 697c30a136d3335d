/*
 * Builds a CT_Object from one object element. Its own attributes are read when the start tag is
 * parsed, and each recognised child element is handed to a dedicated child handler, which reports
 * its finished record back through one of the add callbacks below. Every callback appends to the
 * same CT_Object, so members keep the order in which the children report them. The completed
 * object reaches the parent consumer only when the closing tag is processed, after all children
 * have been appended.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.vml.office.CT_OLEObject;
import com.lanrobex.office.opc.wml.CT_Control;
import com.lanrobex.office.opc.wml.CT_Drawing;
import com.lanrobex.office.opc.wml.CT_Object;
import com.lanrobex.office.opc.wml.CT_ObjectEmbed;
import com.lanrobex.office.opc.wml.CT_ObjectLink;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.vml.ArcHandler;
import com.lanrobex.office.wio.convert.docx.vml.CurveHandler;
import com.lanrobex.office.wio.convert.docx.vml.GroupHandler;
import com.lanrobex.office.wio.convert.docx.vml.IGroupConsumer;
import com.lanrobex.office.wio.convert.docx.vml.ImageHandler;
import com.lanrobex.office.wio.convert.docx.vml.LineHandler;
import com.lanrobex.office.wio.convert.docx.vml.OvalHandler;
import com.lanrobex.office.wio.convert.docx.vml.PolylineHandler;
import com.lanrobex.office.wio.convert.docx.vml.RectHandler;
import com.lanrobex.office.wio.convert.docx.vml.RoundRectHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeTypeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.OLEObjectHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One consumer interface is implemented for each kind of child handler this class can push, so
 * each child handler can call back into this instance with its result.
 */
public class ObjectHandler extends OOXMLFixedTagWithChildrenHandler implements
		DrawingHandler.IDrawingConsumer, ControlHandler.IControlConsumer,
		ObjectLinkHandler.IObjectLinkConsumer,
		ObjectEmbedHandler.IObjectEmbedConsumer, RelHandler.IRelConsumer,
		ArcHandler.IArcConsumer, CurveHandler.ICurveConsumer,
		IGroupConsumer, ImageHandler.IImageConsumer,
		LineHandler.ILineConsumer, OvalHandler.IOvalConsumer,
		PolylineHandler.IPolylineConsumer, RectHandler.IRectConsumer,
		RoundRectHandler.IRoundRectConsumer, ShapeHandler.IShapeConsumer,
		ShapeTypeHandler.IShapeTypeConsumer,
		OLEObjectHandler.IOLEObjectConsumer {

	/**
	 * This is the single record built by this handler. StartParsingTag and the child callbacks
	 * fill it, and OnTagEnd hands it to the parent.
	 */
	public CT_Object object;
	public IObjectConsumer parentConsumer;

	public interface IObjectConsumer {
		public void addObject(CT_Object member);
	}

	public ObjectHandler(IObjectConsumer parent) {
		super("object");
		this.parentConsumer = parent;
		object = new CT_Object();
		object.setTagName("object");
	}

	@Override
	public OOXMLParser.ISaver getISaver() {
		return null;
	}

	@Override
	public IRunContentConsumer getRunContentConsumer() {
		return null;
	}

	/**
	 * Dispatches a child start tag in three passes, each stripping the qualified name against a
	 * different namespace. The first pass uses the namespace StripTagName resolves for this
	 * handler (drawing, control, objectLink, objectEmbed, movie). The second uses namespace ID -5
	 * (the shape elements). The third uses namespace ID -6 (OLEObject). A child that matches none
	 * of them goes to the parser's unknown-tag handling.
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attr) throws SAXException {

		String tagName;
		tagName = StripTagName(qName, parser);
		if ("drawing".equals(tagName))
			StartAndPushHandler(new DrawingHandler(this), parser, qName, attr);
		else if ("control".equals(tagName))
			StartAndPushHandler(new ControlHandler(this), parser, qName, attr);
		else if ("objectLink".equals(tagName))
			StartAndPushHandler(new ObjectLinkHandler(this), parser, qName, attr);
		else if ("objectEmbed".equals(tagName))
			StartAndPushHandler(new ObjectEmbedHandler(this), parser, qName,
					attr);
		else if ("movie".equals(tagName))
			StartAndPushHandler(new RelHandler(this, "movie"), parser, qName,
					attr);
		else {

			String localName;

			// The full qName is stripped again, this time against namespace ID -5, so a child
			// whose prefix did not match in the first pass can still be recognised here.
			localName = OOXMLTagHandler.StripTagName(qName,
					parser.GetNameSpaceByID(-5)); // vector

			if (localName.compareTo("arc") == 0) {
				// <arc> CT_Arc
				StartAndPushHandler(new ArcHandler(this, false), parser, qName,
						attr);

			} else if (localName.compareTo("curve") == 0) {
				// <curve> CT_Curve
				StartAndPushHandler(new CurveHandler(this, false), parser,
						qName, attr);

			} else if (localName.compareTo("group") == 0) {
				// <group> CT_Group
				StartAndPushHandler(new GroupHandler(this, false), parser,
						qName, attr);

			} else if (localName.compareTo("image") == 0) {
				// <image> CT_Image
				StartAndPushHandler(new ImageHandler(this, false), parser,
						qName, attr);

			} else if (localName.compareTo("line") == 0) {
				// <line> CT_Line
				StartAndPushHandler(new LineHandler(this, false), parser, qName,
						attr);

			} else if (localName.compareTo("oval") == 0) {
				// <oval> CT_Oval
				StartAndPushHandler(new OvalHandler(this, false), parser, qName,
						attr);

			} else if (localName.compareTo("polyline") == 0) {
				// <polyline> CT_PolyLine
				StartAndPushHandler(new PolylineHandler(this, false), parser,
						qName, attr);

			} else if (localName.compareTo("rect") == 0) {
				// <rect> CT_Rect
				StartAndPushHandler(new RectHandler(this, false), parser, qName,
						attr);

			} else if (localName.compareTo("roundrect") == 0) {
				// <roundrect> CT_RoundRect
				StartAndPushHandler(new RoundRectHandler(this, false), parser,
						qName, attr);

			} else if (localName.compareTo("shape") == 0) {
				// <shape> CT_Shape
				StartAndPushHandler(new ShapeHandler(this, false), parser, qName,
						attr);

			} else if (localName.compareTo("shapetype") == 0) {
				// <shapetype> CT_Shapetype
				StartAndPushHandler(new ShapeTypeHandler(this), parser, qName,
						attr);

			} else {

				// tagName is reused for the office-namespace result; the earlier value is no
				// longer needed at this point.
				tagName = OOXMLTagHandler.StripTagName(qName,
						parser.GetNameSpaceByID(-6)); // office

				if ("OLEObject".equals(tagName)) {
					StartAndPushHandler(new OLEObjectHandler(this), parser,
							qName, attr);
				} else
					parser.StartUnknownTag();
			}
		}
	}

	/**
	 * Base end-of-tag handling runs first, and then the object is passed up. By the time the
	 * closing tag is processed, the child elements have been reported, so the parent receives the
	 * full member list.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addObject(object);
	}

	/**
	 * dxaOrig and dyaOrig are copied as raw strings, each only when present, using the prefix of
	 * namespace ID -1 as the other handlers here do. No numeric parsing is done.
	 */
	@Override
	public void StartParsingTag(String tagName, Attributes atrr, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(tagName, atrr, parser);
		
		String ns = parser.GetNameSpaceByID(-1).getPrefix();

		String str;

		str = atrr.getValue(ns + "dxaOrig");
		if (str != null)
			object.dxaOrig = str;  

		str = atrr.getValue(ns + "dyaOrig");
		if (str != null)
			object.dyaOrig = str;   
	}

	/**
	 * Each callback below appends to the member list of object and does not check the member's
	 * type or reject duplicates.
	 */
	@Override
	public void addDrawing(CT_Drawing member) {
		object.appendMember(member);
	}

	@Override
	public void addControl(CT_Control member) {
		object.appendMember(member);
	}

	/**
	 * The parameter shadows the field, so this.object is required. A bare object here would refer
	 * to the CT_ObjectEmbed argument instead of the CT_Object being built.
	 */
	@Override
	public void addObjectEmbed(CT_ObjectEmbed object) {
		this.object.appendMember(object);
	}

	/**
	 * The same shadowing applies here as in addObjectEmbed.
	 */
	@Override
	public void addObjectLink(CT_ObjectLink object) {
		this.object.appendMember(object);
	}

	@Override
	public void addArc(CT_Arc arc) {
		object.appendMember(arc);
	}

	@Override
	public void addCurve(CT_Curve curve) {
		object.appendMember(curve);
	}

	@Override
	public void addGroup(CT_Group group) {
		object.appendMember(group);
	}

	@Override
	public void addImage(CT_Image image) {
		object.appendMember(image);
	}

	@Override
	public void addLine(CT_Line line) {
		object.appendMember(line);
	}

	@Override
	public void addOval(CT_Oval oval) {
		object.appendMember(oval);
	}

	@Override
	public void addPolyline(CT_PolyLine polyline) {
		object.appendMember(polyline);
	}

	@Override
	public void addRect(CT_Rect rect) {
		object.appendMember(rect);
	}

	@Override
	public void addRoundRect(CT_RoundRect roundRect) {
		object.appendMember(roundRect);
	}

	@Override
	public void addShape(CT_Shape shape) {
		object.appendMember(shape);
	}

	@Override
	public void addShapeType(CT_Shapetype shapetype) {
		object.appendMember(shapetype);
	}

	@Override
	public void addOLEObject(CT_OLEObject oleObject) {
		object.appendMember(oleObject);
	}

	/**
	 * Receives the CT_Rel produced for a movie child.
	 */
	@Override
	public void addRel(CT_Rel rel) {
		object.appendMember(rel);
	}

}
