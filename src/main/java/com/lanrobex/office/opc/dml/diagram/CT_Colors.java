/*
 * Models a color-list element in the DrawingML diagram namespace, holding an ordered list of child
 * color elements plus two string attributes, meth and hueDir. Children are added with appendMember
 * and may be checked first with isValidateMember if the caller chooses. serialize writes the two
 * attributes, then each child in insertion order under the tag name that child reports.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Colors extends OfficeElement {
	/**
	 * Appends to the end of members without running isValidateMember, so the order of calls here
	 * is the order children are written.
	 */
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts only instances, including subclasses, of the six listed color types and rejects
	 * anything else; a null argument throws NullPointerException from getClass.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_ScRgbColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SRgbColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_HslColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SystemColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SchemeColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_PresetColor.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Starts from the formatter's value for "span". serialize calls toString on it, so setting it
	 * to null makes serialization fail.
	 */
	public @Nullable String meth=ITypeFormatter.StringFormatter.valueOf("span");
	public @Nullable String hueDir=ITypeFormatter.StringFormatter.valueOf("cw");
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		// Any failure, including a null attribute field, is printed to stderr and rethrown. The end
		// tag is then never written.
		try {
			CT_Colors ct_Colors=(CT_Colors)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			// meth is written before hueDir, and neither is skipped.
			xmlSerializer.attribute("","meth",ct_Colors.meth.toString());
			xmlSerializer.attribute("","hueDir",ct_Colors.hueDir.toString());
			Iterator<OfficeElement> itr=ct_Colors.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_Colors");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
