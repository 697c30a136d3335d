/*
 * Parses one lvl element into a LvlProperties object and hands it, with its level index, to an
 * IDocxLvlConsumer. StartParsingTag reads ilvl and creates a fresh _lvl, and the child handlers
 * then write into it. Simple values go through the nested WeakConsumer classes, while
 * justification, numbering format, paragraph and run properties arrive through the observer
 * callbacks this class implements. OnTagEnd passes the finished object on. Both the consumer and
 * the document are held through weak references.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxJustifyHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxNumberingFormatHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxLvlHandler extends OOXMLSequenceHandler implements DocxPPrHandler.IDocxPPrObserver, DocxRPrHandler.IDocxRPrObserver, DocxJustifyHandler.IJustifyObserver, DocxNumberingFormatHandler.INumberingConsumer {
	
	public interface IDocxLvlConsumer
	{
		/**
		 * Receives one finished level, where level is the 0..8 index read from ilvl.
		 */
		public void consumeLvl(LvlProperties lvl, int level);
	}
	
	public WeakReference<IDocxDocument> _docx;
	public WeakReference<IDocxLvlConsumer> _consumer;
	/**
	 * Properties of the lvl element being parsed. It stays null until the first start tag, so
	 * every callback needs StartParsingTag to have run first.
	 */
	public LvlProperties _lvl;
	/**
	 * Level index 0..8 taken from the ilvl attribute.
	 */
	public int _level;
	public boolean _lvlRestart;

	public DocxLvlHandler(IDocxLvlConsumer consumer, IDocxDocument docx) {
		super("lvl");
		if ( docx != null )
			_docx = new WeakReference<IDocxDocument>(docx);
		if ( consumer != null )
		_consumer = new WeakReference<IDocxLvlConsumer>(consumer);
		
		// Children are listed in CT_Lvl order. lvlPicBulletId and legacy have no handler, so
		// nothing here stores them. The pPr and rPr handlers get docx directly rather than the
		// weak reference.
		_sequenceDescription = new OOXMLSequenceDescriptor[] { //CT_Lvl
			new DocxSequenceDescriptor("start", new IntegerValueHandler("start", new StartConsumer(this))),
			new DocxSequenceDescriptor("numFmt",new DocxNumberingFormatHandler("numFmt",this)),
			new DocxSequenceDescriptor("lvlRestart", new IntegerValueHandler("lvlRestart", new LvlRestartConsumer(this))),
			new DocxSequenceDescriptor("pStyle", new StringValueHandler("pStyle", new StyleConsumer(this))),
			new DocxSequenceDescriptor("isLgl", new BooleanValueHandler("isLgl", new IsLglConsumer(this))),
			new DocxSequenceDescriptor("suff", new StringValueHandler("suff", new SuffConsumer(this))),
			new DocxSequenceDescriptor("lvlText", new StringValueHandler("lvlText", new LvlTextConsumer(this))),
			new DocxSequenceDescriptor("lvlPicBulletId", null),
			new DocxSequenceDescriptor("legacy", null),
			new DocxSequenceDescriptor("lvlJc", new DocxJustifyHandler(this)),
			new DocxSequenceDescriptor("pPr", new DocxPPrHandler(this,docx)),
			new DocxSequenceDescriptor("rPr", new DocxRPrHandler(this,docx))
		};
	}
	
	public static class StartConsumer extends WeakConsumer<DocxLvlHandler> implements IntegerValueHandler.IIntegerValueConsumer {

		public StartConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			int res = value.GetValue().intValue();
			// Start values outside 0..65535 fall back to 0: 5 stays 5, while -1 or 70000 become 0.
			if ( res < 0 || res > 65535 )
				res = 0;
			_consumer.get()._lvl.setProperty(LvlProperties.Start, IntProperty.create(res));
		}
		
	}
	
	public static class IsLglConsumer extends WeakConsumer<DocxLvlHandler> implements BooleanValueHandler.IBooleanValueConsumer {

		public IsLglConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLBooleanValue value) throws OOXMLException {
			_consumer.get()._lvl.setProperty(LvlProperties.IsLegal, BooleanProperty.create(value.GetValue().booleanValue()));
		}
		
	}
	
	public static class SuffConsumer extends WeakConsumer<DocxLvlHandler> implements StringValueHandler.IStringValueConsumer {

		public SuffConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			String strType = value.GetValue();
			int suffix = -1;
			
			// "tab" maps to 0, and "space" and "nothing" both map to 1. Any other string leaves
			// Suffix unset and does not fail.
			if ( strType.compareTo("tab") == 0 )
				suffix = 0;
			else if ( strType.compareTo("space") == 0 ||
					  strType.compareTo("nothing") == 0 )
				suffix = 1;
			
			if ( suffix != -1 )
				_consumer.get()._lvl.setProperty(LvlProperties.Suffix, IntProperty.create(suffix));
		}
		
	}
	
	public static class LvlTextConsumer extends WeakConsumer<DocxLvlHandler> implements StringValueHandler.IStringValueConsumer {

		public LvlTextConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			_consumer.get()._lvl.setProperty(LvlProperties.LevelText, new StringProperty(value.GetValue()));
		}
		
	}
	
	public static class LvlRestartConsumer extends WeakConsumer<DocxLvlHandler> implements IntegerValueHandler.IIntegerValueConsumer {

		public LvlRestartConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue value) throws OOXMLException {
			// Restart is stored without the range check that Start applies.
			_consumer.get()._lvl.setProperty(LvlProperties.Restart, IntProperty.create(value.GetValue().intValue()));
		}
		
	}
	
	public static class StyleConsumer extends WeakConsumer<DocxLvlHandler> implements StringValueHandler.IStringValueConsumer {

		public StyleConsumer(DocxLvlHandler lvlHandler) {
			super(lvlHandler);
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// The style name is resolved to an id through the document. A result of -1 means no
			// match, and ParagraphStyle is then left unset.
			int styleID = _consumer.get()._docx.get().getStyleId(value.GetValue());
			if ( styleID != -1 )
				_consumer.get()._lvl.setProperty(LvlProperties.ParagraphStyle, IntProperty.create(styleID));
		}
		
	}

	@Override
	public void setJustification(IntProperty justification) {
		_lvl.setProperty(LvlProperties.Justification, justification);
	}

	@Override
	public void consumeNumberingType(IntProperty numType) {
		_lvl.setProperty(LvlProperties.NumberingFormat, numType);
	}

	@Override
	public void OnRPrFinished(SpanProperties rPr) throws OOXMLException {
		// The run properties are wrapped in a ContainerProperty and stored under SpanProperties.
		_lvl.setProperty(LvlProperties.SpanProperties, new ContainerProperty(rPr));
	}

	@Override
	public void OnPPrFinished(ParagraphProperties pPr, SpanProperties rPr, SectionProperties sectPr) throws OOXMLException {
		// Only pPr is kept. The rPr and sectPr arguments of this callback are not stored.
		_lvl.setProperty(LvlProperties.ParagraphProperties, new ContainerProperty(pPr));
	}

	@Override
	public void StartParsingTag(String namespace, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespace, attributes, parser);
		
		String strLevel = getAttribute(attributes, "ilvl", parser);
		// ilvl is required, and its absence aborts with OOXMLException.
		if ( strLevel == null )
			throw new OOXMLException();
		
		// Only the first character is read, and subtracting 48 ('0') turns a digit into its value:
		// "3" gives 3, while "a" gives 49 and is rejected by the range check.
		int level = strLevel.charAt(0) - 48;
		if ( level < 0 || level >= 9 )
			throw new OOXMLException();
		
		// A new LvlProperties for each element, so values from an earlier lvl never carry over.
		_lvl = new LvlProperties();
		_level = level;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// With no consumer the built properties are discarded.
		if ( _consumer == null )
			return;
		
		_consumer.get().consumeLvl(_lvl, _level);
	}
	
}
