/*
 * Models a map of sheet ids that accepts only CT_SheetId children and writes them, after a count
 * attribute, inside an element in the spreadsheet main namespace. The count is supplied by the
 * caller and is not derived from the member list, so keeping it equal to the number of appended
 * entries is up to the caller.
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

@NotThreadSafe
public class CT_SheetIdMap extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nullable
    public Long count;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(final OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public boolean isValidateMember(final OfficeElement element) {
        // Uses isInstance, so subclasses of CT_SheetId are accepted and null is rejected.
        if (CT_SheetId.class.isInstance(element) ){
            return true;
        }
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetIdMap entry = (CT_SheetIdMap) element;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);

            serializer.attribute("", "count", entry.count.toString());
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetIdMap");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
