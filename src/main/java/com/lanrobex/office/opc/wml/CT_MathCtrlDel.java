package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.dateTimeType;

import java.math.BigInteger;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with a required id and author, an optional date, and then its children in append order.
 */
@NotThreadSafe
public class CT_MathCtrlDel extends OfficeElement {
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagsapce) {
		try {
			CT_MathCtrlDel collection = (CT_MathCtrlDel) element;
			String sapce = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String tag = tagsapce;
			serializer.startTag(sapce, tag);
			// BigInteger.toString writes the decimal form, so 42 becomes "42". A null id or author
			// throws here; the end tag is not written and the error is printed and rethrown.
			serializer.attribute(sapce, "id", collection.id.toString());
			serializer.attribute(sapce, "author", collection.author.toString());
			// optional attribute, written only when set
			if (collection.date != null) {
				// The date is written as ISO date-time text (yyyy-MM-dd'T'HH:mm:ss).
				serializer.attribute(sapce, "date", dateTimeType.format(collection.date));
			}
			Iterator<OfficeElement> mIterator = collection.getMembers();
            while(mIterator.hasNext()){
            	OfficeElement e = mIterator.next();
            	e.serialize(e, serializer, e.getTagName());
            }
			serializer.endTag(sapce, tag);
		} catch (Exception e) {
			System.err.println("CT_MathCtrlDel");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nonnull
	public BigInteger id;

	@Nonnull
	public String author;

	@Nullable
	public Date date;

	public void appendMember(OfficeElement paramOfficeElement) {
		this.members.add(paramOfficeElement);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Accepts CT_RPr and its subclasses. A null argument returns false because isInstance(null) is
	 * false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		Class<CT_RPr> rPrcl = CT_RPr.class;
		if(rPrcl.isInstance(e)){
			return true;
		}
		return false;
	}

}
