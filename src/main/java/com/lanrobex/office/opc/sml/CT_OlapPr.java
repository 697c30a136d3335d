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
 * Filtering and Drilldown on the OLAP Server
 */

@NotThreadSafe
public class CT_OlapPr extends OfficeElement
{
    /**
     * localConnection has no default and starts null; serialize writes it only when it is set.
     */
    @Nullable
    public String localConnection;
    /**
     * These defaults come from BooleanFormatter.valueOf on the literal text. Setting any of them
     * to null makes serialize throw before the end tag is written.
     */
    @Nullable
    public Boolean local = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean localRefresh = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public Boolean sendLocale = ITypeFormatter.BooleanFormatter.valueOf("false");

    @Nullable
    public Boolean serverFill = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public Boolean serverNumberFormat = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public Boolean serverFont = ITypeFormatter.BooleanFormatter.valueOf("true");

    @Nullable
    public Boolean serverFontColor = ITypeFormatter.BooleanFormatter.valueOf("true");

    /**
     * rowDrillCount has no default and is written with toString() only when it is assigned.
     */
    @Nullable
    public Long rowDrillCount;
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;


    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }
    /**
     * Always false, so this element accepts no child members, although appendMember never consults
     * it.
     */
    public boolean isValidateMember(OfficeElement member) { return false; }

    /**
     * Writes o rather than this. All attributes come before the child loop because XmlSerializer
     * accepts attributes only until the open tag gets content.
     */
    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            CT_OlapPr tmp = (CT_OlapPr) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // bool
            serializer.attribute("", "local", tmp.local.toString());
            // string
            if (tmp.localConnection != null)
                serializer.attribute("", "localConnection", tmp.localConnection.toString());
            // bool
            serializer.attribute("", "localRefresh", tmp.localRefresh.toString());
            // bool
            serializer.attribute("", "sendLocale", tmp.sendLocale.toString());
            // UInt64
            if (tmp.rowDrillCount != null)
                serializer.attribute("", "rowDrillCount", tmp.rowDrillCount.toString());
            // bool
            serializer.attribute("", "serverFill", tmp.serverFill.toString());
            // bool
            serializer.attribute("", "serverNumberFormat", tmp.serverNumberFormat.toString());
            // bool
            serializer.attribute("", "serverFont", tmp.serverFont.toString());
            // bool
            serializer.attribute("", "serverFontColor", tmp.serverFontColor.toString());
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // Failures are printed and rethrown. The output may hold a start tag with no end tag.
            System.err.println("CT_OlapPr");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
