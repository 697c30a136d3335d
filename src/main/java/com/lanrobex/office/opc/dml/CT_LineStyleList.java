/*
 * Represents a list of line-properties elements. Children are appended in order and written one
 * after another inside a single tag, and the list itself has no attributes.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineStyleList extends OfficeElement {

    public CT_LineStyleList() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // Any element is accepted here. The CT_LineProperties restriction applies only through
        // isValidateMember.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // isAssignableFrom admits CT_LineProperties and its subclasses. Everything else is
        // refused.
        if (CT_LineProperties.class.isAssignableFrom(c))
            return true;
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LineStyleList c = (CT_LineStyleList) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Each CT_LineProperties writes its own attributes and children under its own tag
                // name, so the list nests them in order.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            // Errors go to standard error and are rethrown.
            System.err.println("CT_LineStyleList");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
