/*
 * Collects the properties of a table cell from a tcPr element into one CT_TcPr and passes it to
 * the parent consumer when the element ends. handleStartElement picks a child handler for each
 * recognised child element and pushes it on the parser. Each child handler later calls back one of
 * the add methods here, and all of them append to the same tcPr in the order the children close.
 * Unrecognised elements go to the parser's unknown-tag handling. A nested tcPrChange is parsed by
 * TcPrChangeHandler, whose own inner tcPr is handled by TcPrInnerHandler.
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
import com.lanrobex.office.opc.wml.CT_TcPr;
import com.lanrobex.office.opc.wml.CT_TcPrChange;
import com.lanrobex.office.opc.wml.CT_TextDirection;
import com.lanrobex.office.opc.wml.CT_TrackChange;
import com.lanrobex.office.opc.wml.CT_VMerge;
import com.lanrobex.office.opc.wml.CT_VerticalJc;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TcPrHandler extends OOXMLFixedTagWithChildrenHandler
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
			VerticalJcHandler.IVerticalJcConsumer,
			TcPrChangeHandler.ITcPrChangeConsumer {

	/**
	 * Implemented by the owner of the cell, which receives the finished CT_TcPr from OnTagEnd.
	 */
	public interface ITcPrConsumer {
		void addTcPr(CT_TcPr value);
	}

	public ITcPrConsumer parentConsumer;
	/**
	 * Accumulates every child result. It is created in the constructor, and this same object is
	 * handed to the parent, so each handler instance builds one tcPr.
	 */
	public CT_TcPr tcPr;

	public TcPrHandler(ITcPrConsumer cons) {
		super("tcPr");
		parentConsumer = cons;
		tcPr = new CT_TcPr();
		tcPr.setTagName("tcPr");
	}

	/**
	 * super.OnTagEnd runs first, then the collected tcPr goes to the parent. The children have
	 * already appended their values by this point, because their end tags come before this one.
	 */
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTcPr(tcPr);
	}

	/**
	 * Reads no attributes of its own; only the base class sees the opening tag.
	 */
	public void StartParsingTag(String s, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(s, attributes, parser);
	}

	@Override
	public void addCellMerge(CT_CellMergeTrackChange ctCellMergeTrackChange) {
		tcPr.appendMember(ctCellMergeTrackChange);
	}

	@Override
	public void addCnfSytle(CT_Cnf ctCnf) {
		tcPr.appendMember(ctCnf);
	}

	/**
	 * Used for gridSpan, the only DecimalNumberHandler this class creates.
	 */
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
	 * Shared by noWrap, tcFitText and hideMark. All three come through OnOffHandler and are
	 * appended the same way, so only the name given to each handler tells them apart.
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
	public void addTcPrChange(CT_TcPrChange ctTcPrChange) {
		tcPr.appendMember(ctTcPrChange);
	}

	@Override
	public void addTextDirection(CT_TextDirection ctTextDirection) {
		tcPr.appendMember(ctTextDirection);

	}

	/**
	 * Receives both cellIns and cellDel, which differ only in the name passed to
	 * TrackChangeHandler.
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

		// Children are matched on the name without its prefix. Branches are tested in order and
		// the first match creates a fresh child handler. StartAndPushHandler starts that handler
		// with the same qName and attributes so it can read its own attributes.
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
			StartAndPushHandler(new CellMergeTrackChangeHandler(this), parser,
					qName, attributes);
		} else if ("tcPrChange".endsWith(localName)) {
			StartAndPushHandler(new TcPrChangeHandler(this), parser, qName,
					attributes);
		} else {
			// Unrecognised children raise no error here; they go to the parser's unknown-tag
			// handling and contribute nothing to tcPr.
			parser.StartUnknownTag();
		}
	}

}
