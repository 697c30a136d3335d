/*
 * Builds a CT_PPr paragraph-properties object from a pPr element while the parser walks its
 * children. handleStartElement matches each child's local name and starts a dedicated child
 * handler that has this object as its consumer. Those handlers call back into the add methods, and
 * each add method appends the finished child object to pPr. When the pPr tag ends, OnTagEnd hands
 * the whole CT_PPr to the parent consumer given at construction, so the parent sees it only after
 * every recognised child has reported back.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_FramePr;
import com.lanrobex.office.opc.wml.CT_Ind;
import com.lanrobex.office.opc.wml.CT_Jc;
import com.lanrobex.office.opc.wml.CT_NumPr;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_PBdr;
import com.lanrobex.office.opc.wml.CT_PPr;
import com.lanrobex.office.opc.wml.CT_PPrChange;
import com.lanrobex.office.opc.wml.CT_ParaRPr;
import com.lanrobex.office.opc.wml.CT_SectPr;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_Spacing;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_Tabs;
import com.lanrobex.office.opc.wml.CT_TextAlignment;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TextboxTightWrap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one consumer interface for each kind of child handler it starts, so every child
 * handler reports to this same object. Supporting another child element needs a branch in
 * handleStartElement. If that element uses a new handler type, it also needs that type's consumer
 * interface and add method here.
 */
public class PPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer, OnOffHandler.IOnOffConsumer, FramePrHandler.IFramePrConsumer, NumPrHandler.INumPrConsumer,
		PBdrHandler.IPBdrConsumer, ShdHandler.IShdConsumer, SpacingHandler.ISpacingConsumer, IndHandler.IIndConsumer,
		TabsHandler.ITabsConsumer, JcHandler.IJcConsumer, TextDirectionHandler.ITextDirectionConsumer,
		TextAlignmentHandler.ITextAlignmentConsumer, TextboxTightWrapHandler.ITextboxTightWrapConsumer,
		DecimalNumberHandler.IDecimalNumberConsumer, CnfHandler.ICnfConsumer, ParaRPrHandler.IParaRPrConsumer,
		SectPrHandler.ISectPrConsumer, PPrChangeHandler.IPPrChangeConsumer {
	/**
	 * Collects child objects in the order their handlers report them. No check for an existing
	 * member of the same kind is made here, so a repeated child element is appended again.
	 */
	public CT_PPr pPr;
	/**
	 * Receives pPr once, when this tag ends.
	 */
	public IPPrConsumer parentConsumer;

	public PPrHandler(IPPrConsumer parentConsumer)
	{
		super("pPr");
		this.parentConsumer = parentConsumer;
		// Each handler creates its own CT_PPr, so separate pPr tags never share an object. The tag
		// name set on it matches the fixed tag passed to super.
		pPr = new CT_PPr();
		pPr.setTagName("pPr");
	}

	/**
	 * Passes the collected pPr element to the parent consumer at the end of this tag
	 */
	@Override
	public void OnTagEnd (
			 OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Runs after the base end handling. Child tags close before their parent, so all child
		// callbacks have already appended to pPr by this point.
		parentConsumer.addPPr(pPr);
	}
	
	@Override
	public void StartParsingTag (
			 String strLocalName,
			 Attributes attributes,
			 OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(strLocalName, attributes, parser);
	}

	/**
	 * This and every add method below append the reported object to pPr unchanged, in call order,
	 * with no validation.
	 */
	@Override
	public void addCnfSytle(CT_Cnf cnfStyle) {
		pPr.appendMember(cnfStyle);
	}

	/**
	 * Receives both outlineLvl and divId, which share DecimalNumberHandler and differ only in the
	 * tag name it was built with.
	 */
	@Override
	public void addDecimalNumber(CT_DecimalNumber decimalNumber) {
		pPr.appendMember(decimalNumber);
	}

	@Override
	public void addFramePr(CT_FramePr framePr) {
		pPr.appendMember(framePr);
	}

	@Override
	public void addInd(CT_Ind ind) {
		pPr.appendMember(ind);
	}

	@Override
	public void addJc(CT_Jc jc) {
		pPr.appendMember(jc);
	}

	@Override
	public void addNumPr(CT_NumPr numPr) {
		pPr.appendMember(numPr);
	}

	/**
	 * Shared by all toggle children, such as keepNext, bidi and snapToGrid. Each arrives as a
	 * CT_OnOff, and they are told apart only by the tag name given to their OnOffHandler.
	 */
	@Override
	public void addOnOff(CT_OnOff val) {
		pPr.appendMember(val);
	}

	@Override
	public void addPBdr(CT_PBdr pBdr) {
		pPr.appendMember(pBdr);
	}

	@Override
	public void addPPrChange(CT_PPrChange pPrChange) {
		pPr.appendMember(pPrChange);
	}

	@Override
	public void addParaRPr(CT_ParaRPr paraRPr) {
		// Receives the rPr child, which is parsed by ParaRPrHandler.
		pPr.appendMember(paraRPr);
	}

	@Override
	public void addSectPr(CT_SectPr sectPr) {
		pPr.appendMember(sectPr);
	}

	@Override
	public void addShd(CT_Shd shd) {
		pPr.appendMember(shd);
	}

	@Override
	public void addSpacing(CT_Spacing spacing) {
		pPr.appendMember(spacing);
	}

	/**
	 * Only the pStyle branch uses StringHandler, so this receives the pStyle value.
	 */
	@Override
	public void addString(CT_String string) {
		pPr.appendMember(string);
	}

	@Override
	public void addTabs(CT_Tabs tabs) {
		pPr.appendMember(tabs);
	}

	@Override
	public void addTextAlignment(CT_TextAlignment textAlignment) {
		pPr.appendMember(textAlignment);
	}

	@Override
	public void addTextDirection(CT_TextDirection textDirection) {
		pPr.appendMember(textDirection);
	}

	@Override
	public void addTextboxTightWrap(CT_TextboxTightWrap textboxTightWrap) {
		pPr.appendMember(textboxTightWrap);
	}

	/**
	 * Handles the child elements of this element and adds them to the PPr
	 */
	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes atts) throws SAXException {
		// The branches compare against bare names such as pStyle, so lname is expected without a
		// namespace prefix. A name that matches no branch goes to parser.StartUnknownTag(), and
		// this handler appends nothing for it.
		String lname = StripTagName(uri, parser);
		if ("pStyle".equals(lname)) {
			// Each branch creates a new child handler with this object as its consumer and passes
			// it to StartAndPushHandler along with the same parser, uri and attributes. Handler
			// types that serve several elements (OnOffHandler, DecimalNumberHandler,
			// StringHandler) also receive the tag name, which is the only thing that tells their
			// results apart later.
			StartAndPushHandler(new StringHandler(this, "pStyle"), parser, uri, atts);
		} else if ("keepNext".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "keepNext"), parser, uri, atts);
		} else if ("keepLines".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "keepLines"), parser, uri, atts);
		} else if ("pageBreakBefore".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "pageBreakBefore"), parser, uri, atts);
		} else if ("framePr".equals(lname)) {
			StartAndPushHandler(new FramePrHandler(this), parser, uri, atts);
		} else if ("widowControl".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "widowControl"), parser, uri, atts);
		} else if ("numPr".equals(lname)) {
			StartAndPushHandler(new NumPrHandler(this), parser, uri, atts);
		} else if ("suppressLineNumbers".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressLineNumbers"), parser, uri, atts);
		} else if ("pBdr".equals(lname)) {
			StartAndPushHandler(new PBdrHandler(this), parser, uri, atts);
		} else if ("shd".equals(lname)) {
			StartAndPushHandler(new ShdHandler(this), parser, uri, atts);
		} else if ("tabs".equals(lname)) {
			StartAndPushHandler(new TabsHandler(this), parser, uri, atts);
		} else if ("suppressAutoHyphens".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressAutoHyphens"), parser, uri, atts);
		} else if ("kinsoku".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "kinsoku"), parser, uri, atts);
		} else if ("wordWrap".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "wordWrap"), parser, uri, atts);
		} else if ("overflowPunct".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "overflowPunct"), parser, uri, atts);
		} else if ("topLinePunct".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "topLinePunct"), parser, uri, atts);
		} else if ("autoSpaceDE".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "autoSpaceDE"), parser, uri, atts);
		} else if ("autoSpaceDN".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "autoSpaceDN"), parser, uri, atts);
		} else if ("bidi".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "bidi"), parser, uri, atts);
		} else if ("adjustRightInd".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "adjustRightInd"), parser, uri, atts);
		} else if ("snapToGrid".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "snapToGrid"), parser, uri, atts);
		} else if ("spacing".equals(lname)) {
			StartAndPushHandler(new SpacingHandler(this), parser, uri, atts);
		} else if ("ind".equals(lname)) {
			StartAndPushHandler(new IndHandler(this), parser, uri, atts);
		} else if ("contextualSpacing".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "contextualSpacing"), parser, uri, atts);
		} else if ("mirrorIndents".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "mirrorIndents"), parser, uri, atts);
		} else if ("suppressOverlap".equals(lname)) {
			StartAndPushHandler(new OnOffHandler(this, "suppressOverlap"), parser, uri, atts);
		} else if ("jc".equals(lname)) {
			StartAndPushHandler(new JcHandler(this), parser, uri, atts);
		} else if ("textDirection".equals(lname)) {
			StartAndPushHandler(new TextDirectionHandler(this), parser, uri, atts);
		} else if ("textAlignment".equals(lname)) {
			StartAndPushHandler(new TextAlignmentHandler(this), parser, uri, atts);
		} else if ("textboxTightWrap".equals(lname)) {
			StartAndPushHandler(new TextboxTightWrapHandler(this), parser, uri, atts);
		} else if ("outlineLvl".equals(lname)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "outlineLvl"), parser, uri, atts);
		} else if ("divId".equals(lname)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "divId"), parser, uri, atts);
		} else if ("cnfStyle".equals(lname)) {
			StartAndPushHandler(new CnfHandler(this), parser, uri, atts);
		} else if ("rPr".equals(lname)) {
			StartAndPushHandler(new ParaRPrHandler(this), parser, uri, atts);
		} else if ("sectPr".equals(lname)) {
			StartAndPushHandler(new SectPrHandler(this), parser, uri, atts);
		} else if ("pPrChange".equals(lname)) {
			StartAndPushHandler(new PPrChangeHandler(this), parser, uri, atts);
		} else
			parser.StartUnknownTag();

	}
	
	/**
	 * Implemented by the handler that encloses pPr. addPPr is called once per PPrHandler, from
	 * OnTagEnd, with the populated CT_PPr.
	 */
	public interface IPPrConsumer {
		/**
		 * add pPr element
		 */
		public void addPPr(CT_PPr pPr);
	}

}
