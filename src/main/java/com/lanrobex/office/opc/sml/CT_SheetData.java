/*
 * Models a sheet's data container whose children pass isValidateMember only as CT_Row instances,
 * and writes it as XML with an XmlPull serializer. The element has no attributes; serialize opens
 * a tag, writes each child in list order, and closes it.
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
public class CT_SheetData extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(final OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public boolean isValidateMember(final OfficeElement element) {
        // Class.isInstance is false for null, so a null element is rejected here rather than
        // throwing.
        if (CT_Row.class.isInstance(element) ){
            return true;
        }
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetData entry = (CT_SheetData) element;
            // Passing null as the namespace writes the bare tag name with no namespace
            // qualification.
            serializer.startTag(null, name);

            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag(null, name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetData");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
