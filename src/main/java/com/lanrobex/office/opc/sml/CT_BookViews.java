/*
 * Groups child elements under one element with a null namespace and no attributes. serialize opens
 * tagName, lets each member write itself in insertion order under its own tag name, and closes the
 * tag. isValidateMember accepts only CT_BookView instances or subclasses, though appendMember adds
 * any element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_BookViews extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * The order of this list is the written order. An empty list still produces the start and end
     * tags.
     */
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
        if (CT_BookView.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            // The cast happens before startTag, so a wrong obj type fails with ClassCastException
            // and writes no partial output.
            CT_BookViews ele = (CT_BookViews) obj;

            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    nss,
                    tagName);
        } catch (Exception ex) {
            // Errors are printed and rethrown.
            System.err.println("CT_BookViews");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
