/*
 * Holds an optional sqref string and a pivot flag plus CT_CfRule and CT_ExtensionList children,
 * and writes them as one element in the spreadsheetml main namespace. serialize writes the
 * attributes, then the children in insertion order, then the end tag.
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
public class CT_ConditionalFormatting extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nullable
    public String sqref;
    /**
     * pivot is written on every serialize, so setting it to null makes serialization fail, while
     * sqref may stay null.
     */
    @Nullable
    public Boolean pivot = ITypeFormatter.BooleanFormatter.valueOf("false");

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * True for CT_CfRule or CT_ExtensionList instances; appendMember adds without this check and
     * keeps the caller's order.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_CfRule> classCT_CfRule= CT_CfRule.class;
        if (classCT_CfRule.isInstance(member)) return true;
        Class<CT_ExtensionList> classCT_ExtensionList= CT_ExtensionList.class;
        if (classCT_ExtensionList.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_ConditionalFormatting ct_CT_ConditionalFormatting = (CT_ConditionalFormatting) officeElement;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// pivot is written before sqref, so output attribute order differs from field
           	// declaration order; with sqref null, only pivot appears.
           	serializer.attribute("", "pivot", ct_CT_ConditionalFormatting.pivot.toString());
           	if (ct_CT_ConditionalFormatting.sqref != null) {
           		serializer.attribute("", "sqref", ct_CT_ConditionalFormatting.sqref.toString());
           	}
           	Iterator<OfficeElement> memberList = ct_CT_ConditionalFormatting.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		// An empty member list still produces a start and end tag carrying the attributes.
           		member.serialize(member, serializer, member.getTagName());
           	}
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);           
        }catch(Exception e){
            System.err.println("CT_ConditionalFormatting");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
