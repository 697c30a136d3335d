/*
 * Parses one lvlOverride element, which replaces a single list level. StartParsingTag resets the
 * per-element state and reads ilvl. A startOverride child sets _startOverride through
 * StartOverrideConsumer, and a nested lvl is built by DocxLvlHandler and delivered to consumeLvl.
 * At the end tag the level properties, plus any start override, are wrapped in a
 * LvlDefinitionProperty and handed to the ILvlOverrideConsumer with the level index.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import org.xml.sax.Attributes;

public class DocxLvlOverrideHandler extends OOXMLSequenceHandler implements DocxLvlHandler.IDocxLvlConsumer {

	public interface ILvlOverrideConsumer
	{
		public void addLvlOverride( LvlDefinitionProperty lvl, int level ) throws OOXMLException;
	}
	
	public ILvlOverrideConsumer _consumer;
	public LvlProperties _lvl;
	/**
	 * -1 means that no valid startOverride has been read for the current element.
	 */
	public int _startOverride;
	public int _level;

	public DocxLvlOverrideHandler(ILvlOverrideConsumer consumer, IDocxDocument docx) {
		super("lvlOverride");
		_consumer = consumer;
		
		_sequenceDescription = new OOXMLSequenceDescriptor[] {
			new DocxSequenceDescriptor("startOverride", new IntegerValueHandler("startOverride", new StartOverrideConsumer(this))),
			new DocxSequenceDescriptor("lvl", new DocxLvlHandler(this,docx))
		};
	}
	
	public static class StartOverrideConsumer extends WeakConsumer<DocxLvlOverrideHandler> implements IntegerValueHandler.IIntegerValueConsumer {

		public StartOverrideConsumer(DocxLvlOverrideHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			int start = value.GetValue().intValue();
			// Values outside 0..65535 are ignored and leave _startOverride at -1: 4 is kept, while
			// 70000 is not.
			if ( start >=0 && start <= 65535 )
				_consumer.get()._startOverride = start;
		}
		
	}

	@Override
	public void consumeLvl(LvlProperties lvl, int level) {
		// The nested lvl's own level argument is ignored, because the override's ilvl decides
		// which level is replaced.
		_lvl = lvl;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		// An override without a nested lvl produces nothing, unless startOverride is set.
		if ( _consumer == null || _level == -1 )
			return;
		
		// Example: with no nested lvl and startOverride 3, a new LvlProperties is made that
		// carries only StartOverride = 3.
		if ( _lvl == null ) {
			if ( _startOverride == -1 )
				return;
			_lvl = new LvlProperties();
		}
		
		if ( _startOverride != -1 )
			_lvl.setProperty(LvlProperties.StartOverride, IntProperty.create(_startOverride));
		
		LvlDefinitionProperty lvl = new LvlDefinitionProperty(_lvl);
		_consumer.addLvlOverride(lvl, _level);
	}

	@Override
	public void StartParsingTag(String namespace, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespace, attributes, parser);
		
		// Reset before ilvl is read, so state left by an earlier lvlOverride element does not leak
		// into this one.
		_lvl = null;
		_level = -1;
		_startOverride = -1;

		String strLevel = getAttribute(attributes, "ilvl", parser);
		if ( strLevel == null )
			throw new OOXMLException();
		
		// The same first-character rule as DocxLvlHandler applies, so only "0" through "8" pass.
		int level = strLevel.charAt(0) - 48;
		if ( level < 0 || level > 8 )
			throw new OOXMLException();
		
		_level = level;
		
	}
		
}
