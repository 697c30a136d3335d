package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with one required val attribute, followed by its children in append order.
 */
@NotThreadSafe
public class CT_MailMergeDataType extends OfficeElement {
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagsapce) {
		try {
			CT_MailMergeDataType collection = (CT_MailMergeDataType) element;
			String sapce = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String tag = tagsapce;
			serializer.startTag(sapce, tag);
			// This must come before the child loop, because XmlSerializer accepts attributes only
			// directly after startTag. A null val throws here; the end tag is then not written and
			// the error is printed to standard error and rethrown.
			serializer.attribute(sapce, "val", collection.val.toString());
			Iterator<OfficeElement> mIterator = collection.getMembers();
            while(mIterator.hasNext()){
            	OfficeElement e = mIterator.next();
            	e.serialize(e, serializer, e.getTagName());
            }
			serializer.endTag(sapce, tag);
		} catch (Exception e) {
			System.err.println("CT_MailMergeDataType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nonnull
	public String val;

	public void appendMember(OfficeElement paramOfficeElement) {
		this.members.add(paramOfficeElement);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Accepts no member type. A null argument throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement e) {
		e.getClass();
		return false;
	}

}
