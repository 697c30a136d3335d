/*
 * Holds an embedded-object element: optional dxaOrig and dyaOrig attributes and an ordered child
 * list, with shortcut fields that appendMember sets for drawing, control, link, embed and movie
 * children and a shapeTypes list for VML shape types. Every appended element lands in members,
 * which is all that serialize reads; the shortcut fields and shapeTypes do not affect the XML
 * written.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Shapetype;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Object extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    public CT_Control control;
    public CT_Drawing drawing;
    @Nullable
    public String dxaOrig;
    @Nullable
    public String dyaOrig;
    @Nonnull
    public List<OfficeElement> members;
    public CT_Rel movie;
    public CT_ObjectEmbed objectEmbed;
    public CT_ObjectLink objectLink;

    /**
     * Collects every appended VML shape type, so several may accumulate, whereas each
     * single-valued field keeps only the last matching child.
     */
    public List<CT_Shapetype> shapeTypes = new ArrayList<CT_Shapetype>();



    public CT_Object()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        members.add(e);
        // The type checks run in a fixed else-if order and the first match wins, so an element
        // that is an instance of two listed types sets only the earlier field. An element matching
        // none is still kept in members.
        if(CT_Drawing.class.isInstance(e))
            drawing = (CT_Drawing)e;
        else
        if(CT_Control.class.isInstance(e))
            control = (CT_Control)e;
        else
        if(CT_ObjectLink.class.isInstance(e))
            objectLink = (CT_ObjectLink)e;
        else
        if(CT_ObjectEmbed.class.isInstance(e))
            objectEmbed = (CT_ObjectEmbed)e;
        else
        if(CT_Rel.class.isInstance(e))
            movie = (CT_Rel)e;
        else
            if(CT_Shapetype.class.isInstance(e))
                shapeTypes.add((CT_Shapetype) e);

    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    /**
     * Accepts drawing, control, link, embed and relationship elements; null and any other type
     * return false.
     */
    public boolean isValidateMember(OfficeElement e)
    {
        if(CT_Drawing.class.isInstance(e))
            return true;
        if(CT_Control.class.isInstance(e))
            return true;
        if(CT_ObjectLink.class.isInstance(e))
            return true;
        if(CT_ObjectEmbed.class.isInstance(e))
            return true;
        if(CT_Rel.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_Object obj = (CT_Object)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // Both size attributes are optional and written only when non-null, and they come
            // before the children because XmlSerializer takes attributes only right after
            // startTag.
            if(obj.dxaOrig != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dxaOrig", obj.dxaOrig.toString());
            if(obj.dyaOrig != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dyaOrig", obj.dyaOrig.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_Object");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
