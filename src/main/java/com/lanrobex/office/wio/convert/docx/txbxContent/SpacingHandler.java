/*
 * Reads a spacing element's attributes into a CT_Spacing and hands it to the parent consumer as
 * soon as the start tag has been read. The element has no children to wait for, so there is no
 * end-tag step.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Spacing;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class SpacingHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISpacingConsumer {
		void addSpacing(CT_Spacing o);
	}

	public ISpacingConsumer parentConsumer;
	public CT_Spacing spacing;

	public SpacingHandler(ISpacingConsumer parentConsumer) {
		super("spacing");
		this.parentConsumer = parentConsumer;
		this.spacing = new CT_Spacing();
		this.spacing.setTagName("spacing");
	}

	@Override
	public void StartParsingTag(String uri, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(uri, attributes, parser);
		// Every attribute key is the prefix of namespace -1 plus the local name; an absent
		// attribute leaves its field at the new object's default.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String before = attributes.getValue(prefix + "before");
		if (before != null) {
			// before, after, line, lineRule and both autospacing flags are stored as the raw
			// strings; only the two Lines counts are parsed.
			spacing.before = before;
		}
		String beforeLines = attributes.getValue(prefix + "beforeLines");
		if (beforeLines != null) {
			// Parsed through long, so "120" becomes BigInteger 120, while a value such as "1.5",
			// or one beyond the long range, makes Long.parseLong throw an unchecked
			// NumberFormatException out of this method.
			spacing.beforeLines = BigInteger.valueOf(Long
					.parseLong(beforeLines));
		}
		String beforeAutospacing = attributes.getValue(prefix + "beforeAutospacing");
		if (beforeAutospacing != null) {
			spacing.beforeAutospacing = beforeAutospacing;
		}
		String after = attributes.getValue(prefix + "after");
		if (after != null) {
			spacing.after = after;
		}
		String afterLines = attributes.getValue(prefix + "afterLines");
		if (afterLines != null) {
			spacing.afterLines = BigInteger.valueOf(Long
					.parseLong(afterLines));
		}
		String afterAutospacing = attributes.getValue(prefix + "afterAutospacing");
		if (afterAutospacing != null) {
			spacing.afterAutospacing = afterAutospacing;
		}
		String line = attributes.getValue(prefix + "line");
		if (line != null) {
			spacing.line = line;
		}
		String lineRule = attributes.getValue(prefix + "lineRule");
		if (lineRule != null) {
			spacing.lineRule = lineRule;
		}
		parentConsumer.addSpacing(this.spacing);
	}

}
