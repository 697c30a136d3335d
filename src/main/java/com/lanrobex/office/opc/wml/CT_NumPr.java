/*
 * Holds the numbering properties of a paragraph: an ordered child list plus four shortcut fields
 * (ilvl, numId, numberingChange, ins) that appendMember fills as children arrive. The fields only
 * point into members; serialize ignores them and writes members alone in insertion order, so
 * clearing a field does not remove the element from the output and setting one directly does not
 * add it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumPr extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    public CT_DecimalNumber ilvl;
    public CT_TrackChange ins;
    @Nonnull
    public List<OfficeElement> members;
    public CT_DecimalNumber numId;
    public CT_TrackChangeNumbering numberingChange;

    public CT_NumPr()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        members.add(e);
        // The track-change-numbering test runs before the plain track-change test, so an element
        // matching both types sets numberingChange and leaves ins untouched.
        if(CT_DecimalNumber.class.isInstance(e))
        {
            CT_DecimalNumber o = (CT_DecimalNumber)e;
            // Routing uses the tag name: "ilvl" or "numId" sets that field, any other tag stays
            // only in members, and a later child with the same tag replaces the field while both
            // copies stay in the list.
            if(o.getTagName().equals("ilvl"))
                ilvl = o;
            else
            if(o.getTagName().equals("numId"))
                numId = o;
        } else
        if(CT_TrackChangeNumbering.class.isInstance(e))
            numberingChange = (CT_TrackChangeNumbering)e;
        else
        if(CT_TrackChange.class.isInstance(e))
            ins = (CT_TrackChange)e;
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement e)
    {
        if(CT_DecimalNumber.class.isInstance(e))
            return true;
        if(CT_DecimalNumber.class.isInstance(e))
            return true;
        if(CT_TrackChangeNumbering.class.isInstance(e))
            return true;
        if(CT_TrackChange.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_NumPr obj = (CT_NumPr)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_NumPr");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
