/*
 * Represents one conditional format entry with scope, type and priority attributes and pivot-area
 * or extension children, written in the spreadsheetml main namespace. scope and type start from
 * defaults. priority starts null and must be set before serialize, which otherwise fails on its
 * toString.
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
public class CT_ConditionalFormat extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nullable
    public String scope = ITypeFormatter.StringFormatter.valueOf("selection");
    @Nullable
    public String type = ITypeFormatter.StringFormatter.valueOf("none");
    /**
     * Every call to serialize dereferences this field, so assign it before writing; for example,
     * priority = 1L is written as priority="1".
     */
    @Nonnull
    public Long priority;

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Returns true for CT_PivotAreas or CT_ExtensionList instances and false for anything else,
     * including null, since isInstance(null) is false.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_PivotAreas> classCT_PivotAreas= CT_PivotAreas.class;
        if (classCT_PivotAreas.isInstance(member)) return true;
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
        	CT_ConditionalFormat ct_CT_ConditionalFormat = (CT_ConditionalFormat) officeElement;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// All three attributes are always emitted, defaults included. A null field throws
           	// here, the exception is printed and rethrown, and output ends after the attributes
           	// already written.
           	serializer.attribute("", "scope", ct_CT_ConditionalFormat.scope.toString());
           	serializer.attribute("", "type", ct_CT_ConditionalFormat.type.toString());
           	serializer.attribute("", "priority", ct_CT_ConditionalFormat.priority.toString());
           	Iterator<OfficeElement> memberList = ct_CT_ConditionalFormat.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		// Children go out in the order appendMember added them, after all three
           		// attributes, since XmlSerializer attributes must precede any element content.
           		member.serialize(member, serializer, member.getTagName());
           	}
           	serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
        }catch(Exception e){
            System.err.println("CT_ConditionalFormat");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

}
