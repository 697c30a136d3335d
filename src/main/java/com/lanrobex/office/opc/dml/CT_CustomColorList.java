package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_CustomColorList complexType in DML Schema
 */
@NotThreadSafe
public class CT_CustomColorList extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	// child
	public List< CT_CustomColor > custColors = new ArrayList<CT_CustomColor>();
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
		// custColors holds the CT_CustomColor members in append order, as the same objects.
		// Changing an entry's fields shows in both lists.
		if (CT_CustomColor.class.isInstance(member)) {
			custColors.add( (CT_CustomColor) member);
		}
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	public boolean isValidateMember(OfficeElement child) {
		if (CT_CustomColor.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_CustomColorList objectCT_CustomColorList = (CT_CustomColorList) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// Output comes from members, so a color added only to custColors is never written.
			Iterator<OfficeElement> objectVector = objectCT_CustomColorList.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_CustomColorList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
