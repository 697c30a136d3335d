/*
 * Holds a sheet rename revision, recording a sheet id with its old and new names, and writes it as
 * XML. Callers set the fields and may append extension-list children. serialize then opens the
 * element in the SpreadsheetML main namespace, writes rId, ua, ra, sheetId, oldName and newName in
 * that order, writes each child in insertion order, and closes the element.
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
 *          Represents a sheet rename revision.
 *       
 */
@NotThreadSafe
public class CT_RevisionSheetRename extends OfficeElement
{
    @Nonnull
    public Long rId;
    /**
     * Like ra, this flag starts from "false" parsed by ITypeFormatter and is always written with
     * toString, so it must not be null at serialize time.
     */
    @Nullable
    public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     *          Sheet Id
     *       
     */
    @Nonnull
    public Long sheetId;
    @Nonnull
    public String oldName;
    @Nonnull
    public String newName;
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
        // Only extension lists, or their subclasses, pass; a CT_RevisionCellChange, for example,
        // gets false.
        if (CT_ExtensionList.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_RevisionSheetRename oo = (CT_RevisionSheetRename)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            s.attribute("", "rId", oo.rId.toString());
            s.attribute("", "ua", oo.ua.toString());
            s.attribute("", "ra", oo.ra.toString());
            s.attribute("", "sheetId", oo.sheetId.toString());
            // A null oldName throws here, before newName or any child is written; a null newName
            // throws on the next line.
            s.attribute("", "oldName", oo.oldName.toString());
            s.attribute("", "newName", oo.newName.toString());
            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while( i1.hasNext() )
            {
                OfficeElement e = i1.next();
                // Each child opens and closes its own element inside this one, so children nest
                // between the attributes and this element's end tag.
                e.serialize(e, s, e.getTagName());
            }
            s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
        }
        catch (Exception e)
        {
            // Errors go to standard error and are rethrown.
            System.err.println("CT_RevisionSheetRename");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
