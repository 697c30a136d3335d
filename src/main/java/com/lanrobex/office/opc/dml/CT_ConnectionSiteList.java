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
 * A class represent CT_ConnectionSiteList complexType in DML Schema
 */
@NotThreadSafe
public class CT_ConnectionSiteList extends OfficeElement {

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
	public List< CT_ConnectionSite > cxn = new ArrayList<CT_ConnectionSite>();
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
		// cxn holds the CT_ConnectionSite entries of members, in the same order and as the same
		// objects. Removing an entry from one list does not update the other.
		if (CT_ConnectionSite.class.isInstance(member)) {
			cxn.add( (CT_ConnectionSite) member);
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
		if (CT_ConnectionSite.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ConnectionSiteList objectCT_ConnectionSiteList = (CT_ConnectionSiteList) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// Output is read from members, not cxn, so entries added only to cxn are never
			// written.
			Iterator<OfficeElement> objectVector = objectCT_ConnectionSiteList.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_ConnectionSiteList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
