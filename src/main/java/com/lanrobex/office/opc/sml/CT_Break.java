/*
 * Writes an element in the spreadsheetml namespace with five attributes, id, min, max, man and pt,
 * always written in that order, followed by child members. The Longs are written as decimal text
 * and the two Booleans as "true" or "false" via Boolean.toString. isValidateMember returns false
 * for every non-null member.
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

//
// Namespace: http://schemas.openxmlformats.org/spreadsheetml/2006/main
//
@NotThreadSafe
public class CT_Break extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Each field starts from a formatter value, and all five are dereferenced in serialize without
     * null checks. Setting any one of them to null makes serialize throw NullPointerException,
     * which is wrapped in RuntimeException after the start tag is written.
     */
    public @Nullable
    Long id = ITypeFormatter.LongFormatter.valueOf("0");
    public @Nullable
    Long min = ITypeFormatter.LongFormatter.valueOf("0");
    public @Nullable
    Long max = ITypeFormatter.LongFormatter.valueOf("0");
    public @Nullable
    Boolean man = ITypeFormatter.BooleanFormatter.valueOf("false");
    public @Nullable
    Boolean pt = ITypeFormatter.BooleanFormatter.valueOf("false");
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        // The getClass call throws NullPointerException on a null member; otherwise the answer is
        // false for every type.
        member.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            CT_Break ele = (CT_Break) obj;

            String nss = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
            serializer.startTag(nss, tagName);

            serializer.attribute("", "id", ele.id.toString());

            serializer.attribute("", "min", ele.min.toString());

            serializer.attribute("", "max", ele.max.toString());

            // Unlike the "1"/"0" flags in CT_BookView, man = true is written here as man="true".
            serializer.attribute("", "man", ele.man.toString());

            serializer.attribute("", "pt", ele.pt.toString());
            // Any appended members are still written after the attributes, even though
            // isValidateMember accepts none.
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(nss, tagName);
        } catch (Exception ex) {
            System.err.println("CT_Break");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
