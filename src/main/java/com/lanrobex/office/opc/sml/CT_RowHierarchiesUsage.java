/*
 * Holds the hierarchies used on rows, with a count attribute, and writes them as XML. serialize
 * opens the element in the SpreadsheetML main namespace and writes count. It then lets each
 * appended hierarchy usage write itself in insertion order and closes the element.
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
 *          Shows the parse Hierarchies on Rows.
 *       
 */
@NotThreadSafe
public class CT_RowHierarchiesUsage extends OfficeElement
{
    /**
     * Has no default yet is written unconditionally, so it must be set before serialize; a null
     * throws there and is rethrown wrapped.
     */
    @Nullable
    public Long count;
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
        // Only CT_HierarchyUsage and its subclasses pass.
        if (CT_HierarchyUsage.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RowHierarchiesUsage oo = (CT_RowHierarchiesUsage)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            // count is written as stored, not derived from the number of members.
            s.attribute("", "count", oo.count.toString());
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
        }
        catch (Exception e)
        {
            System.err.println("CT_RowHierarchiesUsage");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
