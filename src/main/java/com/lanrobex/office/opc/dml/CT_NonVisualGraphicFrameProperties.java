package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Non-visual graphic frame properties, holding a locking child and an extension list.
 */
@NotThreadSafe
public class CT_NonVisualGraphicFrameProperties extends OfficeElement {
	// child element
	public CT_GraphicalObjectFrameLocking graphicFrameLocks;

	// child element
	public CT_OfficeArtExtensionList extLst;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualGraphicFrameProperties() {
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

		// The last appended child of each kind is kept in its field. Every child, including other
		// types, stays in `members` and is written.
		if (CT_GraphicalObjectFrameLocking.class.isInstance(obj)) {
			graphicFrameLocks = (CT_GraphicalObjectFrameLocking) obj;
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
		if (CT_GraphicalObjectFrameLocking.class.isInstance(member)) {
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
			// The cast happens before the start tag. A wrong type is printed and rethrown, leaving
			// no partial element.
			CT_NonVisualGraphicFrameProperties obj = (CT_NonVisualGraphicFrameProperties) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// Output follows the order of `members`, with no reordering by child kind.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_NonVisualGraphicFrameProperties"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
