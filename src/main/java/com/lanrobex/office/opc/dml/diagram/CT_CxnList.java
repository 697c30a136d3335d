/*
 * Holds CT_Cxn elements in insertion order and writes them as children of one diagram-namespace
 * element that has no attributes.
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
public class CT_CxnList extends OfficeElement {
	/**
	 * Adds without a type check. isValidateMember is a separate call that accepts only CT_Cxn and
	 * its subclasses.
	 */
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_Cxn.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		// A failure here is printed under this class name and rethrown, leaving the list without
		// its end tag.
		try {
			CT_CxnList ct_CxnList=(CT_CxnList)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			Iterator<OfficeElement> itr=ct_CxnList.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				// Each connection is written under the tag name it reports, and an exception from
				// one connection stops the rest of the list.
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_CxnList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
