/*
 * Sends the default and nine per-level paragraph-property elements of a list-style element to the
 * builder, labelled with that element's name and a zero-based level. StartParsingTag records the
 * outer element's stripped name before the sequence parse begins. Each ParPropsConsumer reads that
 * shared name when it asks for defaults or hands back finished properties. Theme and placeholder
 * queries pass straight through to the builder.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

public class ListStylesHandler extends OOXMLSequenceHandler
{
    public interface IListStylesPropertiesConsumer extends IThemeGetter
    {
    	public boolean isPlaceholderShape();
        public ParagraphProperties getDefaultForLevel(String pListName, int level);
        public void setParagraphPropertiesForLevel(String listName, int level, ParagraphProperties props);
    }

    public IListStylesPropertiesConsumer _builder;

    public ListStylesHandler(IListStylesPropertiesConsumer builder) {
        super(null);
        _builder = builder;

        // defPPr and lvl1pPr both report level 0, and each lvlNpPr reports N-1, so lvl9pPr reports
        // 8.
        _sequenceDescription = new OOXMLSequenceDescriptor[] {
                new DMLSequenceDescriptor("defPPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(0))),
                new DMLSequenceDescriptor("lvl1pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(0))),
                new DMLSequenceDescriptor("lvl2pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(1))),
                new DMLSequenceDescriptor("lvl3pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(2))),
                new DMLSequenceDescriptor("lvl4pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(3))),
                new DMLSequenceDescriptor("lvl5pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(4))),
                new DMLSequenceDescriptor("lvl6pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(5))),
                new DMLSequenceDescriptor("lvl7pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(6))),
                new DMLSequenceDescriptor("lvl8pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(7))),
                new DMLSequenceDescriptor("lvl9pPr", new TextParagraphPropertiesHandler(new ParPropsConsumer(8))),
        };
    }

    /**
     * Name of the list-style element being parsed; every ParPropsConsumer shares it, so it must be
     * set before any level child is handled.
     */
    public String _currentTag;

    @Override
    public void StartParsingTag(String name, Attributes attrib, OOXMLParser parser) throws OOXMLException {
        // Set before super.StartParsingTag, so the name is already in place when any child handler
        // calls back.
        _currentTag = StripTagName(name, parser);
        super.StartParsingTag(name, attrib, parser);
    }

    /**
     * Non-static inner class, so each instance reads the enclosing handler's _builder and
     * _currentTag at call time rather than at construction.
     */
    public class ParPropsConsumer implements TextParagraphPropertiesHandler.IParagraphPropertiesConsumer {
        public int _level;

        public ParPropsConsumer(int level) {
            _level = level;
        }

        @Override
        public void consumePpr(ParagraphProperties ppr) {
            _builder.setParagraphPropertiesForLevel(_currentTag, _level, ppr);
        }

        @Override
        public ParagraphProperties getDefaultForLevel(int level) {
            return _builder.getDefaultForLevel(_currentTag, _level);
        }

        @Override
        public DrawMLTheme getTheme() {
            return ListStylesHandler.this._builder.getTheme();
        }
        
		@Override
		public boolean isPlaceholderShape() {
			return ListStylesHandler.this._builder.isPlaceholderShape();
		}
    }



}
