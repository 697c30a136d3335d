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
 * OLE object element; its only allowed child is a CT_ObjectPr.
 */
@NotThreadSafe
public class CT_OleObject extends OfficeElement
{
    /**
     * Preferred Draw Aspect
     */

    @Nullable
    public String dvAspect = ITypeFormatter.StringFormatter.valueOf("DVASPECT_CONTENT"); //ST_DvAspect default="DVASPECT_CONTENT"

    /**
     * Source Data
     */

    @Nullable
    public String link; //string

    /**
     * Update Method for Linked Object
     */

    @Nullable
    public String oleUpdate; // ST_OleUpdate

    /**
     * Automatically Load Object
     */

    @Nullable
    public Boolean autoLoad = ITypeFormatter.BooleanFormatter.valueOf("false");

    /**
     * Relationship
     */

    @Nullable
    public String id;

    /**
     * Shape identifier
     */

    @Nonnull
    public Long shapeId;

    // OLE Identifier
    @Nullable
    public String progId; //string

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;

    public void appendMember(OfficeElement m) { this.members.add(m); }
    public Iterator<OfficeElement> getMembers() { return this.members.iterator(); }

    /**
     * Only CT_ObjectPr passes. appendMember does not call this check.
     */
    public boolean isValidateMember(OfficeElement o)
    {
        // oleObjPr
        boolean bOK = (CT_ObjectPr.class.isInstance(o)
        );
        return bOK;
    }
    /**
     * Writes dvAspect, autoLoad and shapeId always; progId, link, oleUpdate and id only when set.
     * Only dvAspect and autoLoad have defaults. shapeId starts null and must be set, or it
     * throws and output stops after the start tag.
     */
    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        final String DOC_RELATION_URL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        try {
            CT_OleObject tmp = (CT_OleObject) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // string
            if (tmp.progId != null)
                serializer.attribute("", "progId", tmp.progId.toString());
            // string
            serializer.attribute("", "dvAspect", tmp.dvAspect.toString());
            // string
            if (tmp.link != null)
                serializer.attribute("", "link", tmp.link.toString());
            // string
            if (tmp.oleUpdate != null)
                serializer.attribute("", "oleUpdate", tmp.oleUpdate.toString());
            // bool
            serializer.attribute("", "autoLoad", tmp.autoLoad.toString());
            // shapeId is a Long written in decimal by toString(). The id that follows goes in the
            // relationships namespace, unlike the others.
            serializer.attribute("", "shapeId", tmp.shapeId.toString()); //UInt64
            // id
            if (tmp.id != null)
                serializer.attribute(DOC_RELATION_URL, "id", tmp.id.toString());
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // The failure is reported on stderr and rethrown.
            System.err.println("CT_OleObject");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
