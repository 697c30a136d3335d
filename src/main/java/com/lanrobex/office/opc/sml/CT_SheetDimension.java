/*
 * Models a sheet-dimension element carrying a single ref string attribute plus an open list of
 * children, and serializes it as an unqualified XML element. The ref attribute is written before
 * any children because XmlPull accepts attributes only directly after startTag and before content;
 * children are then written in insertion order by their own serialize methods.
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
public class CT_SheetDimension extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nonnull
    public String ref;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(final OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public boolean isValidateMember(final OfficeElement member) {
        // fails fast on a null member
        member.getClass();
        // Rejects every non-null element type.
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetDimension entry = (CT_SheetDimension) element;
            serializer.startTag(null, name);

    if (ref != null)
        serializer.attribute("", "ref", entry.ref.toString());
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag(null, name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetDimension");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
