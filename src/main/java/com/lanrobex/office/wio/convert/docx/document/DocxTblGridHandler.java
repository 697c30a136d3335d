/*
 * Reads the column widths of a tblGrid element into a list and stores it on the table's properties
 * at the end tag. The properties object is taken from the consumer when this handler is
 * constructed, so it must already be set by then; if it is null, the widths are discarded. Each
 * gridCol child pushes a GridColHandler that appends one width to the shared mRawGrid.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTblGridHandler extends OOXMLAdvancedTagHandler{

	public TableProperties mTableProperties;

	/**
	 * Created lazily by the first gridCol, so a tblGrid without gridCol children passes null to
	 * setRawGrid.
	 */
	public List<Integer> mRawGrid;

	public interface IDocxTblGridConsumer{
		void setTableProperties(TableProperties properties);
		
		TableProperties tableProperties();
	}

	public DocxTblGridHandler(IDocxTblGridConsumer consumer, IDocxDocument docx) {
		super("tblGrid");
		mTableProperties = consumer.tableProperties();
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		if (mTableProperties != null) {
			mTableProperties.setRawGrid(mRawGrid);
		}
		// Cleared so a later use of this handler starts a new list.
		mRawGrid = null;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String tagName,
			Attributes atts) throws SAXException {
		String tagStrippedName = StripTagName(tagName, parser);
		if("gridCol".equals(tagStrippedName))
		{
			StartAndPushHandler(new GridColHandler("gridCol"), parser, tagName, atts);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}
	
	/**
	 * An inner class rather than a static one, because it appends to the enclosing handler's
	 * mRawGrid.
	 */
	public class GridColHandler extends OOXMLFixedTagAttrOnlyHandler{

		public GridColHandler(String staticTagName) {
			super("gridCol");
		}
		@Override
		public void StartParsingTag(String tagName, Attributes atts,
				OOXMLParser parser) throws OOXMLException {
			super.StartParsingTag(tagName, atts, parser);

			if (mRawGrid == null) {
				mRawGrid = new ArrayList<Integer>();
			}
			// The width is read from the element's w attribute. A missing or non-integer value
			// counts as 0, so the columns after it keep their grid index.
			int width = 0;
			String value = atts.getValue(parser.GetNameSpaceByID(-1).getPrefix() + "w");
			if (value != null) {
				try {
					width = Integer.valueOf(value.trim());
				} catch (NumberFormatException e) {
					// not an integer width
				}
			}
			// For example, gridCol widths "2000", "abc" and "3000" give [2000, 0, 3000].
			mRawGrid.add(width);
		}
	}

}
