/*
 * SAX handler that builds an EraseConfirm when a DeviceStatus element opens and stores the trimmed
 * text of each DeviceRemoved element as deviceRemoved. Text is appended only while recording and
 * is cleared at each start tag, so the value is that element's own characters.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.EraseConfirm;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class EraseConfirmParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public EraseConfirm confirm = null;
    public boolean recording = false;

    public final EraseConfirm getConfirm() {
        return this.confirm;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        if (this.recording) {
            String s = new String(ch, i, j);
            this.text.append(s);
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
        // Recording stays on once set, so a later DeviceRemoved element overwrites the value from
        // an earlier one.
        if (this.recording && s2.equals("DeviceRemoved")) {
            this.confirm.deviceRemoved = this.text.toString().trim();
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
        this.text.delete(0, this.text.length());
        if (s2.equals("DeviceStatus")) {
            // A second DeviceStatus replaces confirm, dropping any value read before it.
            this.confirm = new EraseConfirm();
            this.recording = true;
        }
    }
}
