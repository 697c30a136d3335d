/*
 * Writes a container element with a null namespace, a count attribute and its child members in
 * insertion order, each member serializing itself under its own tag name. isValidateMember accepts
 * only CT_Border instances or subclasses; appendMember adds any element unchecked.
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
public class CT_Borders extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * count is kept separate from members: appendMember does not update it, and it starts null
     * until the caller sets it.
     */
    public @Nullable
    Long count;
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
        if (CT_Border.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            CT_Borders ele = (CT_Borders) obj;

            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);

            // Written without a null check. A null count throws NullPointerException after the
            // start tag is open, and the catch prints the stack trace and wraps it.
            serializer.attribute("", "count", ele.count.toString());
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    nss,
                    tagName);
        } catch (Exception ex) {
            // Prints a full stack trace and rethrows the exception.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
}
