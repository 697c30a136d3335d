/*
 * Models sheet-level properties: view sync flags and reference, transition and publishing flags, a
 * code name, filter and conditional-format switches, and a restricted set of child elements.
 * serialize writes the attributes in a fixed order and then each child, in insertion order, under
 * the main namespace; isValidateMember accepts only CT_Color, CT_OutlinePr and CT_PageSetUpPr as
 * children.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_SheetPr extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nullable
    public Boolean syncHorizontal = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean syncVertical = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    /**
     * syncRef and codeName have no default; serialize writes each only when it is set.
     */
    @Nullable
    public String syncRef;

    @Nullable
    public Boolean transitionEvaluation = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean transitionEntry = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean published = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public String codeName;

    @Nullable
    public Boolean filterMode = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean enableFormatConditionsCalculation = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(final OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public boolean isValidateMember(final OfficeElement element) {
        // The checks run in sequence and any match returns true; a null element fails all three
        // and returns false.
        if (CT_Color.class.isInstance(element) ){
            return true;
        }
        if (CT_OutlinePr.class.isInstance(element) ){
            return true;
        }
        if (CT_PageSetUpPr.class.isInstance(element) ){
            return true;
        }
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            // The cast targets element, not this; passing a different type throws
            // ClassCastException, which the catch turns into a RuntimeException.
            final CT_SheetPr entry = (CT_SheetPr) element;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);

            // Every flag attribute is written even at its default, as "true" or "false" from
            // Boolean.toString. CT_SheetFormatPr differs by writing only true flags, as "1".
            serializer.attribute("", "syncHorizontal", entry.syncHorizontal.toString());
            serializer.attribute("", "syncVertical", entry.syncVertical.toString());
            // syncRef and codeName have no default and are written only when set.
            if (entry.syncRef != null) {
                serializer.attribute("", "syncRef", entry.syncRef.toString());
            }
            serializer.attribute("", "transitionEvaluation", entry.transitionEvaluation.toString());
            serializer.attribute("", "transitionEntry", entry.transitionEntry.toString());
            // With defaults, published and enableFormatConditionsCalculation come out as "true"
            // and the remaining five flags as "false".
            serializer.attribute("", "published", entry.published.toString());
            if (entry.codeName != null) {
                serializer.attribute("", "codeName", entry.codeName.toString());
            }
            serializer.attribute("", "filterMode", entry.filterMode.toString());
            serializer.attribute("", "enableFormatConditionsCalculation", entry.enableFormatConditionsCalculation.toString());
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
        } catch (final Exception exp) {
            // The class name is printed first so the standard error log shows which element failed
            // before the exception text.
            System.err.println("CT_SheetPr");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
