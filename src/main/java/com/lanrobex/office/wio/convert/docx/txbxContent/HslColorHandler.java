/*
 * Builds a CT_HslColor from an hslClr element. The hue, sat and lum attributes are copied when the
 * start tag is processed. Each recognised child element, a color transform, then gets its own
 * handler chosen by its stripped name, and that handler reports its result through one of the add
 * callbacks, which all append to the same hslClr object. Children with other names go to the
 * parser's unknown-tag path. The parent consumer receives hslClr only in OnTagEnd, after every
 * child has reported.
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
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each of the eleven interfaces implemented here is the callback channel for one child handler
 * type created in handleStartElement. Each child handler's constructor takes this object as its
 * consumer, so a new child type needs both a branch there and its interface and add method here.
 */
public class HslColorHandler extends OOXMLFixedTagWithChildrenHandler implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer, ComplementTransformHandler.IComplementTransformConsumer, InverseTransformHandler.IInverseTransformConsumer, GrayscaleTransformHandler.IGrayscaleTransformConsumer, FixedPercentageHandler.IFixedPercentageConsumer, PositivePercentageHandler.IPositivePercentageConsumer, PositiveFixedAngleHandler.IPositiveFixedAngleConsumer, AngleHandler.IAngleConsumer, PercentageHandler.IPercentageConsumer, GammaTransformHandler.IGammaTransformConsumer, InverseGammaTransformHandler.IInverseGammaTransformConsumer {

	public IHslColorConsumer parentConsumer;

	/**
	 * ooxml object data members
	 */
	
	public CT_HslColor hslClr;
	
	
	public static interface IHslColorConsumer {
		void addHslColor(CT_HslColor hslColor);
	}

	public HslColorHandler(IHslColorConsumer parentConsumer) {
		// Unlike the handlers that read under namespace -1, this one is built with namespace
		// -1000, the same id handleStartElement uses to strip child tag names.
		super(-1000, "hslClr");
		this.parentConsumer = parentConsumer;
		
		this.hslClr = new CT_HslColor();
		this.hslClr.setTagName("hslClr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// super.OnTagEnd runs first and the parent is notified after it, so hslClr already holds
		// every transform appended by child handlers.
		super.OnTagEnd(parser);
		
		this.parentConsumer.addHslColor(this.hslClr);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attr, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attr, parser);
		
		String value;
		
		/**
		 * attribute: hue
		 */
			
		value = attr.getValue("hue");
		// The three attributes are read by bare qualified name, with no namespace prefix added as
		// the sibling handlers do, and a missing attribute leaves its field untouched. hue, sat
		// and lum are also child element names below. Those children go through handleStartElement
		// and become appended members, not these fields.
		if(value != null) this.hslClr.hue = value;
		
		/**
		 * attribute: sat
		 */
			
		value = attr.getValue("sat");
		if(value != null) this.hslClr.sat = value;
		
		/**
		 * attribute: lum
		 */
			
		value = attr.getValue("lum");
		if(value != null) this.hslClr.lum = value;
		
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tagName, Attributes attr) throws SAXException {

		// Child names are stripped against namespace -1000, the namespace this handler was
		// constructed with, before the comparisons below.
		String strippedTagName = StripTagName(tagName, parser.GetNameSpaceByID(-1000));

		// tint, shade and alpha all use PositiveFixedPercentageHandler. The tag name passed in is
		// the only thing that differs between the three branches, and all three report through
		// addPositiveFixedPercentage.
		if ("tint".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PositiveFixedPercentageHandler(this, "tint");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("shade".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PositiveFixedPercentageHandler(this, "shade");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("comp".equals(strippedTagName)) {
			    
		    // The comp, inv, gray, gamma and invGamma handlers are built without a tag name
		    // argument, unlike the branches that share a handler type.
		    OOXMLTagHandler handler = new ComplementTransformHandler(this);
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("inv".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new InverseTransformHandler(this);
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("gray".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new GrayscaleTransformHandler(this);
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("alpha".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PositiveFixedPercentageHandler(this, "alpha");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("alphaOff".equals(strippedTagName)) {
			    
		    // alphaOff is the only child routed to FixedPercentageHandler, and it reports through
		    // addFixedPercentage.
		    OOXMLTagHandler handler = new FixedPercentageHandler(this, "alphaOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("alphaMod".equals(strippedTagName)) {
			    
		    // alphaMod and hueMod share PositivePercentageHandler and therefore both report
		    // through addPositivePercentage.
		    OOXMLTagHandler handler = new PositivePercentageHandler(this, "alphaMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("hue".equals(strippedTagName)) {
			    
		    // The hue element goes to PositiveFixedAngleHandler, while hueOff below uses
		    // AngleHandler. The two therefore report through different callbacks,
		    // addPositiveFixedAngle and addAngle.
		    OOXMLTagHandler handler = new PositiveFixedAngleHandler(this, "hue");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("hueOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new AngleHandler(this, "hueOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("hueMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PositivePercentageHandler(this, "hueMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("sat".equals(strippedTagName)) {
			    
		    // From sat through blueMod, fifteen names share PercentageHandler and all arrive in
		    // addPercentage. The tag name given here is the only difference between, for example,
		    // a satMod child and a lumMod child.
		    OOXMLTagHandler handler = new PercentageHandler(this, "sat");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("satOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "satOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("satMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "satMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("lum".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "lum");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("lumOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "lumOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("lumMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "lumMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("red".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "red");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("redOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "redOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("redMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "redMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("green".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "green");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("greenOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "greenOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("greenMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "greenMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("blue".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "blue");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("blueOff".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "blueOff");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("blueMod".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new PercentageHandler(this, "blueMod");
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("gamma".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new GammaTransformHandler(this);
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else if ("invGamma".equals(strippedTagName)) {
			    
		    OOXMLTagHandler handler = new InverseGammaTransformHandler(this);
		    		
		    StartAndPushHandler(handler, parser, tagName, attr);
		    
		} else {

			// This branch takes any name not in the chain above, including one that differs only
			// in case, such as Tint, because String.equals is case-sensitive. No handler is
			// created for it here, so nothing from it reaches hslClr through these callbacks.
			parser.StartUnknownTag();
		}
	}

	/**
	 * Every add method below does the same thing: it passes the reported member to
	 * hslClr.appendMember. appendMember is called in the order the child handlers report, whatever
	 * the member's type.
	 */
	@Override
	public void addAngle(CT_Angle member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addComplementTransform(
			CT_ComplementTransform member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addFixedPercentage(CT_FixedPercentage member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addGammaTransform(CT_GammaTransform member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addGrayscaleTransform(CT_GrayscaleTransform member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addInverseGammaTransform(
			CT_InverseGammaTransform member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addInverseTransform(CT_InverseTransform member) {
		this.hslClr.appendMember(member);
	}

	/**
	 * addPercentage receives results from fifteen element names, so the member's class alone does
	 * not tell them apart.
	 */
	@Override
	public void addPercentage(CT_Percentage member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addPositiveFixedAngle(CT_PositiveFixedAngle member) {
		this.hslClr.appendMember(member);
	}

	@Override
	public void addPositiveFixedPercentage(
			CT_PositiveFixedPercentage member) {
		// Shared by tint, shade and alpha.
		this.hslClr.appendMember(member);
	}

	@Override
	public void addPositivePercentage(CT_PositivePercentage member) {
		// Shared by alphaMod and hueMod.
		this.hslClr.appendMember(member);
	}

}
