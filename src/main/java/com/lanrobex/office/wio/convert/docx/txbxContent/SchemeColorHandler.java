/*
 * Builds a CT_SchemeColor from one schemeClr element as the parser streams it, then passes it
 * upward when the element closes. StartParsingTag copies the val attribute. handleStartElement
 * maps each recognised child name to a child handler, pushed with this handler as its consumer.
 * The add methods append each object those handlers deliver to schemeClr. OnTagEnd hands the
 * filled object to the parent consumer given to the constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.opc.dml.CT_Angle;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;
import com.lanrobex.office.opc.dml.CT_GammaTransform;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_SchemeColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface per child handler type it pushes, so every pushed handler can
 * deliver its parsed object back to this instance.
 */
public class SchemeColorHandler extends OOXMLFixedTagWithChildrenHandler implements
		PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer,
		ComplementTransformHandler.IComplementTransformConsumer,
		InverseTransformHandler.IInverseTransformConsumer,
		GrayscaleTransformHandler.IGrayscaleTransformConsumer,
		FixedPercentageHandler.IFixedPercentageConsumer,
		PositivePercentageHandler.IPositivePercentageConsumer,
		PositiveFixedAngleHandler.IPositiveFixedAngleConsumer,
		AngleHandler.IAngleConsumer,
		PercentageHandler.IPercentageConsumer,
		GammaTransformHandler.IGammaTransformConsumer,
		InverseGammaTransformHandler.IInverseGammaTransformConsumer {

	// Data
	public ISchemeColorConsumer parentConsumer;
	/**
	 * The object under construction: created in the constructor, filled by StartParsingTag and the
	 * add methods, and handed to parentConsumer in OnTagEnd. It is public, so code that reads it
	 * before the element ends may see it without later children.
	 */
	public CT_SchemeColor schemeClr;

	public SchemeColorHandler(ISchemeColorConsumer _parentConsumer) {
		// The namespace id -1000 given here is the same id handleStartElement uses to strip child
		// tag names, so the two must be changed together.
		super(-1000, "schemeClr");
		// Init the consumer.
		parentConsumer = _parentConsumer;
		// Create an object to be filled.
		schemeClr = new CT_SchemeColor();
		schemeClr.setTagName("schemeClr");

	}

	@Override
	public void OnTagEnd(OOXMLParser _context) throws OOXMLException {
		// The base end-of-tag work runs before the object goes to the parent; the constructor does
		// not check parentConsumer, so a null consumer makes the call below throw
		// NullPointerException.
		super.OnTagEnd((OOXMLParser) _context);

		// Add myself to the parent consumer
		parentConsumer.addSchemeColor(schemeClr);
	}

	public void StartParsingTag(String _tag, Attributes _attrs,
			OOXMLParser _context) throws OOXMLException {
		super.StartParsingTag(_tag, _attrs, _context);
		String strTmp = null;

		// Parse attributes.
		strTmp = _attrs.getValue("val");
		// The val attribute is looked up by its bare name, with no namespace prefix; when it is
		// absent, val keeps whatever CT_SchemeColor set at construction, and when present, e.g.
		// val="accent1", the string is stored as is with no check.
		if (strTmp != null) {
			schemeClr.val = strTmp;
		}
	}

	public void addAngle(CT_Angle angle) {
		// Each add method appends in the order the child handlers deliver, so the members follow
		// the order of the transform elements in the document.
		schemeClr.appendMember(angle);
	}

	public void addComplementTransform(CT_ComplementTransform compTransform) {
		schemeClr.appendMember(compTransform);
	}

	public void addFixedPercentage(CT_FixedPercentage fixPercent) {
		schemeClr.appendMember(fixPercent);
	}

	public void addGammaTransform(CT_GammaTransform gammaTransform) {
		schemeClr.appendMember(gammaTransform);
	}

	public void addGrayscaleTransform(CT_GrayscaleTransform grayTransform) {
		schemeClr.appendMember(grayTransform);
	}

	public void addInverseGammaTransform(CT_InverseGammaTransform invGammaTrans) {
		schemeClr.appendMember(invGammaTrans);
	}

	public void addInverseTransform(CT_InverseTransform invTransform) {
		schemeClr.appendMember(invTransform);
	}

	public void addPercentage(CT_Percentage percentage) {
		schemeClr.appendMember(percentage);
	}

	public void addPositiveFixedAngle(CT_PositiveFixedAngle posFixAngle) {
		schemeClr.appendMember(posFixAngle);
	}

	public void addPositiveFixedPercentage(
			CT_PositiveFixedPercentage posFixPercent) {
		schemeClr.appendMember(posFixPercent);
	}

	public void addPositivePercentage(CT_PositivePercentage posPercentage) {
		schemeClr.appendMember(posPercentage);
	}

	public void handleStartElement(OOXMLParser _context, String _tag,
			Attributes _attrs) throws SAXException {
		// Child names are compared after removing the prefix of the namespace registered under id
		// -1000; any name that still does not equal one of the strings below reaches the
		// unknown-tag branch.
		String strName = OOXMLTagHandler.StripTagName(_tag, _context
				.GetNameSpaceByID(-1000));
		if ("tint".equals(strName)) {
			// tint, shade and alpha share PositiveFixedPercentageHandler, and the name argument is
			// all that tells their results apart, so it must match the element being parsed; the
			// original qualified _tag and the attributes go to the pushed handler unchanged.
			PositiveFixedPercentageHandler handler = new PositiveFixedPercentageHandler(
					this, "tint");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("shade".equals(strName)) {
			PositiveFixedPercentageHandler handler = new PositiveFixedPercentageHandler(
					this, "shade");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("comp".equals(strName)) {
			ComplementTransformHandler handler = new ComplementTransformHandler(
					this);
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("inv".equals(strName)) {
			InverseTransformHandler handler = new InverseTransformHandler(this);
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("gray".equals(strName)) {
			GrayscaleTransformHandler handler = new GrayscaleTransformHandler(
					this);
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("alpha".equals(strName)) {
			PositiveFixedPercentageHandler handler = new PositiveFixedPercentageHandler(
					this, "alpha");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("alphaOff".equals(strName)) {
			// alphaOff uses FixedPercentageHandler while alphaMod and hueMod use
			// PositivePercentageHandler, so the value type is chosen per element name, not per
			// family.
			FixedPercentageHandler handler = new FixedPercentageHandler(this,
					"alphaOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("alphaMod".equals(strName)) {
			PositivePercentageHandler handler = new PositivePercentageHandler(
					this, "alphaMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("hue".equals(strName)) {
			PositiveFixedAngleHandler handler = new PositiveFixedAngleHandler(
					this, "hue");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("hueOff".equals(strName)) {
			AngleHandler handler = new AngleHandler(this, "hueOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("hueMod".equals(strName)) {
			PositivePercentageHandler handler = new PositivePercentageHandler(
					this, "hueMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("sat".equals(strName)) {
			// The sat, lum, red, green and blue families, each with Off and Mod forms, all use
			// PercentageHandler; e.g. a lumMod child creates PercentageHandler(this, "lumMod"),
			// and its result comes back through addPercentage.
			PercentageHandler handler = new PercentageHandler(this, "sat");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("satOff".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "satOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("satMod".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "satMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("lum".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "lum");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("lumOff".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "lumOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("lumMod".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "lumMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("red".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "red");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("redOff".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "redOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("redMod".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "redMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("green".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "green");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("greenOff".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "greenOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("greenMod".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "greenMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("blue".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "blue");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("blueOff".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "blueOff");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("blueMod".equals(strName)) {
			PercentageHandler handler = new PercentageHandler(this, "blueMod");
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("gamma".equals(strName)) {
			// gamma and invGamma each map to a handler type of their own, so no name argument is
			// passed.
			GammaTransformHandler handler = new GammaTransformHandler(this);
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else if ("invGamma".equals(strName)) {
			InverseGammaTransformHandler handler = new InverseGammaTransformHandler(
					this);
			StartAndPushHandler(handler, _context, _tag, _attrs);
		} else {
			// Any other child pushes no handler and adds nothing to schemeClr; StartUnknownTag
			// takes over that element.
			_context.StartUnknownTag();
		}
	}

	public interface ISchemeColorConsumer {
		/**
		 * Called once per schemeClr element, from OnTagEnd, with the filled object.
		 */
		public void addSchemeColor(CT_SchemeColor item);
	}
}
