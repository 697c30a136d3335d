/*
 * Represents a no-fill element with no attributes. It stores appended children in order and writes
 * them between its start and end tags.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Relies on the implicit no-argument constructor. members is created at field initialisation, so
 * it is never null.
 */
@NotThreadSafe
public class CT_NoFillProperties extends OfficeElement {

    public void appendMember(OfficeElement element) {
        // Append order is preserved and is the order serialize uses.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Gives false for any element.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            // A failed cast or write is printed with the class name and rethrown.
            CT_NoFillProperties c = (CT_NoFillProperties) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Each child picks its own tag name and writes its own attributes and children.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_NoFillProperties");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
