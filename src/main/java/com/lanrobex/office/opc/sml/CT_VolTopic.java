/*
 * Holds a t attribute and an ordered list of children, and writes them as one main-namespace
 * element. isValidateMember accepts instances of ST_XstringType or CT_VolTopicRef. serialize reads
 * from its context argument cast to CT_VolTopic, writes t, lets each child write itself in append
 * order, and then closes the tag.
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
public class CT_VolTopic extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**主题类型*/
	public @Nullable String t = ITypeFormatter.StringFormatter.valueOf("n");
	
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		// An object passes if it is an instance of ST_XstringType or CT_VolTopicRef; null and
		// every other type return false.
		if(com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType.class.isInstance(obj))
			return true;
		if(com.lanrobex.office.opc.sml.CT_VolTopicRef.class.isInstance(obj))
			return true;
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VolTopic volTopic = (CT_VolTopic) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			xmls.attribute("", "t", volTopic.t.toString());
			Iterator<OfficeElement> iteratorList1 = volTopic.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// A CT_VolTopicRef child writes its own r and s attributes when it serializes
				// itself here.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors are printed to stderr and passed to the caller.
			System.err.println("CT_VolTopic");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
