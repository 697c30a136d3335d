/*
 * Writes an element with a null namespace, an optional style attribute and child members.
 * serialize leaves style out when it is null or equal to "none", then lets each member serialize
 * itself in insertion order. isValidateMember accepts only CT_Color instances or subclasses.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BorderPr extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * serialize treats "none" the same as null. For example, style = "thin" writes style="thin",
     * while style = "none" writes no attribute.
     */
    public @Nullable
    String style = ITypeFormatter.StringFormatter.valueOf("none");
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        Class<?> type = member.getClass();
        if (CT_Color.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            // The cast comes before startTag, so a wrong obj type throws ClassCastException with
            // nothing written yet.
            CT_BorderPr ele = (CT_BorderPr) obj;

            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);

            // The test reads this object's style, and the value written comes from ele. equals is
            // case-sensitive, so "None" would still be written.
            if (style != null && !style.equals("none")) {
                serializer.attribute("", "style", ele.style.toString());
            }
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    nss,
                    tagName);
        } catch (Exception ex) {
            // Failures are printed to standard error and rethrown.
            System.err.println("CT_BorderPr");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
