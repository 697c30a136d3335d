/*
 * Models default sheet formatting, namely default column width and row height, a base column
 * width, row flags and outline levels, and writes it as an unqualified XML element. Numeric
 * attributes are written whenever non-null using the wrapper's toString, while the four flags are
 * written only when true, as "1", so a false or null flag is left out of the output. Attributes
 * come before children, which are serialized in insertion order.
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

@NotThreadSafe
public class CT_SheetFormatPr extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nullable
    public Double defaultColWidth;

    @Nonnull
    public Double defaultRowHeight;

    @Nullable
    public Long baseColWidth = (ITypeFormatter.LongFormatter.valueOf("8"));

    @Nullable
    public Boolean customHeight = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean zeroHeight = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean thickTop = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean thickBottom = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Short outlineLevelRow = (ITypeFormatter.ShortFormatter.valueOf("0"));

    @Nullable
    public Short outlineLevelCol = (ITypeFormatter.ShortFormatter.valueOf("0"));

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(final OfficeElement member) {
        this.members.add(member);
    }

    public Iterator<OfficeElement> getMembers() {
        return this.members.iterator();
    }

    public boolean isValidateMember(final OfficeElement member) {
        // fails fast on a null member
        member.getClass();
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetFormatPr entry = (CT_SheetFormatPr) element;
            serializer.startTag(null, name);

    if (baseColWidth != null)
        serializer.attribute("", "baseColWidth", entry.baseColWidth.toString());
    if (defaultColWidth != null)
        serializer.attribute("", "defaultColWidth", entry.defaultColWidth.toString());
    if (defaultRowHeight != null)
        serializer.attribute("", "defaultRowHeight", entry.defaultRowHeight.toString());
    // A flag set to false produces no attribute at all, the same output as leaving it null.
    if ((customHeight != null) && (customHeight))
        serializer.attribute("", "customHeight", "1");
    if ((zeroHeight != null) && (zeroHeight))
        serializer.attribute("", "zeroHeight", "1");
    if ((thickTop != null) && (thickTop))
        serializer.attribute("", "thickTop", "1");
    if ((thickBottom != null) && (thickBottom))
        serializer.attribute("", "thickBottom", "1");
    if (outlineLevelRow != null)
        serializer.attribute("", "outlineLevelRow", entry.outlineLevelRow.toString());
    if (outlineLevelCol != null)
        serializer.attribute("", "outlineLevelCol", entry.outlineLevelCol.toString());
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag(null, name);
        } catch (final Exception exp) {
            System.err.println("CT_SheetFormatPr");
            System.err.println(exp);
            throw new RuntimeException(exp);
        }
    }
}
