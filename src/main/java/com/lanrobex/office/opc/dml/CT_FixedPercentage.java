package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds one required val attribute and accepts no child types.
 */
@NotThreadSafe
public class CT_FixedPercentage extends OfficeElement{

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement>                      members = new LinkedList<OfficeElement>();

	@Nonnull
	public String                                   val;

	public CT_FixedPercentage() {
	}
	public void appendMember(OfficeElement p_member) {
		members.add(p_member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always rejects the member, because no child type is valid here.
	 */
	public boolean isValidateMember(OfficeElement p_member) {
		// throws on a null member
		p_member.getClass();
		return false;

	}

	@Override
	public void serialize(OfficeElement p_element, XmlSerializer p_serializer,
			String p_elementName) {
		try {
			CT_FixedPercentage element = (CT_FixedPercentage)p_element;
			p_serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", p_elementName);
			// val has no default. If it is still null, toString throws, the error is passed to the caller,
			// and the element is left open. Attributes must come before the member loop, since
			// XmlPull accepts them only right after startTag.
			p_serializer.attribute("", "val", element.val.toString());
            
			Iterator<OfficeElement> it;
			it = element.getMembers();
			while (it.hasNext()){
				OfficeElement member = it.next();
				member.serialize(member, p_serializer, member.getTagName());
			}
			p_serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", p_elementName);
		} catch (Exception e) {
			System.err.println("CT_FixedPercentage");
			System.err.println(e);
			throw new IllegalStateException("CT_FixedPercentage", e);
		}
	}

}
