/*
 * Models a chart element carrying a single val attribute, initialized from the formatted string
 * "linear", alongside an ordered child list. serialize writes the start tag under the caller's
 * name, the val attribute when it is non-null, each child in insertion order, and then the end
 * tag. Any failure is printed and wrapped in a RuntimeException.
 */
package com.lanrobex.office.opc.dml.chart;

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
 * CT_TrendlineType
 */
@NotThreadSafe
public class CT_TrendlineType extends OfficeElement{

	public static final long serialVersionUID = -1;

	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("linear");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No child type is accepted: the result is false for any non-null member, and null throws
	 * NullPointerException from getClass().
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_TrendlineType ctTrendlineType = (CT_TrendlineType)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			// Setting val to null is how the attribute is omitted from the output.
			if (ctTrendlineType.val != null)
				xmlSerializer.attribute("", "val", ctTrendlineType.val.toString());

			Iterator<OfficeElement> iter_ctTrendlineType = ctTrendlineType.getMembers();

			while(iter_ctTrendlineType.hasNext()) {
				OfficeElement element = iter_ctTrendlineType.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_TrendlineType");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
