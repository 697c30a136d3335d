package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_Connection complexType in DML Schema
 */
@NotThreadSafe
public class CT_Connection extends OfficeElement {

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
	 * id
	 * 
	 * Identifier of the connected shape
	 */
	@Nonnull
	public Long id;
	
	/**
	 * idx
	 * 
	 * Index of the connection site
	 */
	@Nonnull
	public Long idx;
	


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
		child.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_Connection objectCT_Connection = (CT_Connection) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// XmlSerializer requires attributes to follow startTag before any child, so this order
			// must hold. Both id and idx must be non-null, since toString is called on each.
			// Long.toString writes plain decimal digits.
			out.attribute("", "id", objectCT_Connection.id.toString());
			out.attribute("", "idx", objectCT_Connection.idx.toString());
			
			Iterator<OfficeElement> objectVector = objectCT_Connection.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				// Children follow the attributes in append order.
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and rethrown to the caller.
			System.err.println("CT_Connection");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
