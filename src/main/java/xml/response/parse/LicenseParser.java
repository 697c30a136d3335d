/*
 * SAX handler that fills a License from its ShowOnRegister and Content children. Opening License
 * creates the object and turns recording on, and characters appends text while recording. Each
 * closing child tag copies the buffer, which start tags clear, into the matching field.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.License;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class LicenseParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public License license = null;
    public boolean recording = false;

    public final License getLicense() {
        return license;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        if (recording) {
            String s = new String(ch, i, j);
            text.append(s);
        }
    }

    @Override
    public final void endDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void endElement(String s, String s2, String s3) {
        if (recording) {
            if (s2.equals("ShowOnRegister")) {
                // Only the exact trimmed text "1" sets true: " 1 " gives true, while "true" or
                // "01" give false.
                license.showOnRegister = "1".equals(text.toString().trim());
            } else if (s2.equals("Content")) {
                // Trimming drops leading and trailing whitespace and line breaks inside Content.
                license.content = text.toString().trim();
            }
        }
    }

    @Override
    public final void startDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void startElement(String s, String s2, String s3, Attributes attributes) {
        text.delete(0, text.length());
        // Children seen before License opens are ignored, because recording is still off.
        if (s2.equals("License")) {
            license = new License();
            recording = true;
        }
    }
}
