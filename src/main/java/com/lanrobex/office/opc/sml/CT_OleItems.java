/*
 * Holds an ordered list of child elements and writes them as one spreadsheetml element. serialize
 * opens the tag, writes no attributes, serializes each child under the tag name the child reports,
 * then closes the tag. appendMember adds without any check, while isValidateMember is a separate
 * test that accepts only CT_OleItem instances.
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
 * OLE Items collection
 */

@NotThreadSafe
public class CT_OleItems extends OfficeElement
{
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;


    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }
    public boolean isValidateMember(OfficeElement member)
    {
        // isInstance is false for null, so a null member is rejected, while subclasses of
        // CT_OleItem pass.
        boolean bOK = (CT_OleItem.class.isInstance(member)
        );
        return bOK;
    }

    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            CT_OleItems tmp = (CT_OleItems) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                // Each child is passed itself as the first argument, so its own serialize casts to
                // its own type.
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // Errors are printed and rethrown.
            System.err.println("CT_OleItems");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
