/*
 * Models a sheet-level calculation-properties element that holds one optional flag and a list of
 * child elements, and writes itself as XML through an XmlPull serializer. Children keep insertion
 * order and are written after the attribute, each by its own serialize method under its own tag
 * name. Any failure while writing is printed to standard error and rethrown unchecked.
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
public class CT_SheetCalcPr extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nullable
    public Boolean fullCalcOnLoad = (ITypeFormatter.BooleanFormatter.valueOf("false"));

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
        // Returns false for every non-null element, so no child type is accepted as valid here.
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetCalcPr entry = (CT_SheetCalcPr) element;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);

            if (entry.fullCalcOnLoad != null) {
                serializer.attribute("", "fullCalcOnLoad", entry.fullCalcOnLoad.toString());
            }
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetCalcPr");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
