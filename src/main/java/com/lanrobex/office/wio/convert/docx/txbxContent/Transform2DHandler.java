/*
 * Parses an xfrm element into a CT_Transform2D. The start tag supplies the unprefixed rot, flipH
 * and flipV attributes; off and ext children are parsed by Point2DHandler and
 * PositiveSize2DHandler and appended; and the object goes to the parent consumer at the end tag.
 * The class extends the attribute-only base but overrides handleStartElement to accept those two
 * children, and it resolves names against namespace id -1000.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Transform2DHandler extends OOXMLFixedTagAttrOnlyHandler
		implements Point2DHandler.IPoint2DConsumer,
		PositiveSize2DHandler.IPositiveSize2DConsumer {
	public interface ITransform2DConsumer {
		public void addTransform2D(CT_Transform2D xfrm);
	}

	public ITransform2DConsumer parentConsumer;

	public CT_Transform2D xfrm;

	public Transform2DHandler(ITransform2DConsumer parentConsumer) {
		super(-1000, "xfrm");
		this.parentConsumer = parentConsumer;
		this.xfrm = new CT_Transform2D();
		this.xfrm.setTagName("xfrm");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		this.parentConsumer.addTransform2D(this.xfrm);
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);

		String oldStr = attrs.getValue("rot");
		if (oldStr != null) {
			// rot is the only attribute converted here. Long.valueOf throws NumberFormatException
			// on a non-integer value such as "1.5", while flipH and flipV are kept as strings.
			this.xfrm.rot = Long.valueOf(oldStr);
		}
		oldStr = attrs.getValue("flipH");
		if (oldStr != null) {
			this.xfrm.flipH = oldStr;
		}
		oldStr = attrs.getValue("flipV");
		if (oldStr != null) {
			this.xfrm.flipV = oldStr;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attrs) throws SAXException {
		// The name is stripped against the namespace with id -1000, the same id the child handlers
		// are built with.
		String tagName = OOXMLTagHandler.StripTagName(fullTagName, parser
				.GetNameSpaceByID(-1000));
		if ("off".equals(tagName)) {
			StartAndPushHandler(new Point2DHandler(this,
					-1000, "off"), parser, fullTagName,
					attrs);
		} else if ("ext".equals(tagName)) {
			StartAndPushHandler(new PositiveSize2DHandler(this,
					-1000, "ext"), parser, fullTagName,
					attrs);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPoint2D(CT_Point2D point2d) {
		this.xfrm.appendMember(point2d);
	}

	@Override
	public void addPositiveSize2D(CT_PositiveSize2D size) {
		this.xfrm.appendMember(size);
	}

}
