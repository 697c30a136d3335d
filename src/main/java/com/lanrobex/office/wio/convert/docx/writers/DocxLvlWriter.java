package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.convert.docx.document.DocxNumberingFormatHandler;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.io.IOException;
import java.util.Map;

/**
 * Writes one list level (w:lvl) of a numbering definition, or of a level override, from the
 * level properties (900..910) the numbering reader stores.
 */
public class DocxLvlWriter extends DocxCommonTagWriter {

	public ElementProperties _lvl;
	public int _ilvl;

	public DocxLvlWriter(IDocxDocumentProvider docx) {
		super("lvl".getBytes(), docx);
	}

	/**
	 * The ST_NumberFormat name of a number format code (the codes DocxNumberingFormatHandler
	 * reads); a code not known gives decimal.
	 */
	public static byte[] getNumberingFormat(int format) {
		for (Map.Entry<String, Integer> e : DocxNumberingFormatHandler.FORMATS.entrySet()) {
			if (e.getValue() == format) {
				return e.getKey().getBytes();
			}
		}
		return "decimal".getBytes();
	}

	public void setLevel(ElementProperties lvl, int ilvl) {
		_lvl = lvl;
		_ilvl = ilvl;
	}

	@Override
	public void write(OOXMLStreamWriter writer) throws OOXMLException, IOException {
		writer.startAttributedTag(_tagName);
		writer.writeIntAttribute("ilvl".getBytes(), _ilvl);
		writer.endAttributedStartTag();
		writeContent(writer);
		writer.endTag(_tagName);
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException, OOXMLException {
		if (_lvl == null) {
			return;
		}
		IntProperty start = (IntProperty) _lvl.getProperty(LvlProperties.Start);
		if (start != null) {
			writer.writeIntValue("start".getBytes(), start.getValue());
		}
		IntProperty format = (IntProperty) _lvl.getProperty(LvlProperties.NumberingFormat);
		if (format != null) {
			writer.writeStringValue("numFmt".getBytes(), getNumberingFormat(format.getValue()));
		}
		IntProperty restart = (IntProperty) _lvl.getProperty(LvlProperties.Restart);
		if (restart != null) {
			writer.writeIntValue("lvlRestart".getBytes(), restart.getValue());
		}
		IntProperty style = (IntProperty) _lvl.getProperty(LvlProperties.ParagraphStyle);
		if (style != null && style.getValue() >= 0) {
			String ident = _docx.getDocxStyleIdent(style.getValue());
			if (ident != null) {
				writer.writeStringValue("pStyle".getBytes(), ident.getBytes("UTF-8"));
			}
		}
		BooleanProperty legal = (BooleanProperty) _lvl.getProperty(LvlProperties.IsLegal);
		if (legal != null && legal.getBooleanValue()) {
			writer.addTag("isLgl".getBytes());
			writer.endAttributesOnlyTag();
		}
		IntProperty suffix = (IntProperty) _lvl.getProperty(LvlProperties.Suffix);
		if (suffix != null) {
			writer.writeStringValue("suff".getBytes(), (suffix.getValue() == 0 ? "tab" : "space").getBytes());
		}
		StringProperty text = (StringProperty) _lvl.getProperty(LvlProperties.LevelText);
		if (text != null) {
			writer.writeStringValue("lvlText".getBytes(), text.getValue().getBytes("UTF-8"));
		}
		IntProperty jc = (IntProperty) _lvl.getProperty(LvlProperties.Justification);
		if (jc != null) {
			int v = jc.getValue();
			writer.writeStringValue("lvlJc".getBytes(), (v == 1 ? "center" : v == 2 ? "right" : "left").getBytes());
		}
		ContainerProperty pPr = (ContainerProperty) _lvl.getProperty(LvlProperties.ParagraphProperties);
		if (pPr != null && pPr.getProperties() != null && !pPr.getProperties().isEmpty()) {
			writer.startTag("pPr".getBytes());
			((DocxStreamWriter) writer).writeParagraphPropertiesContent(pPr.getProperties());
			writer.endTag("pPr".getBytes());
		}
		ContainerProperty rPr = (ContainerProperty) _lvl.getProperty(LvlProperties.SpanProperties);
		if (rPr != null && rPr.getProperties() != null) {
			((DocxStreamWriter) writer).writeSpanProperties(rPr.getProperties());
		}
	}
}
