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
 * This element represents a reference to a theme effect.
 * 
 */
@NotThreadSafe
public class CT_EffectReference extends OfficeElement {

	public static final long serialVersionUID = -1;


	@Nonnull
	public String ref;
	@Nonnull
	public List<OfficeElement> members;

	public CT_EffectReference() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Always false, so this element takes no children. A null member throws NullPointerException
	 * from getClass before returning.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			final CT_EffectReference e = (CT_EffectReference) element;

			// ref has no default. If it is null, toString throws after the start tag is written,
			// and the error is printed and rethrown.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate attributes
			s.attribute("", "ref", e.ref.toString());

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				// Children are still written in append order, even though isValidateMember rejects
				// every type.
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectReference");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
