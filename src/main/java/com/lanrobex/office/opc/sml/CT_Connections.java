/*
 * Container with no attributes of its own: serialize writes a start tag in the spreadsheetml main
 * namespace, each connection child in the order appendMember added it, and the matching end tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Connections extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Returns true only for CT_Connection instances; appendMember accepts any element without
     * calling this.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_Connection> classCT_Connection= CT_Connection.class;
        if (classCT_Connection.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_Connections ct_CT_Connections = (CT_Connections) officeElement;
            serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
            Iterator<OfficeElement> memberList = ct_CT_Connections.getMembers();
            while(memberList.hasNext()){
            	OfficeElement member = memberList.next();
            	// Each child serializes itself under its own tag. A failure there is printed by
            	// the child and wrapped, then printed and wrapped again below with this class's
            	// name.
            	member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
        }catch(Exception e){
            System.err.println("CT_Connections");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }
}
