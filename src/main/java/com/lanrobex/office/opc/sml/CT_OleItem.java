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
 * OLE item that carries only attributes; isValidateMember rejects every child.
 */
@NotThreadSafe
public class CT_OleItem extends OfficeElement
{
    /**
     * Display As Icon
     */

    @Nullable
    public Boolean icon = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * Advise the Object on Changes
     */

    @Nullable
    public Boolean advise = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * Preferred Picture Format in Clipboard
     */

    @Nullable
    public Boolean preferPic = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * Name
     */

    @Nonnull
    public String name;
    /**
     * Children are written in insertion order, after the attributes.
     */
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;


    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }
    /**
     * Always false, yet appendMember still adds whatever it is given.
     */
    public boolean isValidateMember(OfficeElement member) { return false; }

    /**
     * name has no default and is written first. It and the three flags must be non-null, or
     * toString() throws and the catch below prints and rethrows it.
     */
    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            CT_OleItem tmp = (CT_OleItem) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // string
            serializer.attribute("", "name", tmp.name.toString());
            // bool
            serializer.attribute("", "icon", tmp.icon.toString());
            // bool
            serializer.attribute("", "advise", tmp.advise.toString());
            // bool
            serializer.attribute("", "preferPic", tmp.preferPic.toString());
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // The class name and the exception are printed to stderr, and the exception is
            // rethrown.
            System.err.println("CT_OleItem");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
