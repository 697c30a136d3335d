/*
 * Holds a picture-bullet definition: a required numPicBulletId attribute plus children, which
 * isValidateMember limits to picture or drawing elements. serialize opens the element under the
 * caller's tag, writes the id, emits the children in insertion order with their own tag names,
 * then closes the element in the main namespace.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumPicBullet extends OfficeElement
{

    public static final long serialVersionUID = -1L;

    @Nonnull
    public List<OfficeElement> members;
    @Nonnull
    public BigInteger numPicBulletId;

    public CT_NumPicBullet()
    {
        this.members = new LinkedList<OfficeElement>();
    }

    public void appendMember(OfficeElement e)
    {
        // Appends without validation or de-duplication; the same element added twice is serialized
        // twice.
        members.add(e);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement e)
    {
        // Only picture and drawing children pass; null and all other types return false.
        if(CT_Picture.class.isInstance(e))
            return true;
        if(CT_Drawing.class.isInstance(e))
            return true;
        else
            return false;
    }

    @Override
    public void serialize(OfficeElement type, XmlSerializer serializer, String tag)
    {
        try
        {
            CT_NumPicBullet obj = (CT_NumPicBullet)type;
            serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // numPicBulletId must be set before serializing. A null throws here, is printed to
            // stderr and rethrown, and leaves the start tag unclosed.
            serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPicBulletId", obj.numPicBulletId.toString());
            for(Iterator<OfficeElement> iter = obj.getMembers(); iter.hasNext();)
            {
                OfficeElement member = iter.next();
                // Each child is passed itself as the element to write, since serialize acts on its
                // first argument, and its own getTagName supplies the element name.
                member.serialize(member, serializer, member.getTagName());
            }

            serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        }
        catch(Exception e)
        {
            System.err.println("CT_NumPicBullet");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
