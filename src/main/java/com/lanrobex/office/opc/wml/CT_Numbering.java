/*
 * Holds a numbering container: an ordered list of picture bullets, abstract numbering definitions,
 * numbering instances and decimal-number children, written with no attributes of its own.
 * serialize opens the caller's tag, lets each child write itself under its own tag name, and
 * closes the tag, so the output order is exactly the appendMember order.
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
public class CT_Numbering extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nonnull
    public List<OfficeElement> members;

    public CT_Numbering()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        // No validation or reordering happens here; any required child order must come from the
        // sequence of appendMember calls.
        members.add(e);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement e)
    {
        // Four child kinds pass; null and every other element return false.
        if(CT_NumPicBullet.class.isInstance(e))
            return true;
        if(CT_AbstractNum.class.isInstance(e))
            return true;
        if(CT_Num.class.isInstance(e))
            return true;
        if(CT_DecimalNumber.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_Numbering obj = (CT_Numbering)type;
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
            // Failures are logged to stderr and rethrown.
            System.err.println("CT_Numbering");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
