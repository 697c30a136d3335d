/*
 * Holds the list of fields placed on a PivotTable's rows, with a count attribute, and writes it as
 * XML. serialize opens the element in the SpreadsheetML main namespace and writes count. It then
 * lets each appended field write itself in insertion order and closes the element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Represents the fields on the rows of the PivotTable.
 *       
 */
@NotThreadSafe
public class CT_RowFields extends OfficeElement
{
    /**
     * Starts from "0" parsed by ITypeFormatter and is never updated by appendMember, so callers
     * must keep it in step with the fields they add. With three fields appended and count
     * untouched, the output still carries the default.
     */
    @Nullable
    public Long count = ITypeFormatter.LongFormatter.valueOf("0");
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
        // Only CT_Field and its subclasses are accepted as children.
        if (CT_Field.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RowFields oo = (CT_RowFields)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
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
            // Errors go to standard error and are rethrown.
            System.err.println("CT_RowFields");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
