/*
 * Represents a users list element with an optional count attribute and ordered children, and
 * isValidateMember accepts only CT_SharedUser instances. Callers set count and call appendMember
 * before serializing. serialize casts its context to CT_Users, opens the main-namespace tag,
 * writes count if set, lets each child write itself under its own tag name, and closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Users extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**成员数目*/
	public @Nullable Long count;
	/**
	 * Children keep insertion order. For example, three appendMember calls with count left null
	 * produce three child elements and no count attribute.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// null and any type other than CT_SharedUser or its subclasses return false.
		if(com.lanrobex.office.opc.sml.CT_SharedUser.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_Users users = (CT_Users) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			// count is nullable and only written when set. It is not derived from the members list.
			if (users.count != null)
				xmls.attribute("", "count", users.count.toString());
			Iterator<OfficeElement> iteratorList1 = users.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Each child is passed itself as context and picks its own tag name.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors are printed to stderr and rethrown.
			System.err.println("CT_Users");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
