/*
 * Models a list of extension elements. appendMember adds each child to members and, if it is an
 * extension, also to ext. serialize writes only members, in order, inside a drawingml start tag
 * and end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_OfficeArtExtensionList extends OfficeElement {

	public List<CT_OfficeArtExtension> ext;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_OfficeArtExtensionList() {
		super();

		// init collection
		members = new LinkedList<OfficeElement>();

		// ext keeps just the extensions in append order, alongside members, which keeps every
		// child; both start empty.
		ext = new ArrayList<CT_OfficeArtExtension>();

	}

	/**
	 * Appends member to this element
	 *
	 * @param obj
	 **/
	public void appendMember(OfficeElement obj) {
		members.add(obj);

		if (CT_OfficeArtExtension.class.isInstance(obj)) {
			// Duplicates are kept: appending the same extension twice puts it in both lists twice,
			// and serialize writes it twice.
			ext.add((CT_OfficeArtExtension) obj);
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
		// Only extensions pass. appendMember does not call this, so other types can still enter
		// members and be written.
		if (CT_OfficeArtExtension.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String tag) {
		try {
			CT_OfficeArtExtensionList obj = (CT_OfficeArtExtensionList) ele;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// An empty list writes just the start and end tags. Changes made to ext directly are
			// not output, since only members is iterated.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_OfficeArtExtensionList"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
