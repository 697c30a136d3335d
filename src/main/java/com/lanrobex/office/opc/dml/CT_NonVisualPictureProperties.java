/*
 * Models non-visual picture properties as an optional preferRelativeResize attribute plus
 * picture-locking and extension-list children. appendMember stores each child in members and also
 * points picLocks or extLst at it. serialize writes the start tag, the attribute when present,
 * then the members in append order.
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
public class CT_NonVisualPictureProperties extends OfficeElement {

	// attribute
	@Nullable
	public String preferRelativeResize;
	
	// child element
	public CT_PictureLocking picLocks;

	// child element
	public CT_OfficeArtExtensionList extLst;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualPictureProperties() {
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

		// The type check picks the typed field. A later element of the same type replaces the
		// field, while members keeps both and both are serialized.
		if (CT_PictureLocking.class.isInstance(obj)) {
			picLocks = (CT_PictureLocking) obj;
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
		// Accepts picture locks and extension lists; appendMember does not consult this.
		if (CT_PictureLocking.class.isInstance(member)) {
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
			CT_NonVisualPictureProperties obj = (CT_NonVisualPictureProperties) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// optional attribute is written only when set
			if (obj.preferRelativeResize != null) {
				// A null preferRelativeResize leaves the attribute out entirely. The attribute is
				// written before the children because XmlSerializer accepts attributes only right
				// after startTag.
				s.attribute("", "preferRelativeResize", obj.preferRelativeResize.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}


			// Only members drive output, so a picLocks or extLst set directly without appendMember
			// is not written.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_NonVisualPictureProperties"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
