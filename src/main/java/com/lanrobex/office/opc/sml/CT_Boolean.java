/*
 * Writes an element in the spreadsheetml namespace with a required Boolean v and optional u, f, c
 * and cp attributes, followed by its child members. serialize writes v first and always, writes
 * each optional attribute only when it is non-null, then asks each member to serialize itself
 * under its own tag name. isValidateMember accepts only CT_X instances or subclasses.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

//
// Namespace: http://schemas.openxmlformats.org/spreadsheetml/2006/main
//
@NotThreadSafe
public class CT_Boolean extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Must be set before serialize is called. A null v makes toString throw NullPointerException
     * after the start tag is written, and the catch wraps that exception in RuntimeException.
     */
    public @Nonnull
    Boolean v;
    public @Nullable
    Boolean u;
    public @Nullable
    Boolean f;
    public @Nullable
    String c;
    public @Nullable
    Long cp;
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
        if (CT_X.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            CT_Boolean ele = (CT_Boolean) obj;

            String nss = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
            serializer.startTag(nss, tagName);

            // Booleans here are written with Boolean.toString, so v = true gives v="true", not the
            // "1" used by CT_BookView.
            serializer.attribute("", "v", ele.v.toString());

            if (ele.u != null) {
                serializer.attribute("", "u", ele.u.toString());
            }

            if (ele.f != null) {
                serializer.attribute("", "f", ele.f.toString());
            }

            if (ele.c != null) {
                serializer.attribute("", "c", ele.c.toString());
            }

            // cp is written as decimal text; for example, 3 gives cp="3".
            if (ele.cp != null) {
                serializer.attribute("", "cp", ele.cp.toString());
            }
            // Members follow all five attributes and are written in insertion order.
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(nss, tagName);
        } catch (Exception ex) {
            System.err.println("CT_Boolean");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
