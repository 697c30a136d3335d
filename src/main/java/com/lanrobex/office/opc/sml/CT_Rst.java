/*
 * Holds the parts of a rich formatted shared string as an ordered list of child elements and
 * writes them as XML. It has no attributes. serialize opens the element with a null namespace,
 * lets each appended part write itself under its own tag name in insertion order, and closes the
 * element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Rich Formatted Shared String
 *       
 */
@NotThreadSafe
public class CT_Rst extends OfficeElement
{
    /**
     * Parts are written in the order they were appended, so they must be added in the sequence
     * they should appear in the output.
     */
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
        // Accepts ST_XstringType, CT_RElt, CT_PhoneticRun and CT_PhoneticPr and their subclasses;
        // any other class gets false.
        if (ST_XstringType.class.isAssignableFrom(c)) return true; 
        if (CT_RElt.class.isAssignableFrom(c)) return true; 
        if (CT_PhoneticRun.class.isAssignableFrom(c)) return true; 
        if (CT_PhoneticPr.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_Rst oo = (CT_Rst)obj;
            s.startTag(null, namespace);
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                e.serialize(e, s, e.getTagName());
            }
            s.endTag(null, namespace);
        }
        catch (Exception e)
        {
            // Errors go to standard error and are rethrown.
            System.err.println("CT_Rst");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
