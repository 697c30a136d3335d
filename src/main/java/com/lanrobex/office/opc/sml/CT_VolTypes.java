/*
 * Holds an ordered list of children, of which only CT_VolType and CT_ExtensionList instances pass
 * isValidateMember. It writes them under one main-namespace element with no attributes. serialize
 * casts its context argument to CT_VolTypes and lets each child write itself under its own tag
 * name.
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
public class CT_VolTypes extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**
	 * Children keep insertion order, and that order is the order they appear in the output.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// Tests run in order and the first match returns true; null and all other types return
		// false.
		if(com.lanrobex.office.opc.sml.CT_VolType.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_ExtensionList.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VolTypes volTypes = (CT_VolTypes) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			Iterator<OfficeElement> iteratorList1 = volTypes.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Failures are printed to stderr with the class name and rethrown wrapped in a
			// RuntimeException.
			System.err.println("CT_VolTypes");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
