/*
 * Holds a level-override entry within a numbering instance: a required ilvl attribute and an
 * ordered child list written after it. Children enter through appendMember, which does not check
 * isValidateMember, and serialize emits each child under the tag name it reports, so the output
 * order is the append order.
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
public class CT_NumLvl extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nonnull
    public BigInteger ilvl;
    @Nonnull
    public List<OfficeElement> members;

    public CT_NumLvl()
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
        // Accepts decimal-number and level-definition children; null and every other type give
        // false.
        if(CT_DecimalNumber.class.isInstance(e))
            return true;
        if(CT_Lvl.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            // The cast applies to the argument rather than this, so a mismatched element type
            // surfaces from the catch as a wrapped exception.
            CT_NumLvl obj = (CT_NumLvl)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // ilvl is not null-checked. An unset value throws, the catch prints and rethrows it,
            // and no end tag is written.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl", obj.ilvl.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            // A child's failure is already printed and wrapped by the child's own catch; it is
            // caught again here, so stderr shows class names from the innermost element outward
            // and the exception ends up wrapped once per level.
            System.err.println("CT_NumLvl");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
