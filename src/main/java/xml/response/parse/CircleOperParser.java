/*
 * SAX handler that builds a CircleOperStraHolder from a CircleOpero element and fills one
 * CircleOperStraItem from the Item whose Name attribute is OnNetStraCircle. startElement creates
 * the holder and the item and reads the item's attributes. characters gathers text only while
 * recording. endElement copies each finished child's text into the item's freNet fields and then
 * clears the buffer. The recording and inItem flags together decide which closing tags are acted
 * on.
 */
package xml.response.parse;

import app.policy.model.CircleOperStraHolder;
import app.util.ValueParser;

import com.obvivex.emmsdk.component.net.response.info.CircleOperStraItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class CircleOperParser extends DefaultHandler2 {
    public String text = "";
    public CircleOperStraHolder result = null;
    /**
     * inItem is true only between the start and end of the matching Item, so children of Item
     * elements with any other Name reach the branch that ignores them.
     */
    public ItemState itemState = new ItemState();
    public boolean recording = false;

    public final class ItemState {
        public boolean inItem = false;
    }


    public final CircleOperStraHolder getResult() {
        return result;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        if (this.recording) {
            // Concatenating lets one element's text arrive over several characters calls.
            this.text = this.text + new String(ch, i, j);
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
        if (!this.recording) {
            return;
        }
        // Outside the matching Item only the closing CircleOpero matters; it stops recording, so
        // later text and tags leave the result alone.
        if (!this.itemState.inItem) {
            if (s2.equals("CircleOpero")) {
                this.recording = false;
            }
        } else if (!s2.equals("Item")) {
            // Period, IntevalFre, Status and FenceInterval go through ValueParser, while ValidDay
            // and OnNetBeg keep the raw text; for example <Period>30</Period> hands "30" to
            // ValueParser.parse and stores its value in freNet.period.
            CircleOperStraItem circleOperStraItem = this.result.circleOperItem;
            if (s2.equals("Period")) {
                circleOperStraItem.freNet.period = ValueParser.parse(this.text);
            } else if (s2.equals("ValidDay")) {
                circleOperStraItem.freNet.validDay = this.text;
            } else if (s2.equals("OnNetBeg")) {
                circleOperStraItem.freNet.onNetBag = this.text;
            } else if (s2.equals("IntevalFre")) {
                circleOperStraItem.freNet.intevalFre = ValueParser.parse(this.text);
            } else if (s2.equals("Status")) {
                circleOperStraItem.freNet.status = ValueParser.parse(this.text);
            } else if (s2.equals("FenceInterval")) {
                circleOperStraItem.freNet.fenceInterval = ValueParser.parse(this.text);
            }
        } else {
            this.itemState.inItem = false;
        }
        // Clearing after every handled closing tag, as well as at each start tag, means each
        // leaf's value holds only its own characters.
        this.text = "";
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
        this.text = "";
        // CircleOpero must open before a matching Item, since the Item branch writes into the
        // holder created here.
        if (s2.equals("CircleOpero")) {
            this.result = new CircleOperStraHolder();
            this.recording = true;
        } else if (s2.equals("Item") && "OnNetStraCircle".equals(attributes.getValue("Name"))) {
            this.itemState.inItem = true;
            this.result.circleOperItem = new CircleOperStraItem();
            CircleOperStraItem circleOperStraItem = this.result.circleOperItem;
            // getValue returns null for an absent attribute, so these checks keep the item's
            // default values; Actived becomes true only for the exact string "true", so "True" or
            // "1" give false.
            if (attributes.getValue("DownVersion") != null) {
                circleOperStraItem.downVersion = attributes.getValue("DownVersion");
            }
            if (attributes.getValue("Actived") != null) {
                circleOperStraItem.actived = attributes.getValue("Actived").equals("true");
            }
        }
    }
}
