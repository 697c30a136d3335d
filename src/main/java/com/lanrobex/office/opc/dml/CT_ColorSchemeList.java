package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_ColorSchemeList complexType in DML Schema
 */
@NotThreadSafe
public class CT_ColorSchemeList extends OfficeElement {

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


	public boolean isValidateMember(OfficeElement child) {
		// CT_ColorSchemeAndMapping is the only valid child type. appendMember does not enforce
		// this.
		if (CT_ColorSchemeAndMapping.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ColorSchemeList objectCT_ColorSchemeList = (CT_ColorSchemeList) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// getMembers returns an iterator over the live LinkedList. Appending a member while
			// this loop runs fails with ConcurrentModificationException.
			Iterator<OfficeElement> objectVector = objectCT_ColorSchemeList.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller as an unchecked exception.
			System.err.println("CT_ColorSchemeList");
			System.err.println(e);
			throw new IllegalStateException("CT_ColorSchemeList", e);
		}
	}
	

}
