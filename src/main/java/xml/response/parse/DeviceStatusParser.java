/*
 * SAX handler that reads a DeviceStatus element's text into the deviceRemoved field of a
 * DeviceStatus object. startElement clears the buffer and, when DeviceStatus opens, creates the
 * object and starts recording. characters appends while recording, and the closing DeviceStatus
 * tag copies the trimmed text and stops recording.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.DeviceStatus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class DeviceStatusParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public DeviceStatus status = null;
    public boolean recording = false;

    public final DeviceStatus getStatus() {
        return status;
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
    public final void endElement(String s, String localName, String s3) {
        if (recording && localName.equals("DeviceStatus")) {
            // Every start tag clears the buffer, so a DeviceStatus that has child elements yields
            // only the characters after the last child's start tag; plain content " 1 " is stored
            // as "1".
            status.deviceRemoved = text.toString().trim();
            // Turning recording off here means later elements cannot change status.
            recording = false;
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
        if (s2.equals("DeviceStatus")) {
            status = new DeviceStatus();
            recording = true;
        }
    }

}
