package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OLEObject extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public String DrawAspect;
	@Nullable
	public String FieldCodes;
	@Nullable
	public String LinkType;
	@Nullable
	public String LockedField;
	@Nullable
	public String ObjectID;
	@Nullable
	public String ProgID;
	@Nullable
	public String ShapeID;
	@Nullable
	public String UpdateMode;
	@Nullable
	public String id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Every child is kept in members, which alone drives serialize.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts no child; a null member throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	/**
	 * Writes the set attributes, then the members in append order. Errors go to standard error and
	 * are rethrown.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_OLEObject o = (CT_OLEObject) element;
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if (o.DrawAspect != null) {
				s.attribute("", "DrawAspect", o.DrawAspect.toString());
			}
			if (o.FieldCodes != null) {
				s.attribute("", "FieldCodes", o.FieldCodes.toString());
			}
			if (o.LinkType != null) {
				s.attribute("", "LinkType", o.LinkType.toString());
			}
			if (o.LockedField != null) {
				s.attribute("", "LockedField", o.LockedField.toString());
			}
			if (o.ObjectID != null) {
				s.attribute("", "ObjectID", o.ObjectID.toString());
			}
			if (o.ProgID != null) {
				s.attribute("", "ProgID", o.ProgID.toString());
			}
			if (o.ShapeID != null) {
				s.attribute("", "ShapeID", o.ShapeID.toString());
			}
			if (o.UpdateMode != null) {
				s.attribute("", "UpdateMode", o.UpdateMode.toString());
			}
			if (o.id != null) {
				s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", o.id.toString());
			}
			Iterator<OfficeElement> it = o.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			System.err.println("CT_OLEObject");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
