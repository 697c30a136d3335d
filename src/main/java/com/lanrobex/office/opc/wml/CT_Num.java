/*
 * Holds a numbering instance: a numId attribute and an ordered list of child elements, written
 * back as an element in the WordprocessingML main namespace. appendMember collects children
 * without checking isValidateMember, and serialize emits them in insertion order, each under its
 * own tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Num extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nonnull
    public List<OfficeElement> members;
    @Nonnull
    public BigInteger numId;

    public CT_Num()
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

    /**
     * True only for decimal-number and numbering-level children; a null argument yields false.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        if(CT_DecimalNumber.class.isInstance(e))
            return true;
        if(CT_NumLvl.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_Num obj = (CT_Num)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // numId must be set first, as it has no null guard. Attributes go before the child
            // loop because XmlSerializer accepts them only between startTag and the first content.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId", obj.numId.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_Num");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
