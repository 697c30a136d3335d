/*
 * Represents a linear-shade element with two optional attributes, ang and scaled, and an ordered
 * child list. serialize emits the set attributes and then any appended children inside one tag.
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
 * Uses the implicit no-argument constructor. ang and scaled start null; a null one is left out
 * on serialize.
 */
@NotThreadSafe
public class CT_LinearShadeProperties extends OfficeElement {

    public void appendMember(OfficeElement element) {
        // Children are appended without a check, and append order is output order.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Returns false for every element.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Written by Long.toString. For example, 5400000 becomes ang="5400000".
     */
    public
    @Nullable
    Long ang;

    public
    @Nullable
    String scaled;

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LinearShadeProperties c = (CT_LinearShadeProperties) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            // Attributes precede children: ang first, then scaled. A null one is not written,
            // since both are optional.
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            if (c.ang != null) {
                xmlSerializer.attribute("", "ang", c.ang.toString());
            }
            if (c.scaled != null) {
                xmlSerializer.attribute("", "scaled", c.scaled.toString());
            }
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LinearShadeProperties");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
