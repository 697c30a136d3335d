/*
 * Builds a CT_TblPrExBase from a tblPrEx element and passes it to the enclosing handler when the
 * element ends. Child elements go to per-type handlers, which report back through the add
 * callbacks that append to tblPrEx. It accepts the same property children as TblPrExHandler except
 * tblPrExChange. TblPrExChangeHandler uses it for the tblPrEx inside a change record.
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
import com.lanrobex.office.opc.wml.CT_TblPrExBase;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrExBaseHandler extends OOXMLFixedTagWithChildrenHandler
	implements TblWidthHandler.ITblWidthConsumer,
	JcTableHandler.IJcTableConsumer, TblBordersHandler.ITblBordersConsumer,
	ShdHandler.IShdConsumer,TblLayoutTypeHandler.ITblLayoutTypeConsumer,TblCellMarHandler.ITblCellMarConsumer,
	TblLookHandler.ITblLookConsumer
	{

	/**
	 * Receives the finished tblPrEx from OnTagEnd; TblPrExChangeHandler is one such consumer.
	 */
	public ITblPrExBaseConsumer parentConsumer;
	/**
	 * Created once in the constructor, so each handler instance collects one element.
	 */
	public CT_TblPrExBase tblPrEx;
	public interface ITblPrExBaseConsumer {
		void addTblPrExBase(CT_TblPrExBase val);
	}


	public TblPrExBaseHandler(ITblPrExBaseConsumer parentConsumer) {
		super("tblPrEx");
		this.parentConsumer = parentConsumer;
		tblPrEx=new CT_TblPrExBase();
		tblPrEx.setTagName("tblPrEx");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The parent is given the object only after the base end handling, once the closing tag
		// has been reached.
		super.OnTagEnd(parser);
		parentConsumer.addTblPrExBase(tblPrEx);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(uri, attrs, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(uri, parser);
		   // tblW, tblCellSpacing and tblInd share TblWidthHandler and arrive through addTblWidth,
		   // and this class does not tell them apart.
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
		} else {
			// Unlisted children, including a tblPrExChange, go to the parser's unknown-tag
			// handling and are not added to tblPrEx.
			parser.StartUnknownTag();
		}
	}





	@Override
	public void addTblWidth(CT_TblWidth val) {
		// Each callback appends, so a repeated child is added again rather than merged or
		// replaced.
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

}
