/*
 * Builds a CT_TblPrBase from a tblPr element while the document is parsed and hands it to the
 * enclosing handler when the element closes. handleStartElement picks a child handler for each
 * recognised child element. Each child handler reports back through one of the add callbacks,
 * which append its value to tblPr. OnTagEnd then gives tblPr to parentConsumer. TblPrChangeHandler
 * uses this class for the tblPr inside a change record.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_DecimalNumber;
import com.lanrobex.office.opc.wml.CT_JcTable;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_Shd;
import com.lanrobex.office.opc.wml.CT_String;
import com.lanrobex.office.opc.wml.CT_TblBorders;
import com.lanrobex.office.opc.wml.CT_TblCellMar;
import com.lanrobex.office.opc.wml.CT_TblLayoutType;
import com.lanrobex.office.opc.wml.CT_TblLook;
import com.lanrobex.office.opc.wml.CT_TblOverlap;
import com.lanrobex.office.opc.wml.CT_TblPPr;
import com.lanrobex.office.opc.wml.CT_TblPrBase;
import com.lanrobex.office.opc.wml.CT_TblWidth;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblPrBaseHandler extends OOXMLFixedTagWithChildrenHandler
		implements StringHandler.IStringConsumer,
		TblPPrHandler.ITblPPrConsumer, TblOverlapHandler.ITblOverlapConsumer,
		OnOffHandler.IOnOffConsumer,DecimalNumberHandler.IDecimalNumberConsumer,TblWidthHandler.ITblWidthConsumer,
		JcTableHandler.IJcTableConsumer, TblBordersHandler.ITblBordersConsumer,ShdHandler.IShdConsumer,
		TblLayoutTypeHandler.ITblLayoutTypeConsumer,TblCellMarHandler.ITblCellMarConsumer,TblLookHandler.ITblLookConsumer
		{

	/**
	 * Receives the finished tblPr from OnTagEnd.
	 */
	public ITblPrBaseConsumer parentConsumer;
	/**
	 * Created in the constructor and filled by the add callbacks, so one handler instance collects
	 * the properties of one element.
	 */
	public CT_TblPrBase tblPr;
	/**
	 * Implemented by whichever handler encloses a tblPr element, as TblPrChangeHandler does, and
	 * called with the result after the element ends.
	 */
	public interface ITblPrBaseConsumer {
		void addTblPrBase(CT_TblPrBase val);
	}


	public TblPrBaseHandler(ITblPrBaseConsumer parentConsumer) {
		super("tblPr");
		this.parentConsumer = parentConsumer;
		tblPr=new CT_TblPrBase();
		tblPr.setTagName("tblPr");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The base end handling runs first. Only then is the collected object handed to the
		// parent, so the parent receives it once the closing tag is reached.
		super.OnTagEnd(parser);
		parentConsumer.addTblPrBase(tblPr);
	}

	@Override
	public void StartParsingTag(String uri, Attributes attrs, OOXMLParser parser)
			throws OOXMLException {
		// Adds nothing to the base start handling, and no attributes of tblPr are read.
		super.StartParsingTag(uri, attrs, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attrs) throws SAXException {
		// The name from StripTagName is matched against the recognised child names. Each match
		// creates a new child handler with this object as its consumer and starts it through
		// StartAndPushHandler.
		String tagName = StripTagName(uri, parser);
		// tblStyle, tblCaption and tblDescription all use StringHandler and come back through the
		// single addString callback, so this class does not tell them apart. Only the name given
		// to each StringHandler differs.
		if ("tblStyle".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this,"tblStyle"), parser,
					uri, attrs);
		} else if ("tblpPr".equals(tagName)) {
			StartAndPushHandler(new TblPPrHandler(this), parser, uri, attrs);
		} else if ("tblOverlap".equals(tagName)) {
			StartAndPushHandler(new TblOverlapHandler(this), parser, uri, attrs);
		} else if ("bidiVisual".equals(tagName)) {
			StartAndPushHandler(new OnOffHandler(this,"bidiVisual"), parser, uri, attrs);
		} else if ("tblStyleRowBandSize".equals(tagName)) {
			// The row and column band sizes share DecimalNumberHandler and addDecimalNumber, and
			// differ only by the name passed in.
			StartAndPushHandler(new DecimalNumberHandler(this,"tblStyleRowBandSize"), parser, uri,
					attrs);
		} else if ("tblStyleColBandSize".equals(tagName)) {
			StartAndPushHandler(new DecimalNumberHandler(this,"tblStyleColBandSize"), parser, uri,
					attrs);
		} else if ("tblW".equals(tagName)) {
			// tblW, tblCellSpacing and tblInd all go to TblWidthHandler and arrive through
			// addTblWidth.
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
		}else if ("tblCaption".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this,"tblCaption"), parser, uri,
					attrs);
		}else if ("tblDescription".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this,"tblDescription"), parser, uri,
					attrs);
		} else {
			// Any other child goes to the parser's unknown-tag handling and adds nothing to tblPr.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String val) {
		// Each callback appends in the order values are reported. A repeated child element is
		// appended again rather than replacing the earlier value.
		tblPr.appendMember(val);
	}

	@Override
	public void addTblPPr(CT_TblPPr val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblOverlap(CT_TblOverlap val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addOnOff(CT_OnOff val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addDecimalNumber(CT_DecimalNumber val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblWidth(CT_TblWidth val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addJc(CT_JcTable val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblBorders(CT_TblBorders val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addShd(CT_Shd val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblLayout(CT_TblLayoutType val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblCellMar(CT_TblCellMar val) {
		tblPr.appendMember(val);
	}

	@Override
	public void addTblLook(CT_TblLook val) {
		tblPr.appendMember(val);
	}

}
