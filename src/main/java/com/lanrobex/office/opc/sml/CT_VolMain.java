/*
 * Holds a required first attribute and a list of CT_VolTopic children, and writes them as one
 * main-namespace element. Children are added with appendMember and keep that order. serialize
 * reads from its context argument cast to CT_VolMain. It writes first, then lets each child write
 * itself, then closes the tag.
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
public class CT_VolMain extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**主题引用*/
	public @Nonnull String first;
	
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// Only a CT_VolTopic or a subclass passes; null returns false.
		if(com.lanrobex.office.opc.sml.CT_VolTopic.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VolMain volMain = (CT_VolMain) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			xmls.attribute("", "first", volMain.first.toString());
			Iterator<OfficeElement> iteratorList1 = volMain.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Each topic child writes its own t attribute and its children, so one call on
				// this element writes the whole subtree.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors go to stderr with the class name and are rethrown.
			System.err.println("CT_VolMain");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
