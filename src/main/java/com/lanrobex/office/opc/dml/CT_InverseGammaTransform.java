/*
 * Models a DrawingML element with no attributes that holds an ordered list of child elements and
 * writes itself as XML through an XmlSerializer. appendMember adds to members, and getMembers
 * iterates the same list. serialize opens the tag under the name the caller passes, writes each
 * child in insertion order under the child's own tag name, and then closes the tag.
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
public class CT_InverseGammaTransform extends OfficeElement {

    public CT_InverseGammaTransform() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // Children keep their call order and duplicates are allowed. No type check is made here;
        // isValidateMember is a separate call.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Returns false for every element, so a caller that consults this check accepts no child
        // type.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        // Any exception is printed to standard error with the class name and then rethrown.
        try {
            CT_InverseGammaTransform c = (CT_InverseGammaTransform) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Each child writes itself and passes itself as obj, so the cast in its own
                // serialize matches its class.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_InverseGammaTransform");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
