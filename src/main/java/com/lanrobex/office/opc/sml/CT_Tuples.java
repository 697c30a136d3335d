/*
 * Groups tuple elements under one parent that has an optional c attribute. Children go into an
 * ordered list through appendMember, and isValidateMember accepts only CT_Tuple instances.
 * serialize reads from its context argument cast to CT_Tuples. It writes the main-namespace start
 * tag, then c if set, then each child under its own tag name, then the end tag.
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
public class CT_Tuples extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**层次结构数目*/
	public @Nullable Long c;
	
	/**
	 * c is written as given and is never compared with the size of this list.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// Only a CT_Tuple or a subclass passes; null and every other type return false.
		if(com.lanrobex.office.opc.sml.CT_Tuple.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_Tuples tuples = (CT_Tuples) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			// c is optional and is written only when set.
			if (tuples.c != null)
				xmls.attribute("", "c", tuples.c.toString());
			Iterator<OfficeElement> iteratorList1 = tuples.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Each child serializes itself with itself as context, so a CT_Tuple child writes
				// its own item attribute and any fld or hier that is set.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors are printed to stderr with the class name and are passed to the caller.
			System.err.println("CT_Tuples");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
