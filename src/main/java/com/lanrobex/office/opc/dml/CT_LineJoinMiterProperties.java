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
 * lim is the only attribute. The field is nullable, and serialize writes it only when it is
 * set.
 */
@NotThreadSafe
public class CT_LineJoinMiterProperties extends OfficeElement {

    public void appendMember(OfficeElement element) {
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Returns false for all elements.
     */
    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public
    @Nullable
    String lim;

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LineJoinMiterProperties c = (CT_LineJoinMiterProperties) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            // lim is written right after the start tag, because XmlSerializer takes attributes
            // only before content. A null lim is omitted.
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            if (c.lim != null) {
                xmlSerializer.attribute("", "lim", c.lim.toString());
            }
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LineJoinMiterProperties");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
