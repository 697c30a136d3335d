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

/**
 * Group Locking
 * <p>
 * This element class contains the lock elements which can be applied to a
 * group. When a group has a locking element applied to it an application that
 * is displaying the current file should not allow the action defined by the
 * attribute.
 * 
 */
@NotThreadSafe
public class CT_GroupLocking extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * No Grouping
	 * <p>
	 * Are Grouping Locks On?
	 * </p>
	 * Specifies existence of a grouping lock for the graphic object. This
	 * indicates whether a graphic object can be grouped.
	 * 
	 */
	@Nullable
	public Boolean noGrp = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Ungrouping
	 * <p>
	 * Is Ungrouping Lock On?
	 * </p>
	 * Specifies the existence of an ungrouping lock on the signed shape. If
	 * this element is specified then it indicates that this shape can be
	 * ungrouped.
	 * 
	 */
	@Nullable
	public Boolean noUngrp = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Selection
	 * <p>
	 * Are Selection Locks On?
	 * </p>
	 * Specifies the existence of a selection lock for the graphic object. If
	 * this element is specified then it indicates that this object can be
	 * selected and moved within the group that contains it.
	 * 
	 */
	@Nullable
	public Boolean noSelect = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Rotation
	 * <p>
	 * Is Rotation Lock On?
	 * </p>
	 * Specifies the existence of a preset rotation lock for the inscribed
	 * shape. If this element is specified then this indicates that the signed
	 * object is not permitted to be rotated.
	 * 
	 */
	@Nullable
	public Boolean noRot = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Aspect Ratio Change
	 * <p>
	 * Is Aspect Ratio Change Lock On?
	 * </p>
	 * Specifies the existence of an aspect ratio change lock. If this element
	 * is specified, then it indicates that aspect ratio changes on the graphic
	 * frame should not be performed.
	 * 
	 */
	@Nullable
	public Boolean noChangeAspect = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Moving
	 * <p>
	 * Is Movement Lock On?
	 * </p>
	 * Specifies the existence of a preset movement lock for the inscribed
	 * shape. If this element is specified then this indicates that the object
	 * is not permitted to be moved.
	 * 
	 */
	@Nullable
	public Boolean noMove = ITypeFormatter.BooleanFormatter.valueOf("false");
	/**
	 * No Resize
	 * <p>
	 * Is Resize Lock On?
	 * </p>
	 * Specifies the existence of a preset resize lock for the inscribed shape.
	 * If this element is specified then this indicates that the object is not
	 * permitted to be resized.
	 * 
	 */
	@Nullable
	public Boolean noResize = ITypeFormatter.BooleanFormatter.valueOf("false");

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Members are stored without setting any field; an appended extension list can be reached only
	 * through members.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only an extension list type is accepted. The element must not be null.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> clazz = element.getClass();
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(clazz)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement component, XmlSerializer serializer,
			String uri) {
		try {
			// Values come from component; the third argument becomes the tag's local name.
			CT_GroupLocking ele = (CT_GroupLocking) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			// Every flag that is not null is written on every call. Each starts as false, so a lock that was
			// never set still appears in the output as false instead of being omitted. Unlike the
			// string flags of the frame locking class, these are Boolean, so the text is always
			// "true" or "false".
			if (ele.noGrp != null)
				serializer.attribute("", "noGrp", ele.noGrp.toString());
			if (ele.noUngrp != null)
				serializer.attribute("", "noUngrp", ele.noUngrp.toString());
			if (ele.noSelect != null)
				serializer.attribute("", "noSelect", ele.noSelect.toString());
			if (ele.noRot != null)
				serializer.attribute("", "noRot", ele.noRot.toString());
			if (ele.noChangeAspect != null)
				serializer.attribute("", "noChangeAspect", ele.noChangeAspect.toString());
			if (ele.noMove != null)
				serializer.attribute("", "noMove", ele.noMove.toString());
			if (ele.noResize != null)
				serializer.attribute("", "noResize", ele.noResize.toString());
			// Children follow the attributes because an XmlSerializer takes no attributes once
			// content has started.
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GroupLocking");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
