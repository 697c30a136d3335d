/*
 * Parses an attribute-only tile element into a CT_TileInfoProperties, copying the tx, ty, sx, sy,
 * flip and algn attributes as raw strings and handing the object to the parent consumer once the
 * start tag has been read. The handler is registered under namespace id -1000 and reads its
 * attribute names without a prefix.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_TileInfoProperties;

import org.xml.sax.Attributes;

public class TileInfoPropertiesHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ITileInfoPropertiesConsumer {
		public void addTile(CT_TileInfoProperties tile);
	}

	public ITileInfoPropertiesConsumer parentConsumer;

	public CT_TileInfoProperties tile;

	public TileInfoPropertiesHandler(ITileInfoPropertiesConsumer parentConsumer) {
		super(-1000, "tile");
		this.parentConsumer = parentConsumer;
		this.tile = new CT_TileInfoProperties();
		this.tile.setTagName("tile");
	}

	@Override
	public void StartParsingTag(String fullTagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(fullTagName, attrs, parser);

		// Each attribute is optional, and an absent one leaves that field unset. No numeric
		// parsing or range check is done, so a value such as "12a" is stored as it stands.
		String oldStr = attrs.getValue("tx");
		if (oldStr != null) {
			this.tile.tx = oldStr;
		}
		oldStr = attrs.getValue("ty");
		if (oldStr != null) {
			this.tile.ty = oldStr;
		}
		oldStr = attrs.getValue("sx");
		if (oldStr != null) {
			this.tile.sx = oldStr;
		}
		oldStr = attrs.getValue("sy");
		if (oldStr != null) {
			this.tile.sy = oldStr;
		}
		oldStr = attrs.getValue("flip");
		if (oldStr != null) {
			this.tile.flip = oldStr;
		}
		oldStr = attrs.getValue("algn");
		if (oldStr != null) {
			this.tile.algn = oldStr;
		}

		this.parentConsumer.addTile(this.tile);
	}
}
