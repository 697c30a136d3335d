/*
 * Holds a required type attribute and a list of CT_VolMain children, and writes them as one
 * main-namespace element. Children are appended in order. serialize casts its context argument to
 * CT_VolType, writes type, lets each child write itself under its own tag name, and closes the
 * tag.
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
public class CT_VolType extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**连接类型*/
	public @Nonnull String type;
	
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// Only a CT_VolMain or a subclass passes; null returns false.
		if(com.lanrobex.office.opc.sml.CT_VolMain.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VolType volType = (CT_VolType) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			xmls.attribute("", "type", volType.type.toString());
			Iterator<OfficeElement> iteratorList1 = volType.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// A CT_VolMain child writes its CT_VolTopic children, which in turn write their
				// references, so one call here writes the whole nested structure.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors go to stderr and are rethrown.
			System.err.println("CT_VolType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
