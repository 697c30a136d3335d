/*
 * Models a definition header with the attributes uniqueId, an optional minVer, defStyle and an
 * integer resId. Its children may be CT_Name, CT_Description, CT_Categories or an extension list.
 * serialize writes the attributes in that order, skipping minVer when it is null, then the
 * children in insertion order.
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
public class CT_DiagramDefinitionHeader extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts the four listed types and their subclasses. Unlike CT_DiagramDefinition, it has no
	 * entries for sample data or layout nodes.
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
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Unlike uniqueId in CT_DiagramDefinition, this one has no default and must be set before
	 * serialize.
	 */
	public @Nonnull String uniqueId;
	public @Nullable String minVer;
	public @Nullable String defStyle=ITypeFormatter.StringFormatter.valueOf("");
	/**
	 * Written with Integer.toString, so a value of 0 is written as "0" and -3 as "-3".
	 */
	public @Nullable Integer resId=ITypeFormatter.IntegerFormatter.valueOf("0");
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		// Any exception is printed and rethrown, so a partly written header can be left without its
		// end tag.
		try {
			CT_DiagramDefinitionHeader ct_DiagramDefinitionHeader=(CT_DiagramDefinitionHeader)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			xmlSerializer.attribute("","uniqueId",ct_DiagramDefinitionHeader.uniqueId.toString());
			if (ct_DiagramDefinitionHeader.minVer!=null) {
				xmlSerializer.attribute("","minVer",ct_DiagramDefinitionHeader.minVer.toString());
			}
			xmlSerializer.attribute("","defStyle",ct_DiagramDefinitionHeader.defStyle.toString());
			// resId is written after defStyle and is not optional, so setting it to null makes
			// serialization fail.
			xmlSerializer.attribute("","resId",ct_DiagramDefinitionHeader.resId.toString());
			Iterator<OfficeElement> itr=ct_DiagramDefinitionHeader.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_DiagramDefinitionHeader");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
