/*
 * Models one protected range of cells: a required name and sqref, an optional password and hash
 * settings, and stringType children, serialized as one SpreadsheetML element. Callers set the
 * fields, append children, then call serialize. serialize writes the attributes that are present
 * in its own fixed order, then each child under its own tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ProtectedRange extends OfficeElement {

    public static final long serialVersionUID = -1L;

    public CT_ProtectedRange() {
    }

    // attributes
    @Nonnull
    public String name;
    @Nonnull
    public String sqref;
    /**
     * password, algorithmName, hashValue, saltValue, spinCount and securityDescriptor have no
     * defaults, and each is written only when non-null.
     */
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
    public String securityDescriptor;
    // child
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement obj) {
        members.add(obj);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Only stringType instances are accepted; null and other types give false, and appendMember
     * does not check this.
     */
    public boolean isValidateMember(OfficeElement element) {
        if (stringType.class.isInstance(element))
            return true;
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer ser, String tagname) {
        try {
            CT_ProtectedRange node = (CT_ProtectedRange) obj;
            ser.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
            // The output order differs from the declaration order: password, sqref, name,
            // securityDescriptor, then algorithmName, hashValue, saltValue and spinCount.
            if (node.password != null)
                ser.attribute("", "password", node.password.toString());
            // sqref and name are written unconditionally, so either left null throws
            // NullPointerException, which the catch prints and rethrows wrapped.
            ser.attribute("", "sqref", node.sqref.toString());
            ser.attribute("", "name", node.name.toString());
            if (node.securityDescriptor != null)
                ser.attribute("", "securityDescriptor", node.securityDescriptor.toString());
            if (node.algorithmName != null)
                ser.attribute("", "algorithmName", node.algorithmName.toString());
            if (node.hashValue != null)
                ser.attribute("", "hashValue", node.hashValue.toString());
            if (node.saltValue != null)
                ser.attribute("", "saltValue", node.saltValue.toString());
            // spinCount is a Long, written in decimal by Long.toString.
            if (node.spinCount != null)
                ser.attribute("", "spinCount", node.spinCount.toString());
            // Children come after all the attributes that are present.
            Iterator<OfficeElement> it = node.getMembers();
            while (it.hasNext()) {
                OfficeElement e = it.next();
                e.serialize(e, ser, e.getTagName());
            }
            ser.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

        } catch (Exception e) {
            System.err.println("CT_ProtectedRange");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
