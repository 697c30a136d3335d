/*
 * Holds one named scenario with its lock and hide flags, an optional count, user and comment, and
 * its input cells, and writes it as XML. serialize opens the element in the SpreadsheetML main
 * namespace and always writes name, locked and hidden. It adds count, user and comment only when
 * set, then lets each appended child write itself in insertion order and closes the element.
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
 *          Represents a scenario within a scenario data manager.
 *       
 */
@NotThreadSafe
public class CT_Scenario extends OfficeElement
{
    /**
     * Required: written unconditionally, so a missing name throws before any other attribute is
     * written.
     */
    @Nonnull
    public String name;
    /**
     * Like hidden, written with Boolean.toString whatever its value, so false appears as
     * locked="false" rather than being omitted, and a null here makes serialize fail.
     */
    @Nullable
    public Boolean locked = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     * count, user and comment have no defaults, and serialize omits each one that is left
     * unset.
     */
    @Nullable
    public Long count;
    @Nullable
    public String user;
    @Nullable
    public String comment;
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
        // Only CT_InputCells and its subclasses are accepted.
        if (CT_InputCells.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_Scenario oo = (CT_Scenario)obj;
            s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", namespace);
            s.attribute("", "name", oo.name.toString());
            s.attribute("", "locked", oo.locked.toString());
            s.attribute("", "hidden", oo.hidden.toString());
            // With user set and count and comment null, the tag gets only name, locked, hidden and
            // user.
            if (oo.count != null) s.attribute("", "count", oo.count.toString());
            if (oo.user != null) s.attribute("", "user", oo.user.toString());
            if (oo.comment != null) s.attribute("", "comment", oo.comment.toString());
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
            // A null attribute or a serializer failure ends up here, is printed to standard error
            // and is rethrown to the caller.
            System.err.println("CT_Scenario");
            System.err.println(e);
            throw new RuntimeException(e);
        }
        
    }
}
