/*
 * Models the text formatting of a table style part: two optional string attributes, b and i, plus
 * children drawn from font collections, font references, six color kinds and an extension list.
 * serialize writes b and i only when they are non-null, then writes each child in insertion order,
 * then closes the element. A null attribute is skipped rather than dereferenced, so neither
 * attribute can make serialization fail.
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
public class CT_TableStyleTextStyle extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nullable
	public String b = ITypeFormatter.StringFormatter.valueOf("def");
	
	/**
	 * b and i both start from the parsed text "def", and both are written unless null. An unassigned
	 * one is therefore written with its initial value. Setting either to null omits
	 * that attribute.
	 */
	@Nullable
	public String i = ITypeFormatter.StringFormatter.valueOf("def");
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Any element is stored, and isValidateMember is not consulted.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/*************************
	 * Elements
	 *************************/

	public boolean isValidateMember(OfficeElement element) {
		// Nine types are accepted, each by isInstance: two font kinds, six color kinds and the
		// extension list.
		if (CT_FontCollection.class.isInstance(element)) {
			return true;
		}
		if (CT_FontReference.class.isInstance(element)) {
			return true;
		}
		if (CT_ScRgbColor.class.isInstance(element)) {
			return true;
		}
		if (CT_SRgbColor.class.isInstance(element)) {
			return true;
		}
		if (CT_HslColor.class.isInstance(element)) {
			return true;
		}
		if (CT_SystemColor.class.isInstance(element)) {
			return true;
		}
		if (CT_SchemeColor.class.isInstance(element)) {
			return true;
		}
		if (CT_PresetColor.class.isInstance(element)) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableStyleTextStyle thisItem = (CT_TableStyleTextStyle) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// These null checks make both attributes optional: with b set to null and i left at
			// its initial value, only the i attribute is written.
			if (thisItem.b != null) {
				out.attribute("","b",thisItem.b.toString());
			}
			
			if (thisItem.i != null) {
				out.attribute("","i",thisItem.i.toString());
			}
			
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				// Children come after both attributes, because XmlSerializer allows attributes
				// only straight after startTag.
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			System.err.println("CT_TableStyleTextStyle");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
