/*
 * Wraps a list of CT_DiagramDefinitionHeader elements and writes them, in the order they were
 * appended, between one start tag and one end tag in the diagram namespace; the wrapper has no
 * attributes of its own.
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
public class CT_DiagramDefinitionHeaderLst extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_DiagramDefinitionHeader or a subclass passes, while appendMember itself stores any
	 * element.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_DiagramDefinitionHeader.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	/**
	 * The LinkedList keeps insertion order. Changing it while serialize iterates makes the
	 * iterator fail fast with ConcurrentModificationException.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			// The cast uses the argument, not this, so passing another element type fails and is
			// reported on stderr and rethrown.
			CT_DiagramDefinitionHeaderLst ct_DiagramDefinitionHeaderLst=(CT_DiagramDefinitionHeaderLst)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			Iterator<OfficeElement> itr=ct_DiagramDefinitionHeaderLst.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				// Each header supplies its own tag name and writes its own attributes and children
				// before the next header starts.
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_DiagramDefinitionHeaderLst");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
