/*
 * Carries four outline flags and writes them as attributes of one spreadsheetml element, followed
 * by any child elements. Each flag starts from a default parsed from a string: "false" for
 * applyStyles and "true" for the other three. serialize writes all four every time, not only those
 * that differ from the default. Children are serialized in append order between the start and end
 * tags.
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

/**
 * Outline Properties
 */

@NotThreadSafe
public class CT_OutlinePr extends OfficeElement
{
    /**
     * Apply Styles 应用样式
     */

    @Nullable
    public Boolean applyStyles = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * Summary Below
     */

    @Nullable
    public Boolean summaryBelow = ITypeFormatter.BooleanFormatter.valueOf("true");

    /**
     * Summary Right
     */

    @Nullable
    public Boolean summaryRight = ITypeFormatter.BooleanFormatter.valueOf("true");

    /**
     * Outline Symbols
     */

    @Nullable
    public Boolean showOutlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;


    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }
    /**
     * Always false, so no child type passes this test, while appendMember does not call it and
     * accepts any element.
     */
    public boolean isValidateMember(OfficeElement member) { return false; }

    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            // Every flag is written through Boolean.toString, so a flag set to Boolean.FALSE
            // yields applyStyles="false". A flag set to null throws a NullPointerException after
            // startTag, and the catch wraps it in RuntimeException.
            CT_OutlinePr tmp = (CT_OutlinePr) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // bool
            serializer.attribute("", "applyStyles", tmp.applyStyles.toString());
            // bool
            serializer.attribute("", "summaryBelow", tmp.summaryBelow.toString());
            // bool
            serializer.attribute("", "summaryRight", tmp.summaryRight.toString());
            // bool
            serializer.attribute("", "showOutlineSymbols", tmp.showOutlineSymbols.toString());
            // Children come after all four attributes, because XmlSerializer rejects attribute
            // calls once child content has started.
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // Logged to stderr and rethrown; the serializer may be left inside the open tag.
            System.err.println("CT_OutlinePr");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
