/*
 * Container for conditional format entries. It writes a count attribute and then each
 * CT_ConditionalFormat child in insertion order, all in the spreadsheetml main namespace.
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
public class CT_ConditionalFormats extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nullable
    public Long count = ITypeFormatter.LongFormatter.valueOf("0");

    /**
     * Appending does not update count. The attribute holds whatever the field holds, so after
     * adding two children it stays at its initial value unless the caller sets count = 2L.
     */
    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Accepts only CT_ConditionalFormat instances or subclasses.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_ConditionalFormat> classCT_ConditionalFormat= CT_ConditionalFormat.class;
        if (classCT_ConditionalFormat.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_ConditionalFormats ct_CT_ConditionalFormats = (CT_ConditionalFormats) officeElement;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// count is written even at its initial value, and a null count throws here before any
           	// child is written.
           	serializer.attribute("", "count", ct_CT_ConditionalFormats.count.toString());
           	Iterator<OfficeElement> memberList = ct_CT_ConditionalFormats.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		// Each child writes its own tag, attributes and children recursively through the
           		// same serializer.
           		member.serialize(member, serializer, member.getTagName());
           	}
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);               
        }catch(Exception e){
            System.err.println("CT_ConditionalFormats");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
