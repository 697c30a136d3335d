/*
 * Represents an element with no attributes whose only content is an ordered list of child
 * elements. appendMember fills members, and serialize writes one tag under the name the caller
 * gives. Each child is written inside that tag in the order it was appended.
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
public class CT_InverseTransform extends OfficeElement {

    public CT_InverseTransform() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // No type or duplicate check is made, and the list grows with every call.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Returns false whatever element is passed.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        // Any exception from the cast, the writer or a child is printed to standard error after
        // the class name and then rethrown wrapped in RuntimeException. By then the start tag may
        // already be written.
        try {
            CT_InverseTransform c = (CT_InverseTransform) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // The tag name comes from the child, not from this element, so each child must
                // know its own name.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_InverseTransform");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
