package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * A class represent CT_ConnectionSite complexType in DML Schema
 */
@NotThreadSafe
public class CT_ConnectionSite extends OfficeElement {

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
	public CT_AdjPoint2D pos;

	/**
	 * ang
	 * 
	 * String
	 * 
	 * Angle of the connection site
	 */
	@Nonnull
	public String ang;
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
		// pos holds the last CT_AdjPoint2D appended. An earlier one stays in members and is still
		// serialized.
		if (CT_AdjPoint2D.class.isInstance(member)) {
			pos = (CT_AdjPoint2D) member;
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
		if (CT_AdjPoint2D.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_ConnectionSite objectCT_ConnectionSite = (CT_ConnectionSite) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// ang must be non-null here and is written exactly as stored, with no namespace. It
			// has to come before any child so XmlSerializer accepts it.
			out.attribute("", "ang", objectCT_ConnectionSite.ang.toString());
			
			Iterator<OfficeElement> objectVector = objectCT_ConnectionSite.getMembers();
			OfficeElement obj = null;
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_ConnectionSite");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
