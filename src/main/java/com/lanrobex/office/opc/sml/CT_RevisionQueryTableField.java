/*
 * Holds one query table field revision as three required attributes and an ordered list of child
 * elements, and writes it out as XML. Callers set sheetId, ref and fieldId, add children with
 * appendMember, then call serialize. serialize opens the element in the SpreadsheetML main
 * namespace, writes the three attributes, lets each child write itself in the order it was
 * appended, and closes the element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Defines a query table field.
 *       
 */
@NotThreadSafe
public class CT_RevisionQueryTableField extends OfficeElement
{
    @Nonnull
    public Long sheetId;
    @Nonnull
    public String ref;
    @Nonnull
    public Long fieldId;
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

    /**
     * Accepts no child type: every element, whatever its class, gets false.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        Class <?> c = e.getClass();        
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RevisionQueryTableField oo = (CT_RevisionQueryTableField)obj;
            // XmlPull's startTag takes the namespace URI first and the element name second, so the
            // namespace parameter supplies the tag name.
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            // sheetId, ref and fieldId must be set before serializing. A null one throws here, and
            // the exception is printed to standard error and rethrown to the caller.
            s.attribute("", "sheetId", oo.sheetId.toString());
            s.attribute("", "ref", oo.ref.toString());
            s.attribute("", "fieldId", oo.fieldId.toString());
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
            System.err.println("CT_RevisionQueryTableField");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
