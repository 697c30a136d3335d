/*
 * SAX handler that reads a Categories element into a list of Reminder objects, read through
 * getCategories: each Category becomes one Reminder whose type comes from its id child and whose
 * content comes from its name child. Flags mark whether parsing is inside Categories and inside
 * one Category, and the buffer holds the text since the latest start tag.
 */
package xml.response.parse;

import app.control.model.Reminder;
import app.util.ValueParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class CategoryXmlHandler extends DefaultHandler2 {
    
    public StringBuffer textBuffer = new StringBuffer();
    /**
     * Null until a Categories start tag is seen; each such tag starts a new list.
     */
    public ArrayList<Reminder> categories = null;
    public Reminder currentCategory = null;
    public boolean inCategories = false;
    public boolean inCategory = false;
    
    public ArrayList<Reminder> getCategories() {
        return categories;
    }
    
    @Override
	public void characters(char[] ch, int start, int length) {
        if (inCategories) {
            textBuffer.append(ch, start, length);
        }
    }

    
    @Override
	public void endDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void endElement(String uri, String localName, String qName) {
        if (inCategories) {
            if (inCategory) {
                if (localName.equals("id")) {
                    // id and name both use the whole buffer.
                    currentCategory.type = ValueParser.toInt(textBuffer.toString().trim());
                } else if (localName.equals("name")) {
                    currentCategory.content = textBuffer.toString().trim();
                } else if (localName.equals("Category")) {
                    // A Category is added only when its end tag arrives, after its id and name
                    // were read.
                    categories.add(currentCategory);
                    inCategory = false;
                }
            } else {
                if (localName.equals("Categories")) {
                    // Once Categories closes, text is no longer buffered and later tags are
                    // ignored.
                    inCategories = false;
                }// else ignore
            }
        }
    }
    
    @Override
	public void startDocument() throws SAXException {
        super.startDocument();
    }
    
    
    @Override
	public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        
        textBuffer.delete(0, textBuffer.length());
        if (localName.equals("Categories")) {
            categories = new ArrayList<Reminder>();
            inCategories = true;
        } else if (localName.equals("Category")) {
            currentCategory = new Reminder();
            inCategory = true;
        }
    }
    
}
