/*
 * Represents a luminance-effect element with attributes bright and contrast and an ordered child
 * list. Both attributes start from values built by ITypeFormatter.StringFormatter.valueOf("0%").
 * serialize writes them unconditionally and then any appended children inside one tag.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_LuminanceEffect extends OfficeElement {

    public void appendMember(OfficeElement element) {
        // Adds the element with no type check. Duplicates are kept.
        members.add(element);
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // Reports false regardless of the element.
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public
    @Nullable
    String bright = ITypeFormatter.StringFormatter.valueOf("0%");

    public
    @Nullable
    String contrast = ITypeFormatter.StringFormatter.valueOf("0%");

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LuminanceEffect c = (CT_LuminanceEffect) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            xmlSerializer.attribute("", "bright", c.bright.toString());
            xmlSerializer.attribute("", "contrast", c.contrast.toString());
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LuminanceEffect");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
