/*
 * Writes one shape model object, either a single shape or a group, as VML markup into a DOCX body
 * stream. writeContent decides whether a single shape or a group is being written, and
 * writeSingleShape then picks a per-kind writer from the shape-type number. Each per-kind writer
 * opens the matching VML element and calls writeCommenData, which writes the attributes and
 * children through the transform, fill, line, geometry and lock property writers. A group calls
 * the same writers for each child with nested set to true, so only the outermost shape is wrapped
 * in w:pict. The stream's default namespace and the provider's drawing id and shapetype-id list
 * are shared state that every writer reads or changes.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.FillPropertyWriter;
import com.lanrobex.office.wio.convert.docx.GeometryPropertyWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.convert.docx.LinePropertyWriter;
import com.lanrobex.office.wio.convert.docx.LockPropertyWriter;
import com.lanrobex.office.wio.convert.docx.TransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.IFillPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ILinePropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.geometry.resource.ShapetypeResourceLoader;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.compat.ArcCompat;

import java.io.IOException;
import java.util.List;

/**
 * _docx, used below for drawing ids and the shapetype-id list, is inherited from
 * DocxCommonTagWriter along with the zoom bytes passed to its constructor.
 */
public class DocxShapeWriter extends DocxCommonTagWriter {
	private static final String NAMESPACE = "urn:schemas-microsoft-com:vml";
	/**
	 * writeContent dereferences this without a null check, so it must be set, by the
	 * three-argument constructor or directly, before write is called.
	 */
	public Shape shape;

	public DocxShapeWriter(byte[] zoom, IDocxDocumentProvider docx) {
		super(zoom, docx);
	}

	public DocxShapeWriter(byte[] zoom, IDocxDocumentProvider docx, Shape shape) {
		this(zoom, docx);
		this.shape = shape;
	}

	/**
	 * Rounds to one decimal place by scaling by ten, rounding to a long and dividing back: 2.54
	 * becomes round(25.4) = 25, then 2.5.
	 */
	private double formatInset(double ins) {
		long ii = Math.round(ins * 10d);
		return ii / 10d;

	}

	private void writeArcShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		// A nested shape is written straight into its parent v:group, so only a top-level shape
		// opens and later closes its own w:pict wrapper.
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		// The earlier default namespace is restored only at top level; a nested shape leaves v
		// set, which the enclosing group uses as well.
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_arc);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_arc);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	/**
	 * Writes the attributes and child elements shared by every single-shape element. It closes the
	 * start tag itself: it self-closes when fill, outline and protection are all null and the
	 * shape has no text. Callers
	 * must use that same test to decide whether to emit the end tag.
	 */
	private void writeCommenData(SingleShape shape,
			OOXMLStreamWriter bodyStream, XMLNamespace xmlns, boolean nested) throws IOException, OOXMLException {
		// The id is built from the provider's current drawing id, so a drawing id of 5 gives
		// "_x0000_s5".
		String id = "_x0000_s" + _docx.getCurrentDrawingID();
		bodyStream.writeAttribute(null, DocxStrings.DOCXB_vml_id, id.getBytes());

		// 必须先处理出变换
		ITransformPropertyWriter transform = new TransformPropertyWriter(shape, nested, bodyStream, xmlns);
		// Every attribute must be written before the start tag is closed further down, so all the
		// writeBasic calls and the geometry content come before any child element.
		transform.writeBasic();

		// ---------------------------
		// 必须先处理填充
		IFillPropertyWriter fill = new FillPropertyWriter(shape, bodyStream,
				xmlns, _docx);
		fill.writeBasic();

		// ---------------------------
		// 再处理Outline
		ILinePropertyWriter line = new LinePropertyWriter(shape, bodyStream,
				_docx, xmlns);
		line.writeBasic();

		GeometryPropertyWriter geometry = new GeometryPropertyWriter(shape, nested,
				bodyStream);
		geometry.writeContent();
		// The writeXxxShape callers write the end tag on the same hasChildTags test; a different
		// test would give an unmatched or missing end tag.
		if (!TransformPropertyWriter.hasChildTags(shape)) {
			// 没有子标签, 自闭合标签
			bodyStream.endAttributesOnlyTag();
		} else {
			// 有子标签
			bodyStream.endAttributedStartTag();

		}

		// From here on only child elements are written, in this order: text box, fill and line
		// children, lock, the extra path from writeOtherTag, then the transform children.
		this.writeShapeText(shape, bodyStream, xmlns);

		// ----------------------
		// 填充
		fill.writeContent();

		// ----------------------
		// Line
		line.writeContent();

		// ----------------------
		LockPropertyWriter lock = new LockPropertyWriter(shape, bodyStream, xmlns);
		lock.writeContent();

		// ----------------------
		this.writeOtherTag(shape,bodyStream);
		
		// --------------------
		// 用于解析整个组合中的相对位置
		transform.writeContent();
	}

	private void writeCustomShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			// Same wrapper and namespace handling as the arc writer; only the VML element name
			// differs.
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_shape);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_shape);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeEllipseShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_oval);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_oval);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeGroupShape(GroupShape shape, OOXMLStreamWriter bodyStream,
			boolean nested) throws IOException, OOXMLException {
		// Unlike the single-shape writers, the previous namespace is not saved here, and a
		// top-level group leaves w:pict open for writeContent to close.
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_group);
		String id = "_x0000_s" + _docx.getCurrentDrawingID();
		bodyStream.writeAttribute(null, DocxStrings.DOCXB_vml_id, id.getBytes());


		// group specific
		if ( shape.getShapeProperty() != null ) {
			if ( shape.getShapeProperty().getShapeGroupingType() != null ) {
				final ShapeGroupingType groupType = (ShapeGroupingType) shape.getShapeProperty().getShapeGroupingType().getValue();
				String shapeGroupingTypeString = ShapeUtils.shapeGroupingTypeString(groupType);
				if ( shapeGroupingTypeString != null ) {
					bodyStream.writeAttribute(null, DOCXB_vml_editas, shapeGroupingTypeString.getBytes());
				}
			}
			
		}

		ITransformPropertyWriter transform = new TransformPropertyWriter(shape, nested, bodyStream, xmlns);
		transform.writeBasic();
		
		// The group start tag is always left open, because lock, child shapes and transform
		// children always follow it.
		bodyStream.endAttributedStartTag();
		
		LockPropertyWriter lock = new LockPropertyWriter(shape, bodyStream, xmlns);
		lock.writeContent();
		

		// Children are written with nested true, so none of them opens a w:pict. A child that is
		// neither a single shape nor a group is skipped.
		for (final Shape child : shape.getChildren()) {
			if (child.isSingleShape()) {
				this.writeSingleShape((SingleShape) child, bodyStream, true);
			} else if (child.isGroupShape()) {
				this.writeGroupShape((GroupShape) child, bodyStream, true);
			}
		}
		
		
		
		
		transform.writeContent();
		// Children may leave a different default namespace set, so v is set again so that the
		// closing group tag is written with the VML prefix.
		bodyStream.setDefaultNamespace(xmlns);
		bodyStream.endTag(DOCXB_vml_group);
	}

	private void writeImageShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_image);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_image);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeLineShape(SingleShape shape, OOXMLStreamWriter bodyStream,
			boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_line);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_line);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}
	
	private void writeOtherTag(final Shape shape, OOXMLStreamWriter writer) throws IOException{
		// Adds a path child only for some types. Types 0 and 100 get a path with arrowok="t", type
		// 19 gets one only when its geometry is an ArcCompat, and every other type gets nothing.
		short shapetype = shape.ShapeType();
		if (0 == shapetype || 100 == shapetype) {
			// 自定义曲线
			writer.startAttributedTag(DOCXB_vml_path);
			writer.writeAttribute(null, DOCXB_vml_arrowok, "t".getBytes());
			writer.endAttributesOnlyTag();
		} else if (19 == shapetype) {
			if ( shape.getGeometry() != null) {
				 
				// isInstance also rejects a geometry of another class, so a type-19 shape without
				// ArcCompat geometry gets no path element.
				Class<ArcCompat> buffClazz = ArcCompat.class;
				Geometry geo = shape.getGeometry();
				if ( buffClazz.isInstance(geo) ) {
					writer.startAttributedTag(DOCXB_vml_path);
					 
					ArcCompat arcCompat  = (ArcCompat) geo;
					
					// o:connectlocs="x5,x6;x7,x8;x1,x2"
					String powStr = 
					new StringBuilder().
					append(Math.round( arcCompat.wr1_x5 ) ).append(",").
					append(Math.round( arcCompat.wr1_x6 ) ).append(";").
					append(Math.round( arcCompat.wr1_x7 ) ).append(",").
					append(Math.round( arcCompat.wr1_x8 ) ).append(";").
					append(Math.round( arcCompat.l_x1 ) ).append(",").
					append(Math.round( arcCompat.l_x2 ) ).
					toString();
					// The attribute carries the "o" prefix while the path element stays in the
					// default v namespace.
					writer.writeAttribute( "o".getBytes() , DOCXB_vml_connectlocs, powStr.getBytes());
					
					writer.endAttributesOnlyTag();
				}
				
			}
		}

	}
	
	private void writePresetShape(SingleShape shape, OOXMLStreamWriter bodyStream,
			boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		
		// Types other than 0 and 100 need a shapetype definition. The id is "_x0000_t" plus the
		// type number, so type 5 gives "_x0000_t5".
		Short shapetypeObj = shape.ShapeType();
		if( shapetypeObj != 0 && shapetypeObj != 100) {
			String id = "_x0000_t" + shapetypeObj;
			List<String> shapetypeIdList = _docx.getShapetypeIdList();
			// The id is recorded before the resource is loaded, so each type's definition is
			// written at most once per document. If the loader returns null the id is still
			// recorded and nothing is written for that type.
			if( shapetypeIdList.isEmpty() || shapetypeIdList.contains(id) == false) {
				_docx.addShapetypeId(id);
				final byte[] buff = ShapetypeResourceLoader.load(shapetypeObj);
				if( buff != null ) {
					// The definition bytes are written raw ahead of the shape element that refers
					// to them.
					bodyStream.write(buff);
				}
			}
		}
		
		bodyStream.startAttributedTag(DOCXB_vml_shape);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_shape);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeRectangleShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_rect);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_rect);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeRoundRectangleShape(SingleShape shape,
			OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException {
		if (!nested) {
			bodyStream.startTag(DOCXB_pict);
		}
		// VML政府是这样滴...
		XMLNamespace xmlns = new XMLNamespace("v", this.NAMESPACE);
		XMLNamespace oldXmlns = bodyStream.setDefaultNamespace(xmlns);
		bodyStream.startAttributedTag(DOCXB_vml_roundrect);
		writeCommenData(shape, bodyStream, xmlns, nested);

		if (TransformPropertyWriter.hasChildTags(shape)) {
			bodyStream.endTag(DOCXB_vml_roundrect);
		}
		if (!nested) {
			bodyStream.setDefaultNamespace(oldXmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

	private void writeShapeText(Shape shape, OOXMLStreamWriter bodyStream,
			XMLNamespace ns) throws IOException, OOXMLException {
		// Shapes without text add no text box child.
		if (!shape.hasShapeText())
			return;

		// 如果建立自己的namespace 则在退出的时候要重置
		XMLNamespace xmlns = bodyStream.setDefaultNamespace(ns);
		// 开始写东西
		bodyStream.startAttributedTag(DOCXB_vml_textbox);

		ShapeTextProperty st = shape.getShapeText();

		WidthProperty shapeTextMargin = st.getLeftMargin();

		// inset="左,上,右,下", 默认值留空
		String inset = "";

		{
			String marginString = "";
			shapeTextMargin = st.getLeftMargin();
			// A margin whose raw value is 72 counts as default and leaves an empty slot. Any other
			// margin is converted with getValue(3) * 10 / 360000 and formatted to one decimal, so
			// 36000 becomes "1.0mm," because the double keeps its ".0".
			marginString = 72L == shapeTextMargin.getValue() ? "," : (formatInset((shapeTextMargin.getValue(3) * 10D) / 360000D) + "" + "mm,");
			inset += marginString;

		}
		{
			shapeTextMargin = st.getTopMargin();
			String marginString = 72L == shapeTextMargin.getValue() ? "," : (formatInset((shapeTextMargin.getValue(3) * 10D) / 360000D) + "" + "mm,");
			inset += marginString;

		}
		{
			shapeTextMargin = st.getRightMargin();
			String marginString = 72L == shapeTextMargin.getValue() ? "," : formatInset((shapeTextMargin.getValue(3) * 10D) / 360000D) + "" + "mm,";
			inset += marginString;
		}
		{
			String marginString = "";

			shapeTextMargin = st.getBottomMargin();
			marginString = 72L == shapeTextMargin.getValue() ? "," : formatInset((shapeTextMargin.getValue(3) * 10D) / 360000D)
					+ "" + "mm,";
			inset += marginString;
		}

		// Only trailing empty slots are trimmed, and only one branch runs. "2.5mm,,,," loses three
		// characters to give "2.5mm,", while ",1.0mm,1.0mm,1.0mm," loses one. If all four margins
		// are default, ",,,," is kept unchanged.
		if (",,,,".equals(inset)) {
			// 全部为默认值时保持原样
		} else if (inset.endsWith(",,,")) {
			inset = inset.substring(0, inset.length() - 3);
		} else if (inset.endsWith(",,")) {
			inset = inset.substring(0, inset.length() - 2);
		} else if (inset.endsWith(",")) {
			inset = inset.substring(0, inset.length() - 1);
		}
		if (inset != null && inset.length() > 0) {
			// With an inset written, the start tag is left open so the txbxContent child can
			// follow inside v:textbox.
			bodyStream.writeAttribute(null, DocxStrings.DOCXB_vml_inset, inset.getBytes());
			bodyStream.endAttributedStartTag();
		} else {
			bodyStream.endAttributesOnlyTag();
		}

		// <w:txbxContent >
		// ... 子节点
		// </w:txbxContent>
		new ShapeTextExporter(_docx, shape).write(bodyStream);

		// ----------
		// </v:textbox>
		bodyStream.endTag(DOCXB_vml_textbox);

		bodyStream.setDefaultNamespace(xmlns);

	}
	
	private  void writeSingleShape(final SingleShape shape, OOXMLStreamWriter bodyStream, boolean nested) throws IOException, OOXMLException{
		// Chooses the VML element by type number: 3 oval, 1 rect, 2 roundrect, 19 arc only when
		// isCustom, 20 line, 75 image, 0 or 100 custom shape. Every other number, including 19
		// when not custom, goes to writePresetShape.
		if (shape.ShapeType() == 3) {
			this.writeEllipseShape(shape, bodyStream, nested);
			// Ellipse
		} else if (shape.ShapeType() == 1) {
			// basic
			this.writeRectangleShape(shape, bodyStream, nested);

		} else if (shape.ShapeType() == 2) {
			// basic
			this.writeRoundRectangleShape(shape, bodyStream, nested);
		} else if (shape.ShapeType() == 19 && shape.isCustom()) {
			// arc
			this.writeArcShape(shape, bodyStream, nested);
		} else if (shape.ShapeType() == 20) {
			// line
			this.writeLineShape(shape, bodyStream, nested);
		} else if (shape.ShapeType() == 75) {
			// image
			this.writeImageShape(shape, bodyStream, nested);
		} else if (shape.ShapeType() == 0 || shape.ShapeType() == 100) {
			// custom
			this.writeCustomShape(shape, bodyStream, nested);
		} else {
			this.writePresetShape(shape, bodyStream, nested);
		}
	}

	@Override
	public void write(OOXMLStreamWriter bodyStream) throws OOXMLException, IOException {
		this.writeContent(bodyStream);
	}

	@Override
	public void writeContent(OOXMLStreamWriter bodyStream) throws IOException, OOXMLException {
		// A single shape opens and closes its own w:pict, so nothing more is needed here.
		if (shape.isSingleShape()) {
			this.writeSingleShape((SingleShape) shape, bodyStream, false);
		} else if (shape.isGroupShape()) {
			// 组合形状
			this.writeGroupShape((GroupShape) shape, bodyStream, false);
			// writeGroupShape leaves the v namespace set and w:pict open at top level, so the
			// wordprocessingml namespace is restored before the wrapper is closed here. A shape
			// that is neither single nor group writes nothing.
			XMLNamespace xmlns = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
			bodyStream.setDefaultNamespace(xmlns);
			bodyStream.endTag(DOCXB_pict);
		}
	}

}
