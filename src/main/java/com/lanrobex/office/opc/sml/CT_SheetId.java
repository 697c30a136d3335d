/*
 * Models a single sheet-id entry holding one numeric val attribute, and writes it in the
 * spreadsheet main namespace with any children after the attribute. It is the member type that
 * CT_SheetIdMap's isValidateMember accepts.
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
public class CT_SheetId extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nonnull
    public Long val;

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
            final CT_SheetId entry = (CT_SheetId) element;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);

            // Long.toString writes the plain decimal value, e.g. 3 becomes val="3".
            serializer.attribute("", "val", entry.val.toString());
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetId");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
