/*
 * Represents a round line-join element with no attributes. Appended children are stored in order
 * and written inside one tag named by the caller.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineJoinRound extends OfficeElement {

    public CT_LineJoinRound() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // No check is made on the element. It is added at the end, so serialize emits it last.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Always gives false, for any element.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LineJoinRound c = (CT_LineJoinRound) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            // The caller supplies the tag name, so the same object could be written under a
            // different element name.
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // A child failing here propagates to the catch below, leaving this element's end
                // tag unwritten.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            // Failures are reported on standard error and rethrown.
            System.err.println("CT_LineJoinRound");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
