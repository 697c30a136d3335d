/*
 * Writes a single element with an optional val flag and child members. serialize starts tagName
 * with a null namespace, writes val as "1" or "0" when it is non-null, then lets each member
 * serialize itself in insertion order. isValidateMember accepts no type.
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
public class CT_BooleanProperty extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Starts from the formatter's value for "true". Set it to null to leave val out of the output.
     */
    public @Nullable
    Boolean val = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        // The result of getClass is discarded, but the call still throws NullPointerException when
        // member is null. For any other input the method returns false.
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            CT_BooleanProperty ele = (CT_BooleanProperty) obj;

            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);

            // val is written as "1" or "0", since a bare element means true; null leaves val out.
            if (val != null) {
                // val is read from this object rather than ele; the two match when called as
                // member.serialize(member, ...).
                serializer.attribute("", "val", val ? "1" : "0");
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
            System.err.println("CT_BooleanProperty");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
