/*
 * SAX handler that builds a ClientUpgradeInfo once a ClientUpgrade element opens and copies the
 * text of its known children into fields as each one closes. The text buffer is reset at every
 * start and end tag, so a field receives only the characters inside its own element. Recording
 * ends when a ClientIDInfo element closes.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.ClientUpgradeInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class ClientUpgradeParser extends DefaultHandler2 {
    public String text = "";
    public ClientUpgradeInfo info = null;
    public boolean recording = false;


    public final ClientUpgradeInfo getInfo() {
        return info;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        if (recording) {
            text = text + new String(ch, i, j);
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
        if (!recording) {
            return;
        }
        if (s2.equals("LatestVersionCode")) {
            // Integer.valueOf does not trim, so " 5" or an empty element throws
            // NumberFormatException and aborts the parse; "120" gives 120.
            info.latestVersionCode = Integer.valueOf(text);
        } else if (s2.equals("Size")) {
            // Size follows the same parsing rule as LatestVersionCode.
            info.size = Integer.valueOf(text);
        } else if (s2.equals("UpdateURL")) {
            info.updateURL = text;
        } else if (s2.equals("StoreURL")) {
            info.storeURL = text;
        } else if (s2.equals("UpdateTipMsg")) {
            info.updateTipMsg = text;
        } else if (s2.equals("ClientIDInfo")) {
            recording = false;
        }
        text = "";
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
        text = "";
        // ClientUpgrade must open before any field element, since endElement writes into the
        // object created here.
        if (s2.equals("ClientUpgrade")) {
            info = new ClientUpgradeInfo();
            recording = true;
        }
    }
}
