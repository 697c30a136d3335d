/*
 * Models non-visual content part properties as an isComment attribute plus a list of child
 * elements. appendMember collects the children in order, and serialize writes a drawingml start
 * tag, isComment, each child under its own tag name, then the end tag.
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
public class CT_NonVisualContentPartProperties extends OfficeElement {
	// attribute
	@Nullable
	public Boolean isComment = ITypeFormatter.BooleanFormatter.valueOf("true");

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualContentPartProperties() {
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
		// Any element is added, valid or not, and no typed field is set, so children are reached
		// only through members or getMembers.
		members.add(obj);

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
		// Only content part locking and extension list children pass; appendMember does not call
		// this, so any check is up to the caller.
		if(CT_ContentPartLocking.class.isInstance(member))
		{
			return true;
		}

		if(CT_OfficeArtExtensionList.class.isInstance(member))
		{
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String tag) {
		try {
			CT_NonVisualContentPartProperties obj = (CT_NonVisualContentPartProperties) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// This must come before the child loop, because XmlSerializer accepts attributes only
			// right after startTag. A null isComment throws here after the start tag is written,
			// and the catch prints it and rethrows it as RuntimeException.
			s.attribute("", "isComment", obj.isComment.toString()); //$NON-NLS-1$ //$NON-NLS-2$

			
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				child.serialize(child, s, child.getTagName());
			}
			
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_NonVisualContentPartProperties"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
