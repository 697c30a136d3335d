/*
 * Models a chart element with a required numeric val attribute, kept as a Long, and an ordered
 * list of child elements written after that attribute inside one element in the chart namespace.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_UnsignedInt
 */
@NotThreadSafe
public class CT_UnsignedInt extends OfficeElement{

	public static final long serialVersionUID = -1;

	/**
	 * Has no initializer, so it stays null until assigned; serialize then fails on toString and
	 * rethrows the NullPointerException wrapped in a RuntimeException.
	 */
	@Nonnull
	public Long val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_UnsignedInt ctSkip = (CT_UnsignedInt)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			// Unlike the string-valued elements, val is written unconditionally; a value of 42
			// becomes the attribute val="42".
			xmlSerializer.attribute("", "val", ctSkip.val.toString());

			Iterator<OfficeElement> iter_ctSkip = ctSkip.getMembers();

			while(iter_ctSkip.hasNext()) {
				OfficeElement element = iter_ctSkip.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_UnsignedInt");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
