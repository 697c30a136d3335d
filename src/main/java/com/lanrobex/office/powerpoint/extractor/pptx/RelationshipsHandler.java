package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CT_Relationships tree from a relationships part (_rels/*.rels); the handlers stack
 * holds the records of open elements.
 */
public class RelationshipsHandler extends BaseHandler {

    public RelationshipsHandler() {
        handlers = new Stack<ElementRecord>();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text may come in several calls, each one handed to setValue on the innermost record.
        if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
            ((BaseType) handlers.peek()).setValue(new String(ch, start, length));
        }
    }

    /**
     * Derives the local name from qName after any colon: "x:Relationships" gives "Relationships", and a name
     * with no colon stays unchanged.
     */
    private String getLocalName(String localName, String qName) {
        if (localName == null || "".equals(localName)) {
            if (qName != null) {
                return qName.substring(qName.indexOf(':') + 1);
            } else {
                return "";
            }
        }
        return localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        localName = getLocalName(localName, qName);
        // Pops only when startElementImpl would have pushed, since it ignores empty names.
        if (!"".equals(localName)) {
            handlers.pop();
        }
    }

    @Override
    public void startElementImpl(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
        String name = getLocalName(localName, qName);
        if ("".equals(name)) {
            return;
        }
        try {
            if (!handlers.isEmpty()) {
                // The parent record supplies the child record, which gets its attributes before it
                // is pushed.
                ElementRecord handler = handlers.peek()
                        .getHandlerWithSetMember(uri, name);
                handler.setAttributes(attributes);
                handlers.push(handler);
            } else {
                if (root == null) {
                    // Only a Relationships root is allowed. Other roots, or a second start with an empty
                    // stack, throw.
                    if ("Relationships".equals(name)) {
                        root = new CT_Relationships();
                        handlers.push(root);
                        root.setAttributes(attributes);
                    } else {
                        throw new RuntimeException(localName);
                    }
                } else {
                    throw new RuntimeException("What happen?");
                }
            }
        } catch (RuntimeException e) {
            // Dumps the stack from root to innermost before rethrowing, to show where parsing
            // stopped.
            for (ElementRecord record : handlers) {
                System.out.println(record);
            }
            throw e;
        }
    }
}
