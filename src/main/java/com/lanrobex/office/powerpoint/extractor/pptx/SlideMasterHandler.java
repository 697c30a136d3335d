package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a slide master part (root sldMaster).
 */
public class SlideMasterHandler extends BaseHandler {

    public SlideMasterHandler() {
        handlers = new Stack<ElementRecord>();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
            ((BaseType) handlers.peek()).setValue(new String(ch, start, length));
        }
    }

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
                ElementRecord handler = handlers.peek()
                        .getHandlerWithSetMember(uri, name);
                handler.setAttributes(attributes);
                handlers.push(handler);
            } else {
                if (root == null) {
                    if ("sldMaster".equals(name)) {
                        root = new CT_SlideMaster();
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
            for (ElementRecord record : handlers) {
                System.out.println(record);
            }
            throw e;
        }
    }
}
