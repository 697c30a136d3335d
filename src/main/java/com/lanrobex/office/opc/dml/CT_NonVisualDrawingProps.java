/*
 * Models non-visual drawing properties with required id and name, three optional string
 * attributes, and hyperlink and extension-list children. appendMember keeps every child in members
 * and also points hlinkClick, hlinkHover or extLst at it by type and tag name. serialize writes
 * the attributes and then members only, never the typed fields.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NonVisualDrawingProps extends OfficeElement {
	@Nonnull
	public String id;
	@Nonnull
	public String name;
	@Nullable
	public String descr;
	@Nullable
	public String hidden;
	@Nullable
	public String title;
	public CT_Hyperlink hlinkClick;
	public CT_Hyperlink hlinkHover;
	public CT_OfficeArtExtensionList extLst;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualDrawingProps() {
		super();

		// init collection
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appends member to this element
	 *
	 * @param obj
	 **/
	public void appendMember(OfficeElement obj) {
		members.add(obj);

		// A hyperlink goes to hlinkClick or hlinkHover by its tag name, and one with any other tag
		// stays only in members. A later hyperlink with the same tag replaces the field, but both
		// stay in members and both are serialized.
		if (CT_Hyperlink.class.isInstance(obj)) {
			CT_Hyperlink hlink = (CT_Hyperlink) obj;
			// save to either click hyperlink or hover hyperlink
			if ("hlinkClick".equals(hlink.getTagName())) {
				hlinkClick = hlink;
			} else if ("hlinkHover".equals(hlink.getTagName())) {
				hlinkHover = hlink;
			}
		} else if (CT_OfficeArtExtensionList.class.isInstance(obj)) {
			extLst = (CT_OfficeArtExtensionList) obj;
		}
	}

	/**
	 * Retrieves iterator over members
	 *
	 * @return Non-null iterator
	 **/
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Member validation
	 **/
	public boolean isValidateMember(OfficeElement member) {
		// click hyperlink
		if (CT_Hyperlink.class.isInstance(member)) {
			// Any CT_Hyperlink passes here, whatever its tag name.
			return true;
		}

		// hover hyperlink
		if (CT_Hyperlink.class.isInstance(member)) {
			return true;
		}

		if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String tag) {
		try {
			CT_NonVisualDrawingProps obj = (CT_NonVisualDrawingProps) ele;
			// The element is started with an empty namespace string, so no drawingml namespace is
			// given to it here.
			s.startTag("", tag);

			// id and name are written unconditionally. If either is null, the exception comes
			// after the start tag is out and is rethrown as RuntimeException. All attributes must
			// precede the child loop, since XmlSerializer allows them only right after startTag.
			s.attribute("", "id", obj.id.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			s.attribute("", "name", obj.name.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			// optional attributes are written only when set
			if (obj.descr != null) {
				s.attribute("", "descr", obj.descr.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (obj.hidden != null) {
				s.attribute("", "hidden", obj.hidden.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (obj.title != null) {
				s.attribute("", "title", obj.title.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// Children are written in append order, so a hlinkClick or extLst assigned directly
			// and never appended is not output.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}

			s.endTag("", tag);
		} catch (Exception e) {
			System.err.println("CT_NonVisualDrawingProps"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
