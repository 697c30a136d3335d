/*
 * Represents a bevel line-join element with no attributes. It only carries appended children and
 * writes them, in order, between its start and end tags.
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
public class CT_LineJoinBevel extends OfficeElement {

    public CT_LineJoinBevel() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // Children are kept in append order, and that order is their output order.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Returns false for every element, whatever its class.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            // The cast throws if obj is not a CT_LineJoinBevel. The catch then prints the class
            // name and the exception and rethrows it.
            CT_LineJoinBevel c = (CT_LineJoinBevel) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Each child is written under the tag name it reports itself, not one chosen here.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            // The class name is printed before the exception so the failing element can be told
            // apart in standard error.
            System.err.println("CT_LineJoinBevel");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
