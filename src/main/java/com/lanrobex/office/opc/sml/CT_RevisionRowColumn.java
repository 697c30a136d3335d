/*
 * Holds a row or column insert or delete revision and writes it as XML. Four required attributes
 * (rId, sId, ref, action) sit beside four flags (ua, ra, eol, edge), whose defaults come from
 * parsing "false" with ITypeFormatter. serialize opens the element in the SpreadsheetML main
 * namespace and writes all eight attributes in a fixed order. Each appended child then writes
 * itself under its own tag name, and the element is closed.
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
 *          Represents a row or column insert or delete revision.
 *       
 */
@NotThreadSafe
public class CT_RevisionRowColumn extends OfficeElement
{
    @Nonnull
    public Long rId;
    @Nullable
    public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     *          Sheet Id
     *       
     */
    @Nonnull
    public Long sId;
    /**
     *          End of list
     *       
     */
    @Nullable
    public Boolean eol = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nonnull
    public String ref;
    @Nonnull
    public String action;
    @Nullable
    public Boolean edge = ITypeFormatter.BooleanFormatter.valueOf("false");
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
        // isAssignableFrom also matches subclasses, so a subtype of any of these three revision
        // types is accepted too.
        if (CT_UndoInfo.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionCellChange.class.isAssignableFrom(c)) return true; 
        if (CT_RevisionFormatting.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RevisionRowColumn oo = (CT_RevisionRowColumn)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            // No attribute is skipped, so every field, required or flag, must be non-null here.
            s.attribute("", "rId", oo.rId.toString());
            s.attribute("", "ua", oo.ua.toString());
            s.attribute("", "ra", oo.ra.toString());
            s.attribute("", "sId", oo.sId.toString());
            s.attribute("", "eol", oo.eol.toString());
            s.attribute("", "ref", oo.ref.toString());
            s.attribute("", "action", oo.action.toString());
            s.attribute("", "edge", oo.edge.toString());
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                // The child is passed as both receiver and object, and its getTagName becomes the
                // name of the element it opens.
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
        }
        catch (Exception e)
        {
            // Failures are reported on standard error and rethrown.
            System.err.println("CT_RevisionRowColumn");
            System.err.println(e);
            // The wrapped exception keeps the original as its cause; endTag is never reached, so
            // the element is left open in the serializer.
            throw new RuntimeException(e);
        }
        
    }
}
