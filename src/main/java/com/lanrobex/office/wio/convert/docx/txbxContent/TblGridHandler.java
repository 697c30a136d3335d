/*
 * Builds a CT_TblGrid from a tblGrid element. Each gridCol or tblGridChange child gets its own
 * handler with this object as consumer, and that handler's callback appends its result to the
 * grid, so members keep the order in which callbacks arrive. The grid reaches the parent only in
 * OnTagEnd, after every child has reported. Other child tags go to the parser's unknown-tag
 * handling and add nothing.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TblGrid;
import com.lanrobex.office.opc.wml.CT_TblGridChange;
import com.lanrobex.office.opc.wml.CT_TblGridCol;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TblGridHandler extends OOXMLFixedTagWithChildrenHandler implements TblGridColHandler.ITblGridColConsumer,TblGridChangeHandler.ITblGridChangeConsumer {

	public ITblGridConsumer parentConsumer;

	public CT_TblGrid tblGrid;

	public interface ITblGridConsumer {
		void addTblGrid(CT_TblGrid tblGrid);
	}

	public TblGridHandler(ITblGridConsumer parentConsumer) {
		super("tblGrid");
		this.parentConsumer = parentConsumer;
		this.tblGrid = new CT_TblGrid();
		tblGrid.setTagName("tblGrid");
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTblGrid(tblGrid);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// Only the stripped name picks the handler. The raw name and attributes pass unchanged to
		// the child handler.
		String tagName = StripTagName(name, parser);
		if ("gridCol".equals(tagName)) {
			StartAndPushHandler(new TblGridColHandler(this), parser, name, attrs);
		} else if ("tblGridChange".equals(tagName)) {
			StartAndPushHandler(new TblGridChangeHandler(this), parser, name, attrs);
		} else {
			parser.StartUnknownTag();

		}

	}

	@Override
	public void addGridCol(CT_TblGridCol gridCol) {
		// Columns and grid changes share one member list in tblGrid and are not kept apart by
		// type.
		tblGrid.appendMember(gridCol);
	}

	@Override
	public void addTblGridChange(CT_TblGridChange change) {
		tblGrid.appendMember(change);
	}

}
