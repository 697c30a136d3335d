/*
 * Holds two required attributes, r and s, and writes them with any appended children as one
 * main-namespace element. serialize reads from its context argument cast to CT_VolTopicRef. It
 * writes r, then s, then the children in append order, then the end tag.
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
public class CT_VolTopicRef extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**单元格*/
	public @Nonnull String r;
	
	/**
	 * s has no default, and neither does r. Both start null, and serialize calls toString on them
	 * without checks, so both must be set before serializing.
	 */
	public @Nonnull Long s;
	
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		Class clazz =obj.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VolTopicRef volTopicRef = (CT_VolTopicRef) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			// If r is null, the NullPointerException comes after the start tag is written. The
			// exception is then rethrown with the serializer left inside the open element.
			xmls.attribute("", "r", volTopicRef.r.toString());
			// s is written in decimal through Long.toString, so 12 becomes s="12".
			xmls.attribute("", "s", volTopicRef.s.toString());
			Iterator<OfficeElement> iteratorList1 = volTopicRef.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors go to stderr with the class name and are rethrown.
			System.err.println("CT_VolTopicRef");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
