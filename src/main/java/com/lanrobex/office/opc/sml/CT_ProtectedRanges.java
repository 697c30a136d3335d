/*
 * Holds a list of protected range children with no attributes of its own, and writes them as one
 * SpreadsheetML element. Each child is serialized under its own tag name, in append order.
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
public class CT_ProtectedRanges extends OfficeElement {

    public static final long serialVersionUID = -1L;

    public CT_ProtectedRanges() {
    }

    // child
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement obj) {
        members.add(obj);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Only CT_ProtectedRange instances are accepted; null gives false. appendMember adds without
     * checking.
     */
    public boolean isValidateMember(OfficeElement element) {
        if (CT_ProtectedRange.class.isInstance(element))
            return true;

        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
        try {
            CT_ProtectedRanges node = (CT_ProtectedRanges) obj;
            ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
            // With no members the element is still written, as a start tag followed directly by
            // its end tag.
            Iterator<OfficeElement> it = node.getMembers();
            while (it.hasNext()) {
                OfficeElement e = it.next();
                e.serialize(e, ser, e.getTagName());
            }
            ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

        } catch (Exception e) {
            // The class name printed first shows on stderr which element the failure came from.
            System.err.println("CT_ProtectedRanges");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
