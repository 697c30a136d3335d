package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with a required id and an optional displacedByCustomXml attribute, followed by its
 * children in append order.
 */
@NotThreadSafe
public class CT_MarkupRange extends OfficeElement {
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagsapce) {
		try {
			CT_MarkupRange collection = (CT_MarkupRange) element;
			String sapce = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String tag = tagsapce;
			serializer.startTag(sapce, tag);
			// All attributes are written before the child loop, because XmlSerializer allows them
			// only directly after startTag. A null id throws here; the exception is printed to
			// standard error and rethrown and the end tag is skipped.
			serializer.attribute(sapce, "id", collection.id.toString());
			// optional attribute, written only when set
			if (collection.displacedByCustomXml != null) {
				serializer.attribute(sapce, "displacedByCustomXml",
						collection.displacedByCustomXml.toString());
			}
			Iterator<OfficeElement> mIterator = collection.getMembers();
            while(mIterator.hasNext()){
            	OfficeElement e = mIterator.next();
            	e.serialize(e, serializer, e.getTagName());
            }
			serializer.endTag(sapce, tag);
		} catch (Exception e) {
			System.err.println("CT_MarkupRange");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

	public static final long serialVersionUID = -1L;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Nonnull
	public String id;

	@Nullable
	public String displacedByCustomXml;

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
