/*
 * Writes a border element with a null namespace. serialize writes diagonalUp and diagonalDown as
 * "1" only when they are true, writes outline as "1" or "0" when it is non-null, then lets each
 * child member serialize itself in insertion order. isValidateMember accepts CT_BorderPr instances
 * or subclasses and no other type.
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

/**
 * Border definition holding two diagonal flags, the outline flag and child border-side elements.
 */
@NotThreadSafe
public class CT_Border extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Both null and false leave diagonalUp out of the output; only true writes it. diagonalDown
     * below behaves the same way.
     */
    public @Nullable
    Boolean diagonalUp;
    public @Nullable
    Boolean diagonalDown;
    /**
     * Starts from the formatter's value for "true", so outline is written unless it is set to
     * null. A false value is written as "0".
     */
    public @Nullable
    Boolean outline = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        // Every branch tests CT_BorderPr, so the result is true exactly for CT_BorderPr and its
        // subclasses.
        Class<?> type = member.getClass();
        if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        } else if (CT_BorderPr.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            // A non-CT_Border obj fails here with ClassCastException before any tag is opened.
            CT_Border ele = (CT_Border) obj;

            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);

            // When obj is this object, the && stops before a null flag is unboxed, so a missing
            // flag is skipped rather than throwing.
            if (diagonalUp != null && ele.diagonalUp) {
                serializer.attribute("", "diagonalUp", "1");
            }

            if (diagonalDown != null && ele.diagonalDown) {
                serializer.attribute("", "diagonalDown", "1");
            }

            if (ele.outline != null) {
                serializer.attribute("", "outline", ele.outline ? "1" : "0");
            }
            // Members follow the three attributes, since attributes can only be added while the
            // start tag is still open.
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    nss,
                    tagName);
        } catch (Exception ex) {
            // Unlike most sibling classes, this prints a full stack trace; the exception is
            // rethrown.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }
}
