/*
 * Collects the effects that make up one effect style and writes them as a DrawingML element.
 * Children are kept in append order. isValidateMember accepts effect lists, effect containers, 3D
 * scene and 3D shape elements, but appendMember stores anything without checking. serialize emits
 * the start tag, then each child under its own tag name, then the end tag, with no attributes.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * DrawingML - Effects
 * 
 * This element defines the set of effects which will be associated with a single effect element within a theme.
 * 
 */
@NotThreadSafe
public class CT_EffectStyleItem extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;

	public CT_EffectStyleItem() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Uses isInstance, so a null member gives false and a subclass of any of the four types gives
	 * true.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if (CT_EffectList.class.isInstance(member)) {
			return true;
		}
		else if (CT_EffectContainer.class.isInstance(member)) {
			return true;
		}
		else if (CT_Scene3D.class.isInstance(member)) {
			return true;
		}
		else if (CT_Shape3D.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		// Failures are printed to standard error and rethrown.
		try {
			final CT_EffectStyleItem e = (CT_EffectStyleItem) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				// Output follows append order, not the type order that isValidateMember checks.
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectStyleItem");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
