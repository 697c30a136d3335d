/*
 * Reads a section's cols element. Start-tag attributes go straight to the observer as soon as the
 * tag opens, and each col child adds a width and space pair to a list. At tag end the list is
 * passed on as one ColumnsProperty, but only if at least one col was seen.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.wio.docmodel.properties.ColumnElement;
import com.lanrobex.office.wio.docmodel.properties.ColumnsProperty;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The DocxSectColsHandler class handles the columns of a section
 * 
 */
public class DocxSectColsHandler extends OOXMLFixedTagWithChildrenHandler {

	public static interface IDocxSectColsObserver {
		void setColumnCount(int aColCount);

		void setColumnSpace(int aSpace);

		void setDrawColumnLine(boolean aDrawLine);

		void setEqualWidth(boolean aEqual);
	
		void setColumns(ColumnsProperty aColArray);
	}

	/**
	 * Recreated in StartParsingTag, so it holds only the current element's children. OnTagEnd
	 * relies on StartParsingTag having run first.
	 */
	public ArrayList<ColumnElement> _columnsArray;

	public IDocxSectColsObserver _observer;

	public DocxSectColsHandler(IDocxSectColsObserver aColsObserver) {
		super("cols");
		_observer = aColsObserver;
	}

	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		if (_columnsArray.size() <= 0)
			return;
		
		ColumnsProperty property = new ColumnsProperty(_columnsArray);
		_observer.setColumns(property);
	}

	@Override
	public void StartParsingTag(String localName, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);

		OOXMLIntegerValue intValue = new OOXMLIntegerValue();
		String s;
		// Attributes are looked up by qualified name, built from the prefix of the namespace with
		// ID -1.
		String colsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		if ((s = attributes.getValue(colsPrefix + "space")) != null) {
			intValue.InitFormString(s);
			_observer.setColumnSpace(intValue.GetValue());
		}

		if ((s = attributes.getValue(colsPrefix + "num")) != null) {
			intValue.InitFormString(s);
			_observer.setColumnCount(intValue.GetValue());
		}

		if ((s = attributes.getValue(colsPrefix + "sep")) != null) {
			OOXMLBooleanValue boolValue = new OOXMLBooleanValue();
			boolValue.InitFormString(s);
			_observer.setDrawColumnLine(boolValue.GetValue());
		}

		if ((s = attributes.getValue(colsPrefix + "equalWidth")) != null) {
			// equalWidth uses the static parser, while sep goes through a value object; both
			// produce a boolean for the observer.
			boolean aEq = OOXMLBooleanValue.ParseString(s);
			_observer.setEqualWidth(aEq);
		}

		_columnsArray = new ArrayList<ColumnElement>();
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String uri, Attributes attrs) throws SAXException {
		if (StripTagName(uri, parser).compareTo("col") == 0) {
			String attr;
			int w;
			int s;
			// A missing w becomes -1 and a missing space becomes 0. Integer.decode also accepts
			// hex and leading-zero octal, and throws NumberFormatException on anything else.
			if ((attr = getAttribute(attrs, "w", parser)) != null) {
				w = Integer.decode(attr);
			} else {
				w = -1;
			}

			if ((attr = getAttribute(attrs, "space", parser)) != null) {
				s = Integer.decode(attr);
			} else {
				s = 0;
			}

			ColumnElement element = new ColumnElement(w, s);
			_columnsArray.add(element);
		}
		// Called for every child, col included, so nothing nested below a child is parsed.
		parser.StartUnknownTag();
	}

}
