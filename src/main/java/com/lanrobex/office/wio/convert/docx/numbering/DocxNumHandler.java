/*
 * Builds the list properties for one numbering instance. When the element starts, it reads the
 * numeric numId, creates a fresh ListProperties and registers it with the document under that id.
 * Child elements are sent to two sub-handlers. Those sub-handlers call back into consumeValue and
 * addLvlOverride, which fill in the same ListProperties object. As a result, each start of the
 * element replaces _props, and the callbacks always write to the object created by the most recent
 * start.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxNumHandler extends OOXMLFixedTagWithChildrenHandler implements DocxLvlOverrideHandler.ILvlOverrideConsumer, IntegerValueHandler.IIntegerValueConsumer {
	public WeakReference<IDocxDocument> _docx;
	public ListProperties _props;
	public IntegerValueHandler _abstractNumIDHandler;
	public DocxLvlOverrideHandler _lvlOverrideHandler;
	public boolean _abstractNumIdHandled;
	
	/**
	 * The lvlOverride sub-handler is built from _docx.get(), so it receives the same document this
	 * handler registers numberings with.
	 */
	public DocxNumHandler(IDocxDocument docx) {
		super("num");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		_abstractNumIDHandler = new IntegerValueHandler("abstractNumId", this);
		_lvlOverrideHandler = new DocxLvlOverrideHandler(this, _docx.get());
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser) throws OOXMLException
    {
		super.StartParsingTag(name, attrs, parser);
		// A new ListProperties is made for each element, so overrides and the abstract id never
		// carry over from one numbering to the next.
		_abstractNumIdHandled = false;
		_props = new ListProperties();
		// The numId attribute is required and must parse as an integer. A missing or non-numeric
		// value both end in OOXMLException.
		String sVal = getAttribute(attrs, "numId", parser);
		if (sVal == null) {
			throw new OOXMLException();
		}
		try {
			Integer val = new Integer(sVal);
			// The properties object is registered before any child element is parsed. The child
			// callbacks below then set values on that same object.
			_docx.get().addListNumbering(_props, val);
		} catch (NumberFormatException e) {
			throw new OOXMLException();
		}
    }
	
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		// Child tag names are compared with the prefix of namespace id -1 joined to the local
		// name. Any child other than abstractNumId or lvlOverride aborts the parse.
		String nsWML = parser.GetNameSpaceByID(-1).getPrefix();
		if (_abstractNumIdHandled) {
			throw new OOXMLException();
		}
		if (name.compareTo(nsWML + "abstractNumId") == 0) {
			StartAndPushHandler(_abstractNumIDHandler, parser, name, attrs);
		} else if (name.compareTo(nsWML + "lvlOverride") == 0) {
			StartAndPushHandler(_lvlOverrideHandler, parser, name, attrs);
		} else {
			throw new OOXMLException();
		}
	}

	@Override
	public void addLvlOverride(LvlDefinitionProperty p, int lvl) throws OOXMLException {
		// Only levels 0 to 8 are stored, and each one indexes ListProperties.Lvl. A level of 9 or
		// above is silently dropped.
		if (lvl >= 9) {
			return;
		}
		_props.setProperty(ListProperties.Lvl[lvl], p);
	}

	@Override
	public void consumeValue(OOXMLIntegerValue v) throws OOXMLException {
		int abstrId = v.GetValue().intValue();
		// The abstractNumId read from the file is not stored as it is. The document first maps it
		// to its own abstract numbering id, and only that result becomes AbstractListId.
		abstrId = _docx.get().getAbstractNumberingID(abstrId);
		IntProperty prop = IntProperty.create(abstrId);
		_props.setProperty(ListProperties.AbstractListId, prop);
	}	
}
