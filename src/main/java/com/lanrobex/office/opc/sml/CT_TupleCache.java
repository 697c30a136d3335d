/*
 * Holds the children of a tuple cache element and writes them as XML with no attributes. Children
 * are appended in order. isValidateMember accepts an object only if it is an instance of one of
 * five listed element classes, so subclasses of those classes pass too. serialize casts its
 * context argument to this type, opens a main-namespace tag, lets each child write itself under
 * its own tag name, and closes the tag.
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
public class CT_TupleCache extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		// appendMember does not call isValidateMember, so callers that need the type check must
		// make it themselves.
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// Tests run in order and the first match returns true; a CT_Sets child, for example,
		// passes on the second test. A null argument fails every isInstance test and returns
		// false.
		if(com.lanrobex.office.opc.sml.CT_PCDSDTCEntries.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_Sets.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_QueryCache.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_ServerFormats.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_ExtensionList.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_TupleCache tupleCache = (CT_TupleCache) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			Iterator<OfficeElement> iteratorList1 = tupleCache.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Children are written in list order, so the output follows the order of the
				// appendMember calls.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Any failure is printed to stderr with the class name and rethrown wrapped in a
			// RuntimeException, including an IOException from the serializer.
			System.err.println("CT_TupleCache");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
