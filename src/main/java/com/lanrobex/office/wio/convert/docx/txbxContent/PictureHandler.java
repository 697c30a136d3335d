/*
 * Builds a CT_Picture from a pict element. handleStartElement sends each child, by its local name,
 * to a dedicated handler that is pushed onto the parser with this handler as its consumer. Those
 * handlers report back through the add methods, and every add method appends to pict. movie and
 * control are matched after one stripping of the tag name; the VML shape names are matched after a
 * second stripping against the namespace registered under id -5. At the end tag, pict goes to the
 * parent consumer.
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
import com.lanrobex.office.opc.wml.CT_Control;
import com.lanrobex.office.opc.wml.CT_Picture;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PictureHandler extends OOXMLFixedTagWithChildrenHandler implements RelHandler.IRelConsumer, ControlHandler.IControlConsumer, ArcHandler.IArcConsumer, CurveHandler.ICurveConsumer, IGroupConsumer, ImageHandler.IImageConsumer, LineHandler.ILineConsumer, OvalHandler.IOvalConsumer, PolylineHandler.IPolylineConsumer, RectHandler.IRectConsumer, RoundRectHandler.IRoundRectConsumer, ShapeHandler.IShapeConsumer, ShapeTypeHandler.IShapeTypeConsumer
{
	/**
	 * Holds relationship, control and VML shape members in a single list, in the order the child
	 * handlers report them.
	 */
	public CT_Picture pict;

	public PictureHandler(PictureHandler.IPictureConsumer parentConsumer)
	{
		// The base constructor here takes only the tag name, with no namespace id.
		super("pict");
		this.parentConsumer = parentConsumer;
		pict = new CT_Picture();
		pict.setTagName("pict");
	}

	@Override
	public void OnTagEnd(OOXMLParser paramOOXMLParser) throws OOXMLException
	{
		super.OnTagEnd(paramOOXMLParser);
		// Called after the base end handling, so every child has already been appended.
		this.parentConsumer.addPicture(pict);
	}

	@Override
	public void StartParsingTag(String paramString, Attributes attrs, OOXMLParser paramOOXMLParser) throws OOXMLException
	{
		// No attributes of pict are read; only the base start handling runs.
		super.StartParsingTag(paramString, attrs, paramOOXMLParser);
	}

	public interface IPictureConsumer
	{
		public void addPicture(CT_Picture pict);
	}

	public IPictureConsumer parentConsumer;

	/**
	 * Every add method in this class does the same thing: it appends the reported object to pict,
	 * whatever its type. The member list therefore follows the order in which the objects are
	 * reported.
	 */
	@Override
	public void addArc(CT_Arc paramCT_Arc)
	{
		pict.appendMember(paramCT_Arc);
	}

	@Override
	public void addControl(CT_Control paramCT_Control)
	{
		pict.appendMember(paramCT_Control);
	}

	@Override
	public void addCurve(CT_Curve paramCT_Curve)
	{
		pict.appendMember(paramCT_Curve);
	}

	@Override
	public void addGroup(CT_Group paramCT_Group)
	{
		pict.appendMember(paramCT_Group);
	}

	@Override
	public void addImage(CT_Image paramCT_Image)
	{
		pict.appendMember(paramCT_Image);
	}

	@Override
	public void addLine(CT_Line paramCT_Line)
	{
		pict.appendMember(paramCT_Line);
	}

	@Override
	public void addOval(CT_Oval paramCT_Oval)
	{
		pict.appendMember(paramCT_Oval);
	}

	@Override
	public void addPolyline(CT_PolyLine paramCT_PolyLine)
	{
		pict.appendMember(paramCT_PolyLine);
	}

	@Override
	public void addRect(CT_Rect paramCT_Rect)
	{
		pict.appendMember(paramCT_Rect);
	}

	@Override
	public void addRel(CT_Rel rel)
	{
		// Receives the CT_Rel that RelHandler builds for a movie child.
		pict.appendMember(rel);
	}

	@Override
	public void addRoundRect(CT_RoundRect paramCT_RoundRect)
	{
		pict.appendMember(paramCT_RoundRect);
	}

	@Override
	public void addShape(CT_Shape paramCT_Shape)
	{
		pict.appendMember(paramCT_Shape);
	}

	@Override
	public void addShapeType(CT_Shapetype paramCT_ShapeType)
	{
		pict.appendMember(paramCT_ShapeType);
	}

	@Override
	public void handleStartElement(OOXMLParser paramOOXMLParser, String paramString,
			Attributes paramAttributes) throws SAXException {
		// The first check uses the inherited overload, which takes the parser rather than a
		// namespace, and only movie and control are tested against its result.
		String str = StripTagName(paramString, paramOOXMLParser);
		if ("movie".equals(str)){
			OOXMLTagHandler localRelHandler = new RelHandler(this, "movie");
			StartAndPushHandler(localRelHandler, paramOOXMLParser, paramString, paramAttributes);
		}
		else if ("control".equals(str)){
			OOXMLTagHandler localControlHandler = new ControlHandler(this);
			StartAndPushHandler(localControlHandler, paramOOXMLParser, paramString, paramAttributes);
		}
		else{
			// Names that are neither movie nor control are stripped again against the namespace
			// with id -5 and then matched against the VML shape names. Every VML handler except
			// ShapeTypeHandler is built with false as its second argument.
			str = OOXMLTagHandler.StripTagName(paramString, paramOOXMLParser.GetNameSpaceByID(-5));
			if ("arc".equals(str)){
				OOXMLTagHandler localArcHandler = new ArcHandler(this, false);
				StartAndPushHandler(localArcHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("curve".equals(str)){
				OOXMLTagHandler localCurveHandler = new CurveHandler(this, false);
				StartAndPushHandler(localCurveHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("group".equals(str)){
				OOXMLTagHandler localGroupHandler = new GroupHandler(this, false);
				StartAndPushHandler(localGroupHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("image".equals(str)){
				OOXMLTagHandler localImageHandler = new ImageHandler(this, false);
				StartAndPushHandler(localImageHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("line".equals(str)){
				OOXMLTagHandler localLineHandler = new LineHandler(this, false);
				StartAndPushHandler(localLineHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("oval".equals(str)){
				OOXMLTagHandler localOvalHandler = new OvalHandler(this, false);
				StartAndPushHandler(localOvalHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("polyline".equals(str)){
				OOXMLTagHandler localPolyLineHandler = new PolylineHandler(this, false);
				StartAndPushHandler(localPolyLineHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("rect".equals(str)){
				OOXMLTagHandler localRectHandler = new RectHandler(this, false);
				StartAndPushHandler(localRectHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("roundrect".equals(str)){
				OOXMLTagHandler localRoundRectHandler = new RoundRectHandler(this, false);
				StartAndPushHandler(localRoundRectHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("shape".equals(str)){
				OOXMLTagHandler localShapeHandler = new ShapeHandler(this, false);
				StartAndPushHandler(localShapeHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else if ("shapetype".equals(str)){
				// ShapeTypeHandler is built with the consumer only.
				OOXMLTagHandler localShapeTypeHandler = new ShapeTypeHandler(this);
				StartAndPushHandler(localShapeTypeHandler, paramOOXMLParser, paramString, paramAttributes);
			}
			else
				paramOOXMLParser.StartUnknownTag();
		}
	}

	@Override
	public OOXMLParser.ISaver getISaver() {
		// Returns null: this handler provides no saver to its callers.
		return null;
	}

	@Override
	public IRunContentConsumer getRunContentConsumer() {
		// Returns null: this handler provides no run content consumer.
		return null;
	}
};
