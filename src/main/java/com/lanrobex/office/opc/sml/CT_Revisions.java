/*
 * Holds the whole list of revision records persisted for a workbook and writes them as XML. It has
 * no attributes of its own. serialize opens the element in the SpreadsheetML main namespace, asks
 * each appended revision to write itself under its own tag name, and closes the element.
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
 *          This element represents all of the revisions that are persisted for the
 *          workbook.
 *       
 */
@NotThreadSafe
public class CT_Revisions extends OfficeElement
{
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
     * Accepts twelve revision types and their subclasses. The checks run top to bottom and stop at
     * the first match, and any class outside the list, such as CT_Row, yields false.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        Class <?> c = e.getClass();
        if (CT_RevisionRowColumn.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionMove.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionCustomView.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionSheetRename.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionInsertSheet.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionCellChange.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionFormatting.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionAutoFormatting.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionDefinedName.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionComment.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionQueryTableField.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionConflict.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_Revisions oo = (CT_Revisions)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                // A child that throws lands in the catch below and is wrapped again, including a
                // child whose own handler has already printed and wrapped its error.
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
        }
        catch (Exception e)
        {
            System.err.println("CT_Revisions");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
