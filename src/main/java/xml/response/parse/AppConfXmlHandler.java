/*
 * SAX handler that keeps the text content of the AppConfInfo element, read through getConfInfo
 * after parsing. startElement clears the shared buffer and turns collection on at AppConfInfo,
 * characters appends only while collection is on, and endElement copies the buffer out when
 * AppConfInfo closes.
 */
package xml.response.parse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class AppConfXmlHandler extends DefaultHandler2 {
    
    public StringBuffer textBuffer = new StringBuffer();
    /**
     * Stays null if no AppConfInfo element appears.
     */
    public String confInfo = null;
    public boolean inConfInfo = false;
    
    public String getConfInfo() {
        return confInfo;
    }
    
    @Override
	public void characters(char[] ch, int start, int length) {
        if (inConfInfo) {
            String temp = new String(ch, start, length);
            textBuffer.append(temp);
        }
    }
    
    @Override
	public void endDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void endElement(String uri, String localName, String qName) {
        
        if (inConfInfo && localName.equals("AppConfInfo")) {
            confInfo = textBuffer.toString();
        }
    }
    
    @Override
	public void startDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Cleared at every start tag, so if AppConfInfo contained child elements only the text
        // after the last child's start tag would be kept.
        textBuffer.delete(0, textBuffer.length());
        if (localName.equals("AppConfInfo")) {
            confInfo = "";
            inConfInfo = true;
        }
    }
}
