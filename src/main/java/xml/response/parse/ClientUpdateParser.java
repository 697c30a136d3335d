/*
 * SAX handler that fills a ClientUpdateInfo from the children of an update element. startElement
 * empties the shared text buffer and, when update opens, creates the info object and starts
 * recording. characters appends while recording, and endElement maps each known child name to a
 * field. Recording stops when update closes. Because the buffer is cleared only at start tags,
 * each leaf's value is the characters between its own start and end tags.
 */
package xml.response.parse;

import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.ClientUpdateInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class ClientUpdateParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public ClientUpdateInfo info = null;
    public boolean recording = false;

    public final ClientUpdateInfo getInfo() {
        return info;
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
            if (s2.equals("lastedVersion")) {
                info.lastedVersion = text.toString();
            } else if (s2.equals("lastedBuild")) {
                // A build that is not a decimal integer, such as "12a" or an empty element, is
                // stored as -1 and the parse goes on; "42" stores 42.
                int build = -1;
                try {
                    build = Integer.parseInt(text.toString());
                } catch (NumberFormatException ignore) {
                }
                info.lastedBuild = build;
            } else if (s2.equals("desc")) {
                info.desc = text.toString();
            } else if (s2.equals("filehash")) {
                info.fileHash = text.toString();
            } else if (s2.equals("url")) {
                info.url = text.toString();
            } else if (s2.equals("forceUpdate")) {
                String val = text.toString();
                // An empty forceUpdate keeps the field's previous value, but non-numeric text
                // makes Integer.valueOf throw NumberFormatException out of the handler.
                if (!TextUtils.isEmpty(val)) {
                    info.forceUpdate = Integer.valueOf(val);
                }
            } else if (s2.equals("checkCycle")) {
                String val = text.toString();
                // Same rule as forceUpdate: empty text is skipped and non-numeric text throws.
                if (!TextUtils.isEmpty(val)) {
                    info.checkCycle = Integer.valueOf(val);
                }
            } else if (s2.equals("update")) {
                // Once update closes, later elements with matching names can no longer overwrite
                // the info.
                recording = false;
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
        if (s2.equals("update")) {
            // A second update element replaces info with a fresh object, dropping what was
            // gathered before.
            info = new ClientUpdateInfo();
            recording = true;
        }
    }
}
