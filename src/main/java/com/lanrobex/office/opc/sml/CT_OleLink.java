/*
 * Describes a linked object by a relationship id and a program identifier, plus a list of children
 * that isValidateMember accepts only as CT_OleItems. serialize writes the two attributes, then
 * each child in append order between the start and end tags.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OleLink extends OfficeElement
{
 //OLE Link Information

 // Relationship

    @Nonnull
    public String id;

 // OLE Identifier

    @Nonnull
    public String progId;
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;

    /**
     * Adds in call order, which is the order serialize writes the children, and makes no type
     * check here.
     */
    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }

    public boolean isValidateMember(OfficeElement member)
    {
        boolean bOK = (CT_OleItems.class.isInstance(member)
        );
        return bOK;
    }

    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        final String DOC_RELATION_URL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        try {
            CT_OleLink tmp = (CT_OleLink) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);

            // id goes in the relationships namespace and progId in no namespace. Neither has a
            // default, so either one left null throws a NullPointerException after the start tag
            // is already written, and the catch wraps it.
            serializer.attribute(DOC_RELATION_URL, "id", tmp.id.toString());
            // string
            serializer.attribute("", "progId", tmp.progId.toString());
            // The list is walked with a live iterator, so changing members during serialize makes
            // the iterator throw ConcurrentModificationException.
            Iterator<OfficeElement> wem = tmp.getMembers();
            while (wem.hasNext()) {
                OfficeElement o1 = wem.next();
                o1.serialize(o1, serializer, o1.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // Exceptions are printed and rethrown, including a cast failure when o is not a
            // CT_OleLink.
            System.err.println("CT_OleLink");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
