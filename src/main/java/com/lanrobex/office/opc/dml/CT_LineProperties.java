/*
 * Represents a line-properties element: four optional attributes (w, cap, cmpd, algn) plus an
 * ordered list of children such as fill, dash, join, line-end and extension-list elements.
 * appendMember stores each child in members and also sets the typed field for its kind, so callers
 * can find a child without scanning. serialize writes the set attributes and then walks members
 * alone, so the typed fields are lookups only. A child that is assigned to a field without being
 * appended is never written.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineProperties extends OfficeElement {

    public CT_LineProperties() {
        super();
    }

    public void appendMember(OfficeElement element) {
        // Every element goes into members whatever its type. The typed field below is set in
        // addition, and only the first matching branch runs.
        members.add(element);
        if (element instanceof CT_NoFillProperties)
            noFill = (CT_NoFillProperties) element;
        else if (element instanceof CT_SolidColorFillProperties)
            solidFill = (CT_SolidColorFillProperties) element;
        else if (element instanceof CT_GradientFillProperties)
            gradFill = (CT_GradientFillProperties) element;
        else if (element instanceof CT_PatternFillProperties)
            pattFill = (CT_PatternFillProperties) element;
        else if (element instanceof CT_PresetLineDashProperties)
            prstDash = (CT_PresetLineDashProperties) element;
        else if (element instanceof CT_DashStopList)
            custDash = (CT_DashStopList) element;
        else if (element instanceof CT_LineJoinRound)
            round = (CT_LineJoinRound) element;
        else if (element instanceof CT_LineJoinBevel)
            bevel = (CT_LineJoinBevel) element;
        else if (element instanceof CT_LineJoinMiterProperties)
            miter = (CT_LineJoinMiterProperties) element;
        else if (element instanceof CT_LineEndProperties) {
            CT_LineEndProperties o = (CT_LineEndProperties) element;
            // Both line ends share one class, so the child's tag name decides the field. The
            // child's tag name must be set before appending; any name other than headEnd or
            // tailEnd leaves it only in members.
            if (o.getTagName().equals("headEnd"))
                headEnd = o;
            else if (o.getTagName().equals("tailEnd"))
                tailEnd = o;
        } else if (element instanceof CT_OfficeArtExtensionList)
            extLst = (CT_OfficeArtExtensionList) element;
        // A repeated kind overwrites its field with the latest child, but every copy stays in
        // members and is serialized.
        return;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        // isInstance accepts subclasses, and for a null element every check is false, so the
        // method returns false.
        OfficeElement c = element;
        if (CT_NoFillProperties.class.isInstance(c))
            return true;
        if (CT_SolidColorFillProperties.class.isInstance(c))
            return true;
        if (CT_GradientFillProperties.class.isInstance(c))
            return true;
        if (CT_PatternFillProperties.class.isInstance(c))
            return true;
        if (CT_PresetLineDashProperties.class.isInstance(c))
            return true;
        if (CT_DashStopList.class.isInstance(c))
            return true;
        if (CT_LineJoinRound.class.isInstance(c))
            return true;
        if (CT_LineJoinBevel.class.isInstance(c))
            return true;
        if (CT_LineJoinMiterProperties.class.isInstance(c))
            return true;
        if (CT_LineEndProperties.class.isInstance(c))
            return true;
        if (CT_LineEndProperties.class.isInstance(c))
            return true;
        if (CT_OfficeArtExtensionList.class.isInstance(c))
            return true;
        return false;
    }

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * Written by Long.toString. For example, 12700 is emitted as w="12700".
     */
    public
    @Nullable
    Long w;

    public
    @Nullable
    String cap;

    public
    @Nullable
    String cmpd;

    public
    @Nullable
    String algn;

    /**
     * The typed fields below are null until a matching child is appended through appendMember.
     */
    public CT_NoFillProperties noFill;

    public CT_SolidColorFillProperties solidFill;

    public CT_GradientFillProperties gradFill;

    public CT_PatternFillProperties pattFill;

    public CT_PresetLineDashProperties prstDash;

    public CT_DashStopList custDash;

    public CT_LineJoinRound round;

    public CT_LineJoinBevel bevel;

    public CT_LineJoinMiterProperties miter;

    public CT_LineEndProperties headEnd;

    public CT_LineEndProperties tailEnd;

    public CT_OfficeArtExtensionList extLst;

    public static final long serialVersionUID = -1;

    public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
        try {
            CT_LineProperties c = (CT_LineProperties) obj;
            final String WORDML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
            // Attributes are written only between the start tag and the first child, in the fixed
            // order w, cap, cmpd, algn. Null ones are skipped.
            xmlSerializer.startTag(WORDML_NS, tagName);
            // attribute
            if (c.w != null)
                xmlSerializer.attribute("", "w", c.w.toString());
            if (c.cap != null)
                xmlSerializer.attribute("", "cap", c.cap.toString());
            if (c.cmpd != null)
                xmlSerializer.attribute("", "cmpd", c.cmpd.toString());
            if (c.algn != null)
                xmlSerializer.attribute("", "algn", c.algn.toString());
            // member
            for (Iterator<OfficeElement> iter = c.getMembers(); iter.hasNext(); ) {
                OfficeElement curObj = iter.next();
                // Children come out in append order, not in the declaration order of the typed
                // fields.
                curObj.serialize(curObj, xmlSerializer, curObj.getTagName());
            }
            xmlSerializer.endTag(WORDML_NS, tagName);
        } catch (Exception e) {
            System.err.println("CT_LineProperties");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
