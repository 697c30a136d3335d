/*
 * Parses the tcPr element nested inside a tcPrChange, collecting the earlier cell properties into
 * a CT_TcPrInner that goes to the enclosing TcPrChangeHandler when the element ends. It follows
 * the same flow as TcPrHandler: handleStartElement pushes a child handler for each recognised
 * element, and each child calls back an add method. Every add method appends to the one tcPr
 * object, in closing order. The accepted children are the same except tcPrChange, which falls
 * through to the unknown-tag branch, so a recorded change does not capture another change inside
 * it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CellMergeTrackChange;
import com.lanrobex.office.opc.wml.CT_Cnf;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_HMerge;
import com.lanrobex.office.opc.wml.CT_Headers;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_TblWidth;
import com.lanrobex.office.opc.wml.CT_TcBorders;
import com.lanrobex.office.opc.wml.CT_TcMar;
import com.lanrobex.office.opc.wml.CT_TcPrInner;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_VMerge;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcPrInnerHandler extends OOXMLFixedTagWithChildrenHandler
		implements
			CnfHandler.ICnfConsumer,
			TblWidthHandler.ITblWidthConsumer,
			DecimalNumberHandler.IDecimalNumberConsumer,
			HMergeHandler.IHMergeConsumer,
			VMergeHandler.IVMergeConsumer,
			TcBordersHandler.ITcBordersConsumer,
			ShdHandler.IShdConsumer,
			OnOffHandler.IOnOffConsumer,
			TcMarHandler.ITcMarConsumer,
			TextDirectionHandler.ITextDirectionConsumer,
			HeadersHandler.IHeadersConsumer,
			TrackChangeHandler.ITrackChangeConsumer,
			CellMergeTrackChangeHandler.ICellMergeTrackChangeConsumer,
			VerticalJcHandler.IVerticalJcConsumer {

	/**
	 * TcPrChangeHandler implements this and appends the received value to its change record.
	 */
	public interface ITcPrInnerConsumer {
		void addTcPrInner(CT_TcPrInner value);
	}

	public ITcPrInnerConsumer parentConsumer;
	/**
	 * Typed CT_TcPrInner rather than CT_TcPr. Its tag name is set to tcPr, so it carries the
	 * element name it came from.
	 */
	public CT_TcPrInner tcPr;

	public TcPrInnerHandler(ITcPrInnerConsumer cons) {
		// Registered under the same tag name as TcPrHandler; which of the two handles a tcPr
		// depends only on the parent that creates it.
		super("tcPr");
		parentConsumer = cons;
		tcPr = new CT_TcPrInner();
		tcPr.setTagName("tcPr");
	}

	/**
	 * Base end handling runs before delivery, and by then all child handlers have appended their
	 * values.
	 */
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTcPrInner(tcPr);
	}

	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);
	}

	/**
	 * Every add method below appends in arrival order, so the member list follows the order in
	 * which the children finished.
	 */
	@Override
	public void addCellMerge(CT_CellMergeTrackChange ctCellMergeTrackChange) {
		tcPr.appendMember(ctCellMergeTrackChange);
	}

	@Override
	public void addCnfSytle(CT_Cnf ctCnf) {
		tcPr.appendMember(ctCnf);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber ctDecimalNumber) {
		tcPr.appendMember(ctDecimalNumber);
	}

	@Override
	public void addHMerge(CT_HMerge ctHMerge) {
		tcPr.appendMember(ctHMerge);
	}

	@Override
	public void addHeaders(CT_Headers ctHeaders) {
		tcPr.appendMember(ctHeaders);
	}

	/**
	 * Called alike for noWrap, tcFitText and hideMark; the name handed to OnOffHandler
	 * distinguishes them.
	 */
	@Override
	public void addOnOff(CT_OnOff ctOnOff) {
		tcPr.appendMember(ctOnOff);
	}

	@Override
	public void addShd(CT_Shd ctShd) {
		tcPr.appendMember(ctShd);
	}

	@Override
	public void addTblWidth(CT_TblWidth ctTblWidth) {
		tcPr.appendMember(ctTblWidth);
	}

	@Override
	public void addTcBorders(CT_TcBorders ctTcBorders) {
		tcPr.appendMember(ctTcBorders);
	}

	@Override
	public void addTcMar(CT_TcMar ctTcMar) {
		tcPr.appendMember(ctTcMar);
	}

	@Override
	public void addTextDirection(CT_TextDirection ctTextDirection) {
		tcPr.appendMember(ctTextDirection);

	}

	/**
	 * Serves both cellIns and cellDel.
	 */
	@Override
	public void addTrackChange(CT_TrackChange ctTrackChange) {
		tcPr.appendMember(ctTrackChange);
	}

	@Override
	public void addVMerge(CT_VMerge ctVMerge) {
		tcPr.appendMember(ctVMerge);
	}

	@Override
	public void addVerticalJc(CT_VerticalJc ctVerticalJc) {
		tcPr.appendMember(ctVerticalJc);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes attributes) throws SAXException {

		// The prefix is stripped before matching. Branches are tried top to bottom and the first
		// hit wins, starting a new child handler with the original qName and attributes.
		String localName = StripTagName(qName, parser);

		if ("cnfStyle".equals(localName)) {
			StartAndPushHandler(new CnfHandler(this), parser, qName, attributes);
		} else if ("tcW".endsWith(localName)) {
			StartAndPushHandler(new TblWidthHandler(this, "tcW"), parser,
					qName, attributes);
		} else if ("gridSpan".endsWith(localName)) {
			StartAndPushHandler(new DecimalNumberHandler(this, "gridSpan"),
					parser, qName, attributes);
		} else if ("hMerge".endsWith(localName)) {
			StartAndPushHandler(new HMergeHandler(this), parser, qName,
					attributes);
		} else if ("vMerge".endsWith(localName)) {
			StartAndPushHandler(new VMergeHandler(this), parser, qName,
					attributes);
		} else if ("tcBorders".endsWith(localName)) {
			StartAndPushHandler(new TcBordersHandler(this), parser, qName,
					attributes);
		} else if ("shd".endsWith(localName)) {
			StartAndPushHandler(new ShdHandler(this), parser, qName, attributes);
		} else if ("noWrap".endsWith(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "noWrap"), parser, qName,
					attributes);
		} else if ("tcMar".endsWith(localName)) {
			StartAndPushHandler(new TcMarHandler(this), parser, qName,
					attributes);
		} else if ("textDirection".endsWith(localName)) {
			StartAndPushHandler(new TextDirectionHandler(this), parser, qName,
					attributes);
		} else if ("tcFitText".endsWith(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "tcFitText"), parser,
					qName, attributes);
		} else if ("vAlign".endsWith(localName)) {
			StartAndPushHandler(new VerticalJcHandler(this), parser, qName,
					attributes);
		} else if ("hideMark".endsWith(localName)) {
			StartAndPushHandler(new OnOffHandler(this, "hideMark"), parser,
					qName, attributes);
		} else if ("headers".endsWith(localName)) {
			StartAndPushHandler(new HeadersHandler(this), parser, qName,
					attributes);
		} else if ("cellIns".endsWith(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "cellIns"), parser,
					qName, attributes);
		} else if ("cellDel".endsWith(localName)) {
			StartAndPushHandler(new TrackChangeHandler(this, "cellDel"), parser,
					qName, attributes);
		} else if ("cellMerge".endsWith(localName)) {
			// cellMerge is the last recognised child here; unlike TcPrHandler, no tcPrChange
			// branch follows it.
			StartAndPushHandler(new CellMergeTrackChangeHandler(this), parser,
					qName, attributes);
		} else {
			// Any other child, including a tcPrChange, goes to the parser's unknown-tag handling
			// and adds nothing.
			parser.StartUnknownTag();
		}
	}
}
