/*
 * Models a custom color element with an optional name attribute and child color elements, and
 * writes it out as XML. appendMember keeps every child in members in insertion order, and also
 * puts a child of any of six color types into the field for that type. isValidateMember accepts
 * only those six types. serialize opens a tag in the DrawingML namespace and writes the name
 * attribute. It then has each member serialize itself and closes the tag.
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

/**
 * A class represent CT_CustomColor complexType in DML Schema
 */
@NotThreadSafe
public class CT_CustomColor extends OfficeElement {

	/**
	 * Generated serial version UID.
	 */
	public static final long serialVersionUID = -1L;
	
	/**
	 * Element List.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	// child
	public CT_ScRgbColor scrgbClr;

	public CT_SRgbColor srgbClr;

	public CT_HslColor hslClr;

	public CT_SystemColor sysClr;

	public CT_SchemeColor schemeClr;

	public CT_PresetColor prstClr;


	/**
	 * name
	 * 
	 * String
	 * 
	 * Name of the custom color
	 */
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	


	/**
	 * append member.
	 * @param member to be append.
	 */
	public void appendMember(OfficeElement member) {

		members.add(member);
		// The else-if chain sets at most one field per call. A later child of the same type
		// replaces the earlier one in its field, while members keeps both. Other types are kept
		// only in members.
		if (CT_ScRgbColor.class.isInstance(member)) {
			scrgbClr = (CT_ScRgbColor) member;
		} else if (CT_SRgbColor.class.isInstance(member)) {
			srgbClr = (CT_SRgbColor) member;
		} else if (CT_HslColor.class.isInstance(member)) {
			hslClr = (CT_HslColor) member;
		} else if (CT_SystemColor.class.isInstance(member)) {
			sysClr = (CT_SystemColor) member;
		} else if (CT_SchemeColor.class.isInstance(member)) {
			schemeClr = (CT_SchemeColor) member;
		} else if (CT_PresetColor.class.isInstance(member)) {
			prstClr = (CT_PresetColor) member;
		}
	}

	/**
	 * Get iterator of child.
	 * @return Iterator of current children.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}


	/**
	 * Returns true only for the six types appendMember stores in fields; appendMember itself never
	 * calls this check.
	 */
	public boolean isValidateMember(OfficeElement child) {
		if (CT_ScRgbColor.class.isInstance(child))
			return true;
		if (CT_SRgbColor.class.isInstance(child))
			return true;
		if (CT_HslColor.class.isInstance(child))
			return true;
		if (CT_SystemColor.class.isInstance(child))
			return true;
		if (CT_SchemeColor.class.isInstance(child))
			return true;
		if (CT_PresetColor.class.isInstance(child))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement elem, XmlSerializer out, String name) {
		try {
			CT_CustomColor objectCT_CustomColor = (CT_CustomColor) elem;
			String namespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
			out.startTag(namespace, name);
			
			// If name has been set to null, toString throws a NullPointerException, which the
			// catch below rethrows wrapped.
			out.attribute("", "name", objectCT_CustomColor.name.toString());
			
			Iterator<OfficeElement> objectVector = objectCT_CustomColor.getMembers();
			OfficeElement obj = null;
			// Children are written in the order of members, each under its own getTagName.
			while (objectVector.hasNext()) {
				obj = objectVector.next();
				obj.serialize(obj, out, obj.getTagName());
			}
			out.endTag(namespace, name);

		} catch (Exception e) {
			// Failures are printed to standard error and passed to the caller.
			System.err.println("CT_CustomColor");
			System.err.println(e);
			// When this is thrown, the start tag may already be written without its end tag, since
			// endTag was not reached.
			throw new RuntimeException(e);
		}
	}
	

}
