/*
 * Holds an embedded-object reference: a required relationship id plus optional drawAspect, progId,
 * shapeId and fieldCodes attributes, followed by any appended children. serialize writes the
 * attributes in a fixed order, skipping each optional one that is null, then emits members in
 * insertion order under their own tag names and closes the element.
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
public class CT_ObjectEmbed extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nullable
    public String drawAspect;
    @Nullable
    public String fieldCodes;
    @Nonnull
    public String id;
    @Nonnull
    public List<OfficeElement> members;
    @Nullable
    public String progId;
    @Nullable
    public String shapeId;

    public CT_ObjectEmbed()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        // Stores the element even though isValidateMember rejects all types; serialize will still
        // write it.
        members.add(e);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement e)
    {
        // A null argument throws from getClass; every other element returns false, so no child
        // type counts as valid.
        e.getClass();
        return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            // serialize works on the argument instead of this; a non-matching element type fails
            // the cast and reaches the catch, which rethrows it wrapped.
            CT_ObjectEmbed obj = (CT_ObjectEmbed)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // Optional attributes are skipped when null, never written empty; drawAspect must stay
            // ahead of the child loop because attributes are accepted only before element content.
            if(obj.drawAspect != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "drawAspect", obj.drawAspect.toString());
            // id belongs to the relationships namespace, unlike the other attributes. It has no
            // null guard, so an unset id throws, and the catch prints and rethrows it with the
            // element left open.
            serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", obj.id.toString());
            if(obj.progId != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "progId", obj.progId.toString());
            if(obj.shapeId != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeId", obj.shapeId.toString());
            if(obj.fieldCodes != null)
                serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fieldCodes", obj.fieldCodes.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_ObjectEmbed");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
