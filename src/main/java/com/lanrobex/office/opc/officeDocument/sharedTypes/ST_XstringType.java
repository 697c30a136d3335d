package com.lanrobex.office.opc.officeDocument.sharedTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * One required unnamed text plus child elements, kept in append order.
 */
@NotThreadSafe
public class ST_XstringType extends OfficeElement {
    public static final long serialVersionUID = -1L;

    @Nonnull
    public String unnamed;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Returns false for any element; appendMember never calls it.
     */
    public boolean isValidateMember(OfficeElement element) {
        Class<? extends OfficeElement> class1 = element.getClass();
        return false;
    }

    /**
     * Writes parent, not this. A null unnamed throws after the start tag is written; failures go
     * to standard error and are rethrown.
     */
    @Override
    public void serialize(OfficeElement parent, XmlSerializer s, String tagName) {
        try {
            ST_XstringType typedParent = (ST_XstringType) parent;
            s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", tagName);
            // The text is written before the children.
            s.text(typedParent.unnamed
                    .toString());
            @Nonnull
            Iterator<OfficeElement> it = typedParent.getMembers();
            while (it.hasNext()) {
                @Nonnull
                OfficeElement member = it.next();
                member.serialize(member, s, member.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", tagName);
        } catch (Exception e) {
            System.err.println("ST_XstringType");
            System.err.println(e);
            throw new RuntimeException(e);
        }

    }
}
