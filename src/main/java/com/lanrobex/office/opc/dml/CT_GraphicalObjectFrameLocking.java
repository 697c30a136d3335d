package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Graphic Frame Locking
 * <p>
 * This element specifies all locking properties for a graphic frame. These
 * properties inform the generating application about specific properties that
 * have been previously locked and thus should not be changed.
 * 
 */
@NotThreadSafe
public class CT_GraphicalObjectFrameLocking extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/** (Extension List Frame Locking Properties) */
	public CT_OfficeArtExtensionList extLst;

	/**
	 * No Grouping
	 * <p>
	 * Are Grouping Locks On?
	 * </p>
	 * Specifies existence of a grouping lock for the graphic frame. This
	 * indicates whether a graphic frame can be grouped.
	 * 
	 */
	@Nullable
	public String noGrp;

	/**
	 * No Drilldown
	 * <p>
	 * Are Drilldown Locks On?
	 * </p>
	 * Specifies the existence of drill through lock for the graphical object.
	 * If this element is specified, then it indicates that drill through
	 * operations on the graphic frame should not be performed.
	 * 
	 */
	@Nullable
	public String noDrilldown;

	/**
	 * No Selection
	 * <p>
	 * Are Selection Locks On?
	 * </p>
	 * Specifies the existence of a selection lock for the graphical object. If
	 * this element is specified, then it indicates that selection on the
	 * graphic frame should not be performed.
	 * 
	 */
	@Nullable
	public String noSelect;

	/**
	 * No Aspect Ratio Change
	 * <p>
	 * Is Aspect Ratio Change Lock On?
	 * </p>
	 * Specifies the existence of an aspect ratio lock. If this element is
	 * specified, then it indicates that aspect ratio changes on the graphic
	 * frame should not be performed.
	 * 
	 */
	@Nullable
	public String noChangeAspect;

	/**
	 * No Moving
	 * <p>
	 * Is Movement Lock On?
	 * </p>
	 * Specifies the existence of a preset movement lock for the graphical
	 * object. If this element is specified, then it indicates that movement for
	 * the specified graphic frame should not be performed.
	 * 
	 */
	@Nullable
	public String noMove;

	/**
	 * No Resize
	 * <p>
	 * No Resize Value
	 * </p>
	 * Specifies the existence of a size lock for the graphical object. If this
	 * element is specified, then it indicates that resizing on the graphical
	 * object should not be permitted.
	 * 
	 */
	@Nullable
	public String noResize;

	/** Implement Choice member for this component. */

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * extLst holds the last extension list appended. All members, earlier lists included, are
	 * written.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			extLst = (CT_OfficeArtExtensionList) element;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only the extension list type is accepted as a child; the six lock flags are attributes, not
	 * members.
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
			// Lock values are strings copied into the output as stored, so callers must supply
			// schema boolean text such as "1" or "true"; nothing here converts or checks them.
			CT_GraphicalObjectFrameLocking ele = (CT_GraphicalObjectFrameLocking) component;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
			// optional attributes are only written when present
			if (ele.noGrp != null) {
				serializer.attribute("", "noGrp", ele.noGrp.toString());
			}
			if (ele.noDrilldown != null) {
				serializer.attribute("", "noDrilldown", ele.noDrilldown.toString());
			}
			if (ele.noSelect != null) {
				serializer.attribute("", "noSelect", ele.noSelect.toString());
			}
			if (ele.noChangeAspect != null) {
				serializer.attribute("", "noChangeAspect", ele.noChangeAspect.toString());
			}
			if (ele.noMove != null) {
				serializer.attribute("", "noMove", ele.noMove.toString());
			}
			if (ele.noResize != null) {
				serializer.attribute("", "noResize", ele.noResize.toString());
			}
			// Children come after every attribute because an XmlSerializer accepts no more
			// attributes once child content has started.
			Iterator<OfficeElement> elements = ele.getMembers();
			OfficeElement element = null;
			while (elements.hasNext()) {
				element = elements.next();
				element.serialize(element, serializer, element.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
		} catch (Exception e) {
			System.err.println("CT_GraphicalObjectFrameLocking");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
