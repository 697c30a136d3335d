/*
 * Wraps an ordered list of CT_Constraint elements and writes them in insertion order between one
 * start tag and one end tag in the diagram namespace; the wrapper has no attributes of its own.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Constraints extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Any CT_Constraint subclass is accepted, and a null argument throws NullPointerException.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_Constraint.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Constraints ct_Constraints=(CT_Constraints)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			Iterator<OfficeElement> itr=ct_Constraints.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				// Each child chooses its own tag name, so the tagName passed to this method names
				// only the wrapper.
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_Constraints");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
