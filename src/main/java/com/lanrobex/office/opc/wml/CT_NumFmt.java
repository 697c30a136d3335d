/*
 * Holds a number-format element with a required val and an optional format attribute, plus a child
 * list that serialize writes after the attributes in insertion order. appendMember stores any
 * element regardless of isValidateMember, which rejects every candidate.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumFmt extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nullable
    public String format;
    @Nonnull
    public List<OfficeElement> members;
    @Nonnull
    public String val;

    public CT_NumFmt()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        members.add(e);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement e)
    {
        // The getClass call makes a null argument throw NullPointerException; any non-null element
        // reaches the false result, so no child type is accepted.
        e.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            // serialize writes the element passed in, not this; an argument of another type fails
            // this cast and is rethrown wrapped in a RuntimeException.
            CT_NumFmt obj = (CT_NumFmt)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // val is written without a null check, so it must be set first. An exception here is
            // printed to stderr and rethrown, and the element stays open.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
            // format is optional: when null the attribute is omitted rather than written empty.
            if(obj.format != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "format", obj.format.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_NumFmt");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
