/*
 * Holds an autoPage flag plus CT_Pages and CT_RangeSets children, and writes them as one element
 * in the spreadsheetml main namespace, with the attribute first and the children in insertion
 * order.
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
public class CT_Consolidation extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nullable
    public Boolean autoPage = ITypeFormatter.BooleanFormatter.valueOf("true");

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * True for CT_Pages or CT_RangeSets instances or their subclasses, and false for null or any
     * other type.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Pages> classCT_Pages= CT_Pages.class;
        if (classCT_Pages.isInstance(member)) return true;
        Class<CT_RangeSets> classCT_RangeSets= CT_RangeSets.class;
        if (classCT_RangeSets.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_Consolidation ct_CT_Consolidation = (CT_Consolidation) officeElement;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// autoPage is written on every call, even at its initial value; a null autoPage throws
           	// before any child is written, and the exception is printed and rethrown below.
           	serializer.attribute("", "autoPage", ct_CT_Consolidation.autoPage.toString());
           	Iterator<OfficeElement> memberList = ct_CT_Consolidation.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		member.serialize(member, serializer, member.getTagName());
           	}
           	// endTag must repeat the namespace and tag passed to startTag, and it runs only after
           	// every child has been written without throwing.
           	serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
        }catch(Exception e){
            System.err.println("CT_Consolidation");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
