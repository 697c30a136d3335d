/*
 * Builds the ListProperties for one abstractNum numbering definition. The start tag creates a
 * fresh ListProperties and registers it with the document under abstractNumId. Child elements then
 * fill it: multiLevelType, styleLink and numStyleLink go through the nested consumers, and each
 * lvl goes through DocxLvlHandler, which calls back consumeLvl. The consumers reach this handler,
 * and this handler reaches the document, through weak references.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxAbstractNumHandler extends OOXMLSequenceHandler implements DocxLvlHandler.IDocxLvlConsumer {

	public WeakReference<IDocxDocument> _docx;
	public ListProperties _listProps;
	public String _numStyleLink;
	
	public DocxAbstractNumHandler(IDocxDocument docx) {
		super("abstractNum");
		
		if ( docx != null )
			_docx = new WeakReference<IDocxDocument>(docx);
		
		// Children are listed in CT_AbstractNum order. nsid, tmpl and name have no handler, so
		// nothing in this class stores them.
		_sequenceDescription = new OOXMLSequenceDescriptor[] { // CT_AbstractNum
				new DocxSequenceDescriptor("nsid", null),
				new DocxSequenceDescriptor("multiLevelType", new StringValueHandler("multiLevelType", new MultiLevelTypeConsumer(this))),
				new DocxSequenceDescriptor("tmpl", null),
				new DocxSequenceDescriptor("name", null),
				new DocxSequenceDescriptor("styleLink", new StringValueHandler("styleLink", new StyleLinkConsumer(this))),
				new DocxSequenceDescriptor("numStyleLink", new StringValueHandler("numStyleLink", new NumStyleLinkConsumer(this))),
				new DocxSequenceDescriptor("lvl", new DocxLvlHandler(this,_docx.get()))
		};
	}
	
	@Override
	public void StartParsingTag(String namespace, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespace, attributes, parser);
		
		// A new object for each abstractNum element, created before any child consumer writes into
		// _listProps.
		_listProps = new ListProperties();
		String idStir = getAttribute(attributes, "abstractNumId", parser);
		// Without abstractNumId the properties are still built for the children but are never
		// registered with the document.
		if (idStir == null) return;
		
		try
		{
			// A non-numeric id such as "x1" makes the Integer constructor throw
			// NumberFormatException, which is turned into OOXMLException.
			Integer id = new Integer(idStir);
			_docx.get().addAbstractListNumbering(_listProps, id);
		}
		catch( NumberFormatException nex )
		{
			throw new OOXMLException();
		}
	}
	
	@Override
	public void consumeLvl(LvlProperties lvl, int level) {
		// Levels 9 and above are dropped. Otherwise ListProperties.Lvl gives the property id for
		// that level index, so a level 2 definition is stored under Lvl[2].
		if ( level >= 9 ) return;
		
		int id = ListProperties.Lvl[level];
		_listProps.setProperty(id, new LvlDefinitionProperty(lvl));
	}

	/**
	 * Resolves the styleLink style name to an id and stores it as StyleLink.
	 */
	public static class StyleLinkConsumer extends WeakConsumer<DocxAbstractNumHandler> implements StringValueHandler.IStringValueConsumer {

		public StyleLinkConsumer(DocxAbstractNumHandler listHandler) {
			super( listHandler );
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			// getStyleId returns -1 when the name matches no style, and StyleLink is then left
			// unset.
			int styleID = _consumer.get()._docx.get().getStyleId(value.GetValue());
			if ( styleID != -1 )
				_consumer.get()._listProps.setProperty(ListProperties.StyleLink, IntProperty.create(styleID));
		}
		
	}
	
	/**
	 * Same as StyleLinkConsumer, but the id is stored under NumStyleLink.
	 */
	public static class NumStyleLinkConsumer extends WeakConsumer<DocxAbstractNumHandler> implements StringValueHandler.IStringValueConsumer {
							
		public NumStyleLinkConsumer(DocxAbstractNumHandler listHandler) {
			super( listHandler );
		}

		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			int styleID = _consumer.get()._docx.get().getStyleId(value.GetValue());
			if ( styleID != -1 )
				_consumer.get()._listProps.setProperty(ListProperties.NumStyleLink, IntProperty.create(styleID));
		}
		
	}
	
	public static class MultiLevelTypeConsumer extends WeakConsumer<DocxAbstractNumHandler> implements StringValueHandler.IStringValueConsumer {
		
		public MultiLevelTypeConsumer(DocxAbstractNumHandler listHandler) {
			super( listHandler );
		}
		
		@Override
		public void consumeValue(OOXMLStringValue value) throws OOXMLException {
			String strType = value.GetValue();
			int type = -1;
			// "singleLevel" maps to 0, "multilevel" to 1 and "hybridMultilevel" to 2. Any other
			// value throws AssertionError, which is an Error rather than an OOXMLException.
			if ( strType.compareTo("singleLevel") == 0 )
				type = 0;
			else if ( strType.compareTo("multilevel") == 0 )
				type = 1;
			else if ( strType.compareTo("hybridMultilevel") == 0 )
				type = 2;
			else
				throw new AssertionError();

			_consumer.get()._listProps.setProperty(ListProperties.ListType, IntProperty.create(type));
		}
		
	}

	

}
