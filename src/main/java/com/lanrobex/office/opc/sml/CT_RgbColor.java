/*
 * Holds one RGB color value and writes it as an XML element carrying a single rgb attribute.
 * serialize opens the element with a null namespace, writes rgb, lets any appended child write
 * itself, and closes the element.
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

/**
 *          RGB Color.
 *       
 */
@NotThreadSafe
public class CT_RgbColor extends OfficeElement
{
    /**
     *          RGB Color.
     *       
     */
    @Nullable
    public String       rgb;
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public static final long serialVersionUID = -1L;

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
        Class <?> c = e.getClass();        
        // No child type is accepted; every element gets false.
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RgbColor oo = (CT_RgbColor)obj;
            // Started with a null namespace, so it inherits the enclosing default namespace.
            s.startTag(null, namespace);
            // Although rgb is marked nullable, it is written unconditionally, so it must be set
            // before serialize; a null throws and is rethrown wrapped.
            s.attribute("", "rgb", oo.rgb.toString());
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                e.serialize(e, s, e.getTagName());
            }
            // XmlPull requires endTag's namespace and name to match the open tag, hence the same
            // null and name as in startTag.
            s.endTag(null, namespace);
        }
        catch (Exception e)
        {
            System.err.println("CT_RgbColor");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
