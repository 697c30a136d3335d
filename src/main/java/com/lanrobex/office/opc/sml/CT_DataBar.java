/*
 * Models a data bar element with three defaulted attributes and CT_Cfvo or CT_Color children,
 * writing it through an XmlPull XmlSerializer. serialize always writes minLength, maxLength and
 * showValue, then serializes members in insertion order before closing the tag. Errors are printed
 * to standard error and rethrown as RuntimeException.
 */
package com.lanrobex.office.opc.sml;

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
public class CT_DataBar extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * @Description : minLength
	 */
	@Nullable()
	public Long minLength = ITypeFormatter.LongFormatter.valueOf("10");

	/**
	 * @Description : maxLength
	 */
	@Nullable()
	public Long maxLength = ITypeFormatter.LongFormatter.valueOf("90");

	/**
	 * @Description : showValue
	 */
	@Nullable()
	public Boolean showValue = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nonnull()
	public List<OfficeElement> members;

	public CT_DataBar() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Accepts CT_Cfvo and CT_Color instances, subclasses included; null and other types return
	 * false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_Cfvo.class.isInstance(m)) {
			return true;
		} else if (CT_Color.class.isInstance(m)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			CT_DataBar e = (CT_DataBar) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// minLength and maxLength are written independently, with no check that minLength
			// stays at or below maxLength; their defaults come from "10" and "90". Setting either
			// to null makes toString throw NullPointerException after the start tag.
			serializer.attribute("", "minLength", e.minLength.toString());
			serializer.attribute("", "maxLength", e.maxLength.toString());
			serializer.attribute("", "showValue", e.showValue.toString());
			
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		} catch (Exception ex) {
			System.err.println("CT_DataBar");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
