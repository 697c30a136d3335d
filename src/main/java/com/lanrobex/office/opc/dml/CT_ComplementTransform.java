package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_ComplementTransform complexType in DML Schema
 */
@NotThreadSafe
public class CT_ComplementTransform extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	/**
	 * No child type is valid, so this always returns false. A null child throws
	 * NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ComplementTransform objectCT_ComplementTransform = (CT_ComplementTransform) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// appendMember does not check isValidateMember, so any appended member is still
			// written. With no members the element is written with no children.
			Iterator<OfficeElement> objectVector = objectCT_ComplementTransform.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_ComplementTransform");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
