/*
 * Models non-visual shape properties as a txBox attribute plus shape-locking and extension-list
 * children. appendMember stores every child in members and also in spLocks or extLst by type.
 * serialize writes the start tag, txBox, then the members in order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NonVisualDrawingShapeProps extends OfficeElement {
	// attribute
	@Nullable
	public Boolean txBox = ITypeFormatter.BooleanFormatter.valueOf("false");


	// child element
	public CT_ShapeLocking spLocks;

	// child element
	public CT_OfficeArtExtensionList extLst;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualDrawingShapeProps() {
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

		// If two shape locks are appended, spLocks holds the later one, while members keeps both
		// and both are serialized. Elements of other types are stored only in members.
		if (CT_ShapeLocking.class.isInstance(obj)) {
			spLocks = (CT_ShapeLocking) obj;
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
		// Accepts shape locks and extension lists; appendMember does not consult this check.
		if (CT_ShapeLocking.class.isInstance(member)) {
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
			CT_NonVisualDrawingShapeProps obj = (CT_NonVisualDrawingShapeProps) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// txBox is written unconditionally. It starts from the formatter's parse of "false",
			// but if it is set to null this throws after the start tag and is rethrown as
			// RuntimeException. It must precede the child loop because attributes are accepted
			// only right after startTag.
			s.attribute("", "txBox", obj.txBox.toString()); //$NON-NLS-1$ //$NON-NLS-2$

			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_NonVisualDrawingShapeProps"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
