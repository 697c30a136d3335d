/*
 * Builds a CT_TblPrEx from a tblPrEx element and hands it to the enclosing handler when the
 * element closes. Recognised children go to per-type handlers that report back through the add
 * callbacks, each appending to tblPrEx. Besides the property children it also accepts a
 * tblPrExChange, parsed by TblPrExChangeHandler, which reads its own tblPrEx with
 * TblPrExBaseHandler.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_TblBorders;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;
import com.lanrobex.office.opc.wml.CT_TblLook;
import com.lanrobex.office.opc.wml.CT_TblPrEx;
import com.lanrobex.office.opc.wml.CT_TblPrExChange;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExHandler extends OOXMLFixedTagWithChildrenHandler
	implements TblWidthHandler.ITblWidthConsumer,
	JcTableHandler.IJcTableConsumer, TblBordersHandler.ITblBordersConsumer,
	ShdHandler.IShdConsumer,TblLayoutTypeHandler.ITblLayoutTypeConsumer,TblCellMarHandler.ITblCellMarConsumer,
	TblLookHandler.ITblLookConsumer,TblPrExChangeHandler.ITblPrExChangeConsumer
	{

	/**
	 * Receives tblPrEx once the element ends.
	 */
	public ITblPrExConsumer parentConsumer;
	/**
	 * Created in the constructor, so one handler instance collects the children of one element.
	 */
	public CT_TblPrEx tblPrEx;
	public interface ITblPrExConsumer {
		void addTblPrEx(CT_TblPrEx val);
	}


	public TblPrExHandler(ITblPrExConsumer parentConsumer) {
		super("tblPrEx");
		this.parentConsumer = parentConsumer;
		tblPrEx=new CT_TblPrEx();
		tblPrEx.setTagName("tblPrEx");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called after the base end handling, so the parent receives the object only when the
		// closing tag is reached.
		parentConsumer.addTblPrEx(tblPrEx);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser)
			throws OOXMLException {
		// No attributes are read from tblPrEx itself.
		super.StartParsingTag(uri, attrs, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(uri, parser);
		   // Matching uses the name from StripTagName. tblW, tblCellSpacing and tblInd all use
		   // TblWidthHandler and come back through addTblWidth, so this class keeps no record of
		   // which one arrived.
		   if ("tblW".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this,"tblW"), parser, uri,attrs);
		}else if ("jc".equals(tagName)) {
			StartAndPushHandler(new JcTableHandler(this), parser, tagName,
					attrs);
		}else if ("tblCellSpacing".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this,"tblCellSpacing"), parser, uri,attrs);
		}else if ("tblInd".equals(tagName)) {
			StartAndPushHandler(new TblWidthHandler(this,"tblInd"), parser, uri,attrs);
		}else if ("tblBorders".equals(tagName)) {
			StartAndPushHandler(new TblBordersHandler(this), parser, uri,attrs);
		}else if ("shd".equals(tagName)) {
			StartAndPushHandler(new ShdHandler(this), parser, uri,attrs);
		}else if ("tblLayout".equals(tagName)) {
			StartAndPushHandler(new TblLayoutTypeHandler(this), parser, uri,attrs);
		}else if ("tblCellMar".equals(tagName)) {
			StartAndPushHandler(new TblCellMarHandler(this), parser, uri,attrs);
		}else if ("tblLook".equals(tagName)) {
			StartAndPushHandler(new TblLookHandler(this), parser, uri,attrs);
		}else if ("tblPrExChange".equals(tagName)) {
			// The change record has its own handler, which in turn parses the earlier properties
			// with TblPrExBaseHandler.
			StartAndPushHandler(new TblPrExChangeHandler(this), parser, uri,attrs);
		} else {
			// Other children go to the parser's unknown-tag handling and add nothing.
			parser.StartUnknownTag();
		}
	}





	@Override
	public void addTblWidth(CT_TblWidth val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addJc(CT_JcTable val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addTblBorders(CT_TblBorders val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addShd(CT_Shd val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addTblLayout(CT_TblLayoutType val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addTblCellMar(CT_TblCellMar val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addTblLook(CT_TblLook val) {
		tblPrEx.appendMember(val);
	}

	@Override
	public void addTblPrExChange(CT_TblPrExChange val) {
		// The change record is appended alongside the current properties in arrival order rather
		// than kept in a separate field.
		tblPrEx.appendMember(val);
	}

}
