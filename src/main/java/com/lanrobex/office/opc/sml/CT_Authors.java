/*
 * Holds an ordered list of child elements and writes them as one XML element. serialize opens
 * tagName with an empty namespace, asks each member in insertion order to serialize itself under
 * its own tag name, then closes the tag. isValidateMember accepts only ST_XstringType instances or
 * subclasses, but appendMember adds any element without that check.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Authors extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Public and mutable: code can add to this list directly, bypassing appendMember. Insertion
     * order is the order serialize writes the children.
     */
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        // Returns a live iterator over members. Appending while serialize is iterating makes the
        // next call to next() throw ConcurrentModificationException, which the catch block wraps.
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        Class<?> type = member.getClass();
        if (ST_XstringType.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            // The members come from obj, not from this object. A non-CT_Authors obj throws
            // ClassCastException here, before any tag is written.
            CT_Authors ele = (CT_Authors) obj;

            serializer.startTag(
                    "",
                    tagName);
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    "",
                    tagName);
        } catch (Exception ex) {
            // Failures are printed to standard error and rethrown, and output may stop with the tag
            // still open.
            System.err.println("CT_Authors");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
