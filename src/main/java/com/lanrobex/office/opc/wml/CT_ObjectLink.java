/*
 * Holds a linked-object reference: like an embed it carries a relationship id and optional
 * drawAspect, progId, shapeId and fieldCodes, and adds a required updateMode and an optional
 * lockedField. serialize writes these attributes in a fixed order, omitting null optional ones,
 * then the appended children in insertion order, and closes the element in the main namespace.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ObjectLink extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nullable
    public String drawAspect;
    @Nullable
    public String fieldCodes;
    @Nonnull
    public String id;
    @Nullable
    public String lockedField;
    @Nonnull
    public List<OfficeElement> members;
    @Nullable
    public String progId;
    @Nullable
    public String shapeId;
    @Nonnull
    public String updateMode;

    public CT_ObjectLink()
    {
        this.members = new LinkedList<OfficeElement>();
    }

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
        // Throws NullPointerException on a null argument and otherwise returns false, so every
        // child type is rejected.
        e.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_ObjectLink obj = (CT_ObjectLink)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            if(obj.drawAspect != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawAspect", obj.drawAspect.toString());
            // id is written in the relationships namespace, not the main one, and has no null
            // guard; an unset id throws, is printed to stderr and rethrown, and leaves the element
            // open.
            serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", obj.id.toString());
            if(obj.progId != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "progId", obj.progId.toString());
            if(obj.shapeId != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeId", obj.shapeId.toString());
            if(obj.fieldCodes != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fieldCodes", obj.fieldCodes.toString());
            // updateMode is required and written unconditionally, so it must be set before
            // serializing just like id; only lockedField after it may be null.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "updateMode", obj.updateMode.toString());
            if(obj.lockedField != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lockedField", obj.lockedField.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                // Each child is handed itself and its own tag name, so nested elements choose
                // their own names.
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_ObjectLink");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
