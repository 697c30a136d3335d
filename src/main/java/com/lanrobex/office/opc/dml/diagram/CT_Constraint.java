/*
 * Represents one constraint element that carries eleven attributes and a list of extension-list
 * children, written into the diagram namespace. Fields take defaults through ITypeFormatter from
 * literals such as "self", "all", "none", "0" and "1", except type, which starts unset and must be
 * assigned before serialize. serialize writes every attribute in a fixed order, then each member
 * under its own tag name, then the end tag.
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
public class CT_Constraint extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_OfficeArtExtensionList or a subclass qualifies; appendMember does not call this
	 * check.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Has no default, so it is null until assigned, and serialize then fails at its toString right
	 * after writing the start tag.
	 */
	public @Nonnull String type;
	/**
	 * Written under the attribute name "for", not the field name.
	 */
	public @Nullable String for2=ITypeFormatter.StringFormatter.valueOf("self");
	public @Nullable String forName=ITypeFormatter.StringFormatter.valueOf("");
	public @Nullable String ptType=ITypeFormatter.StringFormatter.valueOf("all");
	public @Nullable String refType=ITypeFormatter.StringFormatter.valueOf("none");
	public @Nullable String refFor=ITypeFormatter.StringFormatter.valueOf("self");
	public @Nullable String refForName=ITypeFormatter.StringFormatter.valueOf("");
	public @Nullable String refPtType=ITypeFormatter.StringFormatter.valueOf("all");
	public @Nullable String op=ITypeFormatter.StringFormatter.valueOf("none");
	/**
	 * val and fact are written with Double.toString, so a value of 1 appears as "1.0" and 0.25
	 * appears as "0.25".
	 */
	public @Nullable Double val=ITypeFormatter.DoubleFormatter.valueOf("0");
	public @Nullable Double fact=ITypeFormatter.DoubleFormatter.valueOf("1");
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_Constraint ct_Constraint=(CT_Constraint)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			// Attributes are written in the order of these lines rather than the field order. None
			// is optional, so any null field aborts the element with a RuntimeException.
			xmlSerializer.attribute("","type",ct_Constraint.type.toString());
			xmlSerializer.attribute("","for",ct_Constraint.for2.toString());
			xmlSerializer.attribute("","forName",ct_Constraint.forName.toString());
			xmlSerializer.attribute("","ptType",ct_Constraint.ptType.toString());
			xmlSerializer.attribute("","refType",ct_Constraint.refType.toString());
			xmlSerializer.attribute("","refFor",ct_Constraint.refFor.toString());
			xmlSerializer.attribute("","refForName",ct_Constraint.refForName.toString());
			xmlSerializer.attribute("","refPtType",ct_Constraint.refPtType.toString());
			xmlSerializer.attribute("","op",ct_Constraint.op.toString());
			xmlSerializer.attribute("","val",ct_Constraint.val.toString());
			xmlSerializer.attribute("","fact",ct_Constraint.fact.toString());
			Iterator<OfficeElement> itr=ct_Constraint.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_Constraint");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
