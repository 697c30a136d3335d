/*
 * Writes an underline property element with one val attribute, followed by any appended children.
 * Unlike the main-namespace elements here, the tag is started and ended with a null namespace
 * passed to the serializer. serialize takes its values from its context argument cast to this
 * class.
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
public class CT_UnderlineProperty extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**下划线*/
	public @Nullable String val = ITypeFormatter.StringFormatter.valueOf("single");
	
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
			CT_UnderlineProperty underlineProperty = (CT_UnderlineProperty) context;
			
			xmls.startTag(null, name);
			// val is written on every call, with no null check, before any child content.
			xmls.attribute("", "val", underlineProperty.val.toString());
			Iterator<OfficeElement> iteratorList1 = underlineProperty.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Children are written in append order, each one under its own tag name.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag(null, name);
		}catch(Exception e){
			System.err.println("CT_UnderlineProperty");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
