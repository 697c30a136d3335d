/*
 * Builds a CT_RubyPr for a rubyPr element and hands it to the enclosing IRubyPrConsumer when the
 * element closes. RubyHandler is one such consumer. Each recognised child gets its own handler
 * with this object as consumer, and the four add methods append whatever comes back to the same
 * CT_RubyPr, in delivery order. hps, hpsRaise and hpsBaseText all use HpsMeasureHandler and are
 * told apart only by the tag name passed in.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_Lang;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_RubyAlign;
import com.lanrobex.office.opc.wml.CT_RubyPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RubyPrHandler extends OOXMLFixedTagWithChildrenHandler implements
		RubyAlignHandler.IRubyAlignConsumer,
		HpsMeasureHandler.IHpsMeasureConsumer, LangHandler.ILangConsumer,
		OnOffHandler.IOnOffConsumer {
	public CT_RubyPr rubyPr;
	public IRubyPrConsumer parentConsumer;

	public RubyPrHandler(IRubyPrConsumer handler) {
		super("rubyPr");
		parentConsumer = handler;
		rubyPr = new CT_RubyPr();
		rubyPr.setTagName("rubyPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// hand the finished rubyPr element to the parent consumer
		super.OnTagEnd(parser);
		// RubyHandler.addRubyPr appends this object to its CT_Ruby, so the properties take their
		// place among the ruby members at the moment this end tag is reached.
		parentConsumer.addRubyPr(rubyPr);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, parser);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI,
			Attributes atts) throws SAXException {
		String tag = StripTagName(namespaceURI, parser);

		if ("rubyAlign".equals(tag)) {
			StartAndPushHandler(new RubyAlignHandler(this), parser,
					namespaceURI, atts);
		} else if ("hps".equals(tag)) {
			StartAndPushHandler(new HpsMeasureHandler(this, "hps"), parser,
					namespaceURI, atts);

		} else if ("hpsRaise".equals(tag)) {

			StartAndPushHandler(new HpsMeasureHandler(this, "hpsRaise"),
					parser, namespaceURI, atts);

		} else if ("hpsBaseText".equals(tag)) {
			StartAndPushHandler(new HpsMeasureHandler(this, "hpsBaseText"),
					parser, namespaceURI, atts);

		} else if ("lid".equals(tag)) {
			StartAndPushHandler(new LangHandler(this), parser, namespaceURI,
					atts);

		} else if ("dirty".equals(tag)) {

			StartAndPushHandler(new OnOffHandler(this, "dirty"), parser,
					namespaceURI, atts);
		} else {
			// Children outside the six names above are passed to parser.StartUnknownTag, and
			// nothing is added to rubyPr for them.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRubyAlign(CT_RubyAlign rubyAlign) {

		rubyPr.appendMember(rubyAlign);
	}

	/**
	 * One method serves all three measure tags, and each call appends a separate member, so a
	 * later measure never overwrites an earlier one.
	 */
	@Override
	public void addHpsMeasure(CT_HpsMeasure hpsMeasure) {

		rubyPr.appendMember(hpsMeasure);
	}

	@Override
	public void addLid(CT_Lang t) {
		rubyPr.appendMember(t);

	}

	@Override
	public void addOnOff(CT_OnOff onOff) {

		rubyPr.appendMember(onOff);
	}

	public static interface IRubyPrConsumer {
		public void addRubyPr(CT_RubyPr rubyPr);
	}

}
