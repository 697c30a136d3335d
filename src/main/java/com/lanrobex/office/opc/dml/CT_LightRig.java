/*
 * Represents a light-rig element with two attributes, rig and dir, and an ordered child list. A
 * CT_SphereCoords child is also kept in the rot field for direct access. serialize writes both
 * attributes and then every appended child inside one tag.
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
public class CT_LightRig extends OfficeElement {

    public CT_LightRig() {
        super();
    }

    public void appendMember(OfficeElement element) {
        members.add(element);
        // A CT_SphereCoords child goes into members and also into rot. A second one replaces rot,
        // but both stay in members and both are serialized.
        if (element instanceof CT_SphereCoords)
            rot = (CT_SphereCoords) element;
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        Class c = element.getClass();
        // isAssignableFrom also accepts subclasses of CT_SphereCoords. Every other type is
        // rejected.
        if (CT_SphereCoords.class.isAssignableFrom(c))
            return true;
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public CT_SphereCoords rot;

    /**
     * rig and dir have no default. serialize calls toString on both without a null check, so both
     * must be set first; otherwise the NullPointerException is printed and rethrown as
     * RuntimeException.
     */
    public
    @Nonnull
    String rig;

    public
    @Nonnull
    String dir;

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LightRig c = (CT_LightRig) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            xmlSerializer.attribute("", "rig", c.rig.toString());
            xmlSerializer.attribute("", "dir", c.dir.toString());
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Only members is walked here, so a CT_SphereCoords assigned straight to rot
                // without appendMember is not written.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LightRig");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
