/*
 * Holds an ordered list of children for a DrawingML effect-properties element and writes it as
 * XML. appendMember stores any element without typed fields and without checking isValidateMember,
 * which accepts only effect lists and effect containers. serialize writes the start tag in the
 * DrawingML main namespace, then each child in append order under the child's own tag name, then
 * the end tag.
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
 * This element specifies the visual effects which are to be associated with a shape.
 * 
 */
@NotThreadSafe
public class CT_EffectProperties extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;

	public CT_EffectProperties() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(final OfficeElement member) {
		if (CT_EffectList.class.isInstance(member)) {
			return true;
		}
		else if (CT_EffectContainer.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			final CT_EffectProperties e = (CT_EffectProperties) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				// An exception from a child is caught below, printed with this class name and
				// wrapped again in a RuntimeException.
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
