package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import java.io.IOException;

/**
 * Writes the numbering part (w:numbering). Lists of the document without an abstract list id
 * (property 800) are abstract numbering definitions, written first; lists with one are numbering
 * instances (w:num) that point at their definition and may override levels. The ids are those the
 * exporter gave out in initNumberings.
 */
public class DocxNumberingsWriter extends DocxPartWriter {

	public static final String[] MULTI_LEVEL_TYPES = { "singleLevel", "multilevel", "hybridMultilevel" };

	public DocxNumberingsWriter(IDocxDocumentProvider docx) {
		super(docx, "numbering".getBytes());
	}

	private void writeStyleLink(OOXMLStreamWriter writer, ElementProperties list, int id, String tag) throws IOException {
		IntProperty style = (IntProperty) list.getProperty(id);
		if (style != null && style.getValue() >= 0) {
			String ident = _docx.getDocxStyleIdent(style.getValue());
			if (ident != null) {
				writer.writeStringValue(tag.getBytes(), ident.getBytes("UTF-8"));
			}
		}
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		IWordDocument doc = _docx.getWordDocument();
		int lists = doc.getListCount();
		DocxLvlWriter lvlWriter = new DocxLvlWriter(_docx);
		try {
			for (int i = 0; i < lists; i++) {
				ElementProperties list = doc.getListProperties(i);
				if (list == null || list.getProperty(ListProperties.AbstractListId) != null) {
					continue;
				}
				writer.startAttributedTag("abstractNum".getBytes());
				writer.writeIntAttribute("abstractNumId".getBytes(), _docx.getDocxAbstractNumID(i));
				writer.endAttributedStartTag();
				IntProperty type = (IntProperty) list.getProperty(ListProperties.ListType);
				if (type != null && type.getValue() >= 0 && type.getValue() < MULTI_LEVEL_TYPES.length) {
					writer.writeStringValue("multiLevelType".getBytes(), MULTI_LEVEL_TYPES[type.getValue()].getBytes());
				}
				writeStyleLink(writer, list, ListProperties.StyleLink, "styleLink");
				writeStyleLink(writer, list, ListProperties.NumStyleLink, "numStyleLink");
				for (int level = 0; level < ListProperties.Lvl.length; level++) {
					LvlDefinitionProperty lvl = (LvlDefinitionProperty) list.getProperty(ListProperties.Lvl[level]);
					if (lvl != null) {
						lvlWriter.setLevel(lvl.getLvlProperties(), level);
						lvlWriter.write(writer);
					}
				}
				writer.endTag("abstractNum".getBytes());
			}

			for (int i = 0; i < lists; i++) {
				ElementProperties list = doc.getListProperties(i);
				IntProperty abstractId = list != null ? (IntProperty) list.getProperty(ListProperties.AbstractListId) : null;
				if (abstractId == null) {
					continue;
				}
				writer.startAttributedTag("num".getBytes());
				writer.writeIntAttribute("numId".getBytes(), _docx.getDocxNumID(i));
				writer.endAttributedStartTag();
				writer.writeIntValue("abstractNumId".getBytes(), _docx.getDocxAbstractNumID(abstractId.getValue()));
				for (int level = 0; level < ListProperties.Lvl.length; level++) {
					LvlDefinitionProperty lvl = (LvlDefinitionProperty) list.getProperty(ListProperties.Lvl[level]);
					if (lvl == null || lvl.getLvlProperties() == null) {
						continue;
					}
					ElementProperties lvlProps = lvl.getLvlProperties();
					writer.startAttributedTag("lvlOverride".getBytes());
					writer.writeIntAttribute("ilvl".getBytes(), level);
					writer.endAttributedStartTag();
					IntProperty startOverride = (IntProperty) lvlProps.getProperty(LvlProperties.StartOverride);
					if (startOverride != null) {
						writer.writeIntValue("startOverride".getBytes(), startOverride.getValue());
					}
					// a level given in full besides its start override
					boolean full = false;
					for (int id = 900; id <= 910; id++) {
						full |= id != 901 && lvlProps.getProperty(id) != null;
					}
					if (full) {
						lvlWriter.setLevel(lvlProps, level);
						lvlWriter.write(writer);
					}
					writer.endTag("lvlOverride".getBytes());
				}
				writer.endTag("num".getBytes());
			}
		} catch (OOXMLException e) {
			throw new IOException(e);
		}
	}
}
