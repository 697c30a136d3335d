/*
 * Models a diagram-definition element with three string attributes, of which only minVer may be
 * left out. Its children may be CT_Name, CT_Description, CT_Categories, CT_SampleData,
 * CT_LayoutNode and an extension list. serialize writes the attributes, then every member in
 * insertion order under its own tag name, inside the diagram namespace.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DiagramDefinition extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts any instance of the listed types or their subclasses and rejects everything else; a
	 * null argument throws NullPointerException.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_Name.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_Description.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_Categories.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SampleData.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SampleData.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_SampleData.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_LayoutNode.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * uniqueId and defStyle start from the formatter's value for the empty literal and are written
	 * unconditionally.
	 */
	public @Nullable String uniqueId=ITypeFormatter.StringFormatter.valueOf("");
	/**
	 * Has no default, and serialize leaves out its attribute while it is null.
	 */
	public @Nullable String minVer;
	public @Nullable String defStyle=ITypeFormatter.StringFormatter.valueOf("");
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		// Any exception is printed to stderr and rethrown. Output stops wherever it was thrown,
		// without the end tag.
		try {
			CT_DiagramDefinition ct_DiagramDefinition=(CT_DiagramDefinition)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			xmlSerializer.attribute("","uniqueId",ct_DiagramDefinition.uniqueId.toString());
			// This null test makes minVer the one optional attribute here; uniqueId and defStyle
			// are dereferenced directly.
			if (ct_DiagramDefinition.minVer!=null) {
				xmlSerializer.attribute("","minVer",ct_DiagramDefinition.minVer.toString());
			}
			xmlSerializer.attribute("","defStyle",ct_DiagramDefinition.defStyle.toString());
			Iterator<OfficeElement> itr=ct_DiagramDefinition.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_DiagramDefinition");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
