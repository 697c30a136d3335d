/*
 * Holds a numbering-restart setting: a required val attribute written on an element in the main
 * namespace, followed by any appended children. isValidateMember rejects every element, yet
 * appendMember adds whatever it is given, and serialize writes that list unchanged.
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
public class CT_NumRestart extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nonnull
    public List<OfficeElement> members;
    @Nonnull
    public String val;

    public CT_NumRestart()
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
        // Calling getClass turns a null argument into a NullPointerException; every non-null
        // element then returns false.
        e.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            // The element written is the argument, not this; passing another element type fails
            // the cast, and the catch prints the class name and exception before wrapping it.
            CT_NumRestart obj = (CT_NumRestart)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // val is written without a null check. If it is unset, the exception is printed to
            // stderr and rethrown, and the element is left open.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_NumRestart");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
