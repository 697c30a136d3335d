/*
 * Models sheet protection settings: password and hash details, a spin count, and a set of
 * permission flags, written as attributes of one element in the spreadsheet main namespace
 * followed by any children. serialize writes every attribute unconditionally, string and numeric
 * values through toString and flags as "true" or "false", so all twenty-one fields must be
 * non-null before it is called.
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
public class CT_SheetProtection extends OfficeElement{
    public static final long serialVersionUID = -1L;

    @Nullable
    public String password;

    @Nullable
    public String algorithmName;

    @Nullable
    public String hashValue;

    @Nullable
    public String saltValue;

    @Nullable
    public Long spinCount;

    @Nullable
    public Boolean sheet = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean objects = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean scenarios = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean formatCells = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean formatColumns = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean formatRows = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean insertColumns = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean insertRows = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean insertHyperlinks = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean deleteColumns = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean deleteRows = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean selectLockedCells = (ITypeFormatter.BooleanFormatter.valueOf("false"));

    @Nullable
    public Boolean sort = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean autoFilter = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean pivotTables = (ITypeFormatter.BooleanFormatter.valueOf("true"));

    @Nullable
    public Boolean selectUnlockedCells = (ITypeFormatter.BooleanFormatter.valueOf("false"));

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
        // Returns false for every non-null element, so no child type counts as valid here.
        return false;
    }

    @Override
    public void serialize(final OfficeElement element, final XmlSerializer serializer, final String name) {
        try{
            final CT_SheetProtection entry = (CT_SheetProtection) element;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);

            // A null in any of these fields makes toString throw after the start tag has already
            // been sent, and that partial output is not undone.
            serializer.attribute("", "password", entry.password.toString());
            serializer.attribute("", "algorithmName", entry.algorithmName.toString());
            serializer.attribute("", "hashValue", entry.hashValue.toString());
            serializer.attribute("", "saltValue", entry.saltValue.toString());
            serializer.attribute("", "spinCount", entry.spinCount.toString());
            // Flags are written as Boolean.toString text, so a default instance yields
            // sheet="false" and formatCells="true", differing from CT_SheetFormatPr, which writes
            // only true flags as "1".
            serializer.attribute("", "sheet", entry.sheet.toString());
            serializer.attribute("", "objects", entry.objects.toString());
            serializer.attribute("", "scenarios", entry.scenarios.toString());
            serializer.attribute("", "formatCells", entry.formatCells.toString());
            serializer.attribute("", "formatColumns", entry.formatColumns.toString());
            serializer.attribute("", "formatRows", entry.formatRows.toString());
            serializer.attribute("", "insertColumns", entry.insertColumns.toString());
            serializer.attribute("", "insertRows", entry.insertRows.toString());
            serializer.attribute("", "insertHyperlinks", entry.insertHyperlinks.toString());
            serializer.attribute("", "deleteColumns", entry.deleteColumns.toString());
            serializer.attribute("", "deleteRows", entry.deleteRows.toString());
            serializer.attribute("", "selectLockedCells", entry.selectLockedCells.toString());
            serializer.attribute("", "sort", entry.sort.toString());
            serializer.attribute("", "autoFilter", entry.autoFilter.toString());
            serializer.attribute("", "pivotTables", entry.pivotTables.toString());
            serializer.attribute("", "selectUnlockedCells", entry.selectUnlockedCells.toString());
            // Children follow all attributes, since XmlPull accepts attributes only directly after
            // startTag; each child is serialized by its own method in insertion order.
            for (final Iterator<OfficeElement> iter = entry.getMembers(); iter.hasNext();) {
                final OfficeElement memberElement = iter.next();
                memberElement.serialize(memberElement, serializer, memberElement.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
        } catch (final Exception exp) {
            // Errors are logged and rethrown.
            System.err.println("CT_SheetProtection");
            System.err.println(exp);
            // Wrapping in RuntimeException keeps serialize free of checked exceptions while the
            // original exception remains the cause.
            throw new RuntimeException(exp);
        }
    }
}
