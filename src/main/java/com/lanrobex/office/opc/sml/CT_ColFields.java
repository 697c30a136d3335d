/*
 * Writes a column-fields element whose count attribute is always present, followed by each
 * appended child in insertion order. count starts at 0 and appendMember does not change it, so
 * adding three CT_Field children still writes count="0" unless the field is assigned.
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
public class CT_ColFields extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Long count;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColFields() {
		super();
		this.count = ITypeFormatter.LongFormatter.valueOf("0");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts only CT_Field instances, and null gives false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_Field.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ColFields object = (CT_ColFields) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Written without a null check, so a count set to null makes toString throw, and
			// serialize rethrows it as RuntimeException.
			serializer.attribute("", "count", object.count.toString());

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ColFields");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
