/*
 * Models a chart element whose only attribute, val, starts as the formatted string "days", and
 * whose children are kept in the order they are appended. serialize emits the start tag in the
 * chart namespace with the caller's name, then the val attribute if it is set. It then writes each
 * child through its own serialize and getTagName, followed by the matching end tag.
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
 * CT_TimeUnit
 */
@NotThreadSafe
public class CT_TimeUnit extends OfficeElement{

	public static final long serialVersionUID = -1;

	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("days");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Rejects every non-null member; passing null throws NullPointerException before the return.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_TimeUnit ctTimeUnit = (CT_TimeUnit)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			if (ctTimeUnit.val != null) {
				xmlSerializer.attribute("", "val", ctTimeUnit.val.toString());
			}

			Iterator<OfficeElement> iter_ctTimeUnit = ctTimeUnit.getMembers();

			while(iter_ctTimeUnit.hasNext()) {
				OfficeElement element = iter_ctTimeUnit.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			// Any failure, checked or unchecked, is printed and then wrapped in an unchecked
			// RuntimeException, which is why serialize declares no exceptions.
			System.err.println("CT_TimeUnit");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
