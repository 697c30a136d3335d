/*
 * SAX handler that builds a MsgList from a MessageList element. Its TotalCount and
 * TotalUnreadCount attributes become counts, and each Message element adds a new MsgInfo whose
 * fields are filled from its children as they close. The msg field points at the most recently
 * opened Message, which is where endElement writes, so child tags apply to the message that
 * encloses them. Recording starts when MessageList opens and stops when it closes.
 */
package xml.response.parse;

import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.MsgInfo;
import com.obvivex.emmsdk.component.net.response.info.MsgList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class MsgListParser extends DefaultHandler2 {
    public StringBuffer text = new StringBuffer();
    public MsgList list = null;
    /**
     * Current message; null until the first Message opens.
     */
    public MsgInfo msg;
    public boolean recording = false;

    public final MsgList getList() {
        return list;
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
        if (recording) {
            if (localName.equals("MessageId")) {
                // Each value is trimmed, and because text is cleared at every start tag it holds
                // just this element's characters.
                msg.id = text.toString().trim();
            } else if (localName.equals("Date")) {
                msg.date = text.toString().trim();
            } else if (localName.equals("From")) {
                msg.from = text.toString().trim();
            } else if (localName.equals("Body")) {
                msg.body = text.toString().trim();
            } else if (localName.equals("MessageStatus")) {
                msg.status = text.toString().trim();
            } else if (localName.equals("ResourceURI")) {
                msg.resourceUri = text.toString().trim();
            } else if (localName.equals("Uuid")) {
                msg.uuid = text.toString().trim();
            } else if (localName.equals("MessageList")) {
                // After MessageList closes, later elements with matching names are ignored.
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
        if (s2.equals("MessageList")) {
            list = new MsgList();
            recording = true;
            String totalCount = attributes.getValue("TotalCount");
            // TextUtils.isEmpty treats null and "" alike, so a missing attribute keeps the default
            // count; " 12 " is trimmed to 12, but non-numeric text makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(totalCount)) {
                list.totalCount = Integer.parseInt(totalCount.trim());
            }
            String totalUnreadCount = attributes.getValue("TotalUnreadCount");
            if (!TextUtils.isEmpty(totalUnreadCount)) {
                list.totalUnreadCount = Integer.parseInt(totalUnreadCount.trim());
            }
        } else if (s2.equals("Message")) {
            msg = new MsgInfo();
            // The message is added before its fields are filled, so it stays in the list even if
            // some children are missing; MessageList must already be open, since list is created
            // there.
            list.msgList.add(msg);
        }
    }
}
