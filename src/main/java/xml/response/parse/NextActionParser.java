/*
 * SAX handler that fills a NextActionInfo with four numeric values from the children of a
 * NextAction element. Opening NextAction creates the object and starts recording, and characters
 * appends text while recording. Each closing tag converts the gathered text with ValueParser and
 * empties the buffer. The closing NextAction stops recording.
 */
package xml.response.parse;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;

import app.util.ValueParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class NextActionParser extends DefaultHandler2 {
    public String text = "";
    public NextActionInfo action = null;
    public boolean recording = false;

    public final NextActionInfo getAction() {
        return action;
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
        if (s2.equals("ExcuteFlag")) {
            // The buffer is not cleared at start tags, so it also holds text since the previous
            // closing tag, and trim removes the whitespace between tags: after <NextAction>, a
            // newline, then <Duty>3</Duty>, the buffer at the closing Duty is a newline plus "3",
            // trimmed to "3".
            action.excuteFlag = ValueParser.parse(text.trim());
        } else if (s2.equals("NextFlowNum")) {
            action.nextFlowNum = ValueParser.parse(text.trim());
        } else if (s2.equals("ExcuteType")) {
            action.excuteType = ValueParser.parse(text.trim());
        } else if (s2.equals("Duty")) {
            action.duty = ValueParser.parse(text.trim());
        } else if (s2.equals("NextAction")) {
            recording = false;
        }
        // Emptying here is the only reset, so each value starts right after the previous closing
        // tag.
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
        // Each NextAction start replaces action with a new object; other start tags leave the
        // buffer untouched.
        if (s2.equals("NextAction")) {
            action = new NextActionInfo();
            recording = true;
        }
    }
}
