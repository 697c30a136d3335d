/*
 * Holds one sheet row, with its optional layout and style attributes plus its cells, and writes it
 * as XML. serialize opens the element with a null namespace and writes each attribute only when it
 * has a value: numbers and strings with toString, flags as "1" and only when true. Each appended
 * child, a cell or an extension list, then writes itself in insertion order before the element is
 * closed. For example, a row with r set to 5, ht to 15.0 and hidden to true gets r="5", ht="15.0"
 * and hidden="1", plus s and outlineLevel while their defaults are non-null.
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
 *          Represents a single row in the sheet.
 *       
 */
@NotThreadSafe
public class CT_Row extends OfficeElement
{
    /**
     * With no default, r is left out of the output until it is set.
     */
    @Nullable
    public Long r;
    @Nullable
    public String spans;
    /**
     * Shares the name s with serialize's XmlSerializer parameter, so inside serialize the field
     * must be reached as this.s; a bare s there is the serializer.
     */
    @Nullable
    public Long s = ITypeFormatter.LongFormatter.valueOf("0");
    @Nullable
    public Boolean customFormat = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     * No default, so the height is written only after it is set, via Double.toString.
     */
    @Nullable
    public Double ht;
    /**
     *          Row hidden
     *       
     */
    @Nullable
    public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean customHeight = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     *          Outlining level (for grouper)
     *       
     */
    @Nullable
    public Short outlineLevel = ITypeFormatter.ShortFormatter.valueOf("0");
    /**
     *          Collapsed rows
     *       
     */
    @Nullable
    public Boolean collapsed = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     *          Show thick border on top of row
     *       
     */
    @Nullable
    public Boolean thickTop = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     *          Show thick border on row bottom.
     *       
     */
    @Nullable
    public Boolean thickBot = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean ph = ITypeFormatter.BooleanFormatter.valueOf("false");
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
        // Accepts cells and extension lists, including their subclasses; anything else, such as
        // CT_RowFields, gets false.
        if (CT_Cell.class.isAssignableFrom(c)) return true; 
        if (CT_ExtensionList.class.isAssignableFrom(c)) return true; 
        return false;         
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer s, String namespace)
    {
        try
        {
            CT_Row oo = (CT_Row)obj;
            s.startTag(null, namespace);
            // optional attributes are written only when set on this row
            if (r != null)
                s.attribute("", "r", oo.r.toString());
            if (spans != null)
                s.attribute("", "spans", oo.spans.toString());
            if (this.s != null)
                s.attribute("", "s", oo.s.toString());
            // False and null both leave the flag out; only true writes it, as "1" rather than
            // "true".
            if (customFormat != null && customFormat)
                s.attribute("", "customFormat", "1");
            if (ht != null)
                s.attribute("", "ht", oo.ht.toString());
            if (hidden != null && hidden)
                s.attribute("", "hidden", "1");
            if (customHeight != null && customHeight)
                s.attribute("", "customHeight", "1");
            // Unlike the flags, outlineLevel is written whenever it is non-null, so a row that
            // keeps its default still carries the attribute.
            if (outlineLevel != null)
                s.attribute("", "outlineLevel", oo.outlineLevel.toString());
            if (collapsed != null && collapsed)
                s.attribute("", "collapsed", "1");
            if (thickTop != null && thickTop)
                s.attribute("", "thickTop", "1");
            if (thickBot != null && thickBot)
                s.attribute("", "thickBot", "1");
            if (ph != null && ph)
                s.attribute("", "ph", "1");

            // members
            Iterator<OfficeElement> i1 = oo.getMembers();
            while (i1.hasNext())
            {
                OfficeElement e = i1.next();
                e.serialize(e, s, e.getTagName());
            }
            s.endTag(null, namespace);
        }
        catch (Exception e)
        {
            // Failures print a stack trace and are rethrown.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }
}
