/*
 * Builds one CT_GradientStop from a gs element. The pos attribute is copied at the start tag. A
 * color child in any of six forms (scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr) is
 * parsed by its own handler, which reports back through the matching add method. Each add method
 * appends the color to gs, so several color children are all kept in document order. The stop is
 * handed to the parent in OnTagEnd, once its colors are attached.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientStopHandler extends OOXMLFixedTagWithChildrenHandler
		implements ScRgbColorHandler.IScRgbColorConsumer,
		SRgbColorHandler.ISRgbColorConsumer,
		HslColorHandler.IHslColorConsumer,
		SystemColorHandler.ISystemColorConsumer,
		SchemeColorHandler.ISchemeColorConsumer,
		PresetColorHandler.IPresetColorConsumer {

	// The parent Consumer:
	public IGradientStopConsumer parentConsumer;

	// The built complex type:
	public CT_GradientStop gs;

	public GradientStopHandler(IGradientStopConsumer consumer) {
		super(-1000, "gs");
		parentConsumer = consumer;
		gs = new CT_GradientStop();
		gs.setTagName("gs");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// Reporting at the end tag rather than the start is what lets the parent receive a stop
		// with its color already appended.
		super.OnTagEnd(parser);
		// Add element in parent
		parentConsumer.addGradientStop(gs);
	}

	// Interface that defines the consumer of the constructed type
	public interface IGradientStopConsumer {
		public void addGradientStop(CT_GradientStop c);
	}

	/**
	 * All six color callbacks append to the stop's member list and differ only in argument type. A
	 * new color form therefore needs its consumer interface, a callback here and a branch in
	 * handleStartElement.
	 */
	@Override
	public void addHslColor(CT_HslColor c) {
		gs.appendMember(c);
	}
	@Override
	public void addPresetColor(CT_PresetColor c) {
		gs.appendMember(c);
	}
	@Override
	public void addSRgbColor(CT_SRgbColor c) {
		gs.appendMember(c);
	}
	@Override
	public void addScRgbColor(CT_ScRgbColor c) {
		gs.appendMember(c);
	}
	@Override
	public void addSchemeColor(CT_SchemeColor c) {
		gs.appendMember(c);
	}
	@Override
	public void addSystemColor(CT_SystemColor c) {
		gs.appendMember(c);
	}

	// Parsing descendent nodes:
	@Override
	public void handleStartElement(OOXMLParser parser, String strName,
			Attributes attributes) throws SAXException {

		// Just delegate to child Handler:
		String strTag = OOXMLTagHandler.StripTagName(strName,
				parser.GetNameSpaceByID(-1000));
		// Tags are matched after stripping the prefix of namespace -1000. An unmatched child goes
		// to StartUnknownTag and contributes nothing to the stop.
		if ("scrgbClr".equals(strTag)) {
			StartAndPushHandler(new ScRgbColorHandler(
					this),
					parser, strName, attributes);
		}else if ("srgbClr".equals(strTag)) {
			StartAndPushHandler(new SRgbColorHandler(
					this),
					parser, strName, attributes);
		}else if ("hslClr".equals(strTag)) {
			StartAndPushHandler(new HslColorHandler(
					this),
					parser, strName, attributes);
		}else if ("sysClr".equals(strTag)) {
			StartAndPushHandler(new SystemColorHandler(
					this),
					parser, strName, attributes);
		}else if ("schemeClr".equals(strTag)) {
			StartAndPushHandler(new SchemeColorHandler(
					this),
					parser, strName, attributes);
		}else if ("prstClr".equals(strTag)) {
			StartAndPushHandler(new PresetColorHandler(
					this),
					parser, strName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void StartParsingTag(String strName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attributes, parser);

		String strAttr;
		// pos is stored as the raw string with no range check, and the field is set only when the
		// attribute is present.
		strAttr = attributes.getValue("pos");
		if (strAttr != null) {
			gs.pos = strAttr;
		}
	}

}
