/*
 * Wraps a list of children under one spreadsheetml element with a count attribute.
 * isValidateMember accepts a child only when it is a CT_PCDKPI. serialize writes count, then each
 * child under its own tag name, then the end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PCDKPIs extends OfficeElement
{
    /**
     * count has no default, and nothing in this class derives it from members. It is set, for
     * example, to 2 after two KPIs are appended, which gives count="2".
     */
    @Nullable
    public Long count; // UInt64
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;

    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }

    public boolean isValidateMember(OfficeElement member)
    {
        boolean bOK = (CT_PCDKPI.class.isInstance(member)
        );
        return bOK;
    }

    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            CT_PCDKPIs tmp = (CT_PCDKPIs) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // count is written unconditionally, so a null count throws a NullPointerException
            // here, after the start tag, and the catch wraps it.
            serializer.attribute("", "count", tmp.count.toString()); //UInt64
            Iterator<OfficeElement> wem = tmp.getMembers();
            while (wem.hasNext()) {
                OfficeElement o1 = wem.next();
                o1.serialize(o1, serializer, o1.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // Errors stop the write and are printed and rethrown.
            System.err.println("CT_PCDKPIs");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
