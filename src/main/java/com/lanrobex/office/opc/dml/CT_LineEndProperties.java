/*
 * Represents a line-end element with three optional string attributes and an ordered child list,
 * written as one tag. The attributes come in the order type, w, len, and then each appended child
 * follows under its own tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Uses the implicit no-argument constructor. type, w and len start null and are optional; serialize
 * writes each one only when it is set. Any exception is caught, printed and rethrown, which ends
 * the method.
 */
@NotThreadSafe
public class CT_LineEndProperties extends OfficeElement {

    public void appendMember(OfficeElement element) {
        // Adds any element, and duplicates are kept. Whether a type is acceptable is left to
        // isValidateMember.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Reports false for every element.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public
    @Nullable
    String type;

    public
    @Nullable
    String w;

    public
    @Nullable
    String len;

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LineEndProperties c = (CT_LineEndProperties) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            // The start tag must come before the attribute calls, because XmlSerializer accepts
            // attributes only until content is written.
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            if (c.type != null) xmlSerializer.attribute("", "type", c.type.toString());
            if (c.w != null) xmlSerializer.attribute("", "w", c.w.toString());
            if (c.len != null) xmlSerializer.attribute("", "len", c.len.toString());
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LineEndProperties");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
