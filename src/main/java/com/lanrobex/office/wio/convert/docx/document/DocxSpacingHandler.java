/*
 * Turns a paragraph spacing element's before, after, line and lineRule attributes into IntProperty
 * callbacks on the consumer. Each callback fires only when its attribute is present, so missing
 * attributes leave the consumer's values as they were.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSpacingHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IDocxSpacingConsumer {
		void setBeforeIndent(IntProperty beforeIndent);

		void setAfterIndent(IntProperty afterIndent);

		void setLineValue(IntProperty lineValue);

		void setLineRule(IntProperty lineRule);
	}

	public WeakReference<IDocxSpacingConsumer> _consumer;

	public DocxSpacingHandler(IDocxSpacingConsumer consumer) {
		super("spacing");
		_consumer = new WeakReference<IDocxSpacingConsumer>(consumer);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes,
			OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);
		// The consumer is held weakly; if it has been collected, the element is ignored.
		IDocxSpacingConsumer consumer = _consumer.get();

		if (consumer == null)
			return;

		String wordPrefix = refParser.GetNameSpaceByID(-1).getPrefix();
		// One value object is reused for before and after, with InitFormString reloading it from
		// each attribute string before its value is read.
		OOXMLIntegerValue intValue = new OOXMLIntegerValue();
		String valueString;

		valueString = attributes.getValue(wordPrefix + "before");
		if (valueString != null) {
			intValue.InitFormString(valueString);

			// Values are passed on as parsed integers with no unit conversion.
			consumer.setBeforeIndent(IntProperty.create(intValue.GetValue()));
		}

		valueString = attributes.getValue(wordPrefix + "after");
		if (valueString != null) {
			intValue.InitFormString(valueString);

			consumer.setAfterIndent(IntProperty.create(intValue.GetValue()));
		}

		// The line attribute is parsed with its own new value object.
		intValue = new OOXMLIntegerValue();
		valueString = attributes.getValue(wordPrefix + "line");
		if (valueString != null) {
			intValue.InitFormString(valueString);

			consumer.setLineValue(IntProperty.create(intValue
					.GetValue()));
		}

		valueString = attributes.getValue(wordPrefix + "lineRule");

		if (valueString != null) {
			// 0 = auto, 1 = exact, 2 = atLeast
			int value = 0;

			if (valueString.compareTo("auto") == 0)
				value = 0;

			else if (valueString.compareTo("exact") == 0)
				value = 1;

			else if (valueString.compareTo("atLeast") == 0)
				value = 2;

			consumer.setLineRule(IntProperty.create(value));
		}
	}
}
