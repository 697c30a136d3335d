/*
 * Represents a container element with no attributes whose accepted children are CT_DefinedName
 * instances. serialize opens the tag in the spreadsheetml main namespace, has each appended child
 * write itself in insertion order, and then closes the tag. If any step throws, the class name and
 * the exception are printed to standard error, and the exception is rethrown wrapped in a
 * RuntimeException.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DefinedNames extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DefinedNames() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		// Subclasses of CT_DefinedName are accepted too; any other child class gives false.
		if (CT_DefinedName.class.isAssignableFrom(c)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DefinedNames o = (CT_DefinedNames) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Each defined name writes its own attributes and text under its own tag name.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DefinedNames");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
