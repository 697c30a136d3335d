/*
 * Holds one chart element with an optional val attribute, which starts as the formatted string
 * "cross", plus an ordered list of child elements, and writes it to an XmlPull serializer.
 * serialize opens a tag named by the caller and adds val when it is non-null. It then lets each
 * child write itself under its own tag name in insertion order, and closes the tag.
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
 * CT_TickMark
 */
@NotThreadSafe
public class CT_TickMark extends OfficeElement{

	public static final long serialVersionUID = -1;

	/**
	 * Null leaves the val attribute out entirely rather than writing an empty one.
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("cross");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Never accepts a member: any non-null argument yields false, and a null argument throws
	 * NullPointerException from getClass().
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_TickMark ctTickMark = (CT_TickMark)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			if (ctTickMark.val != null) {
				xmlSerializer.attribute("", "val", ctTickMark.val.toString());
			}

			Iterator<OfficeElement> iter_ctTickMark = ctTickMark.getMembers();

			while(iter_ctTickMark.hasNext()) {
				OfficeElement element = iter_ctTickMark.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			// Any exception, including a failed cast, is printed to standard error and rethrown.
			System.err.println("CT_TickMark");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
