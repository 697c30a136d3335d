package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Java class for CT_CharacterSpacing.
 * 
 */
@NotThreadSafe
public class CT_CharacterSpacing extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Rejects every non-null child; a null child throws from getClass.
	 */
	public boolean isValidateMember(OfficeElement child) {
		child.getClass();
		// no member types are allowed here
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String namespace) {
		try {

			CT_CharacterSpacing obj = (CT_CharacterSpacing) element;

			// namespace is used as the tag's local name; the URI is the wordprocessingml one.
			serializer.startTag(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
					namespace);

			// val is the only attribute. If it is null, the call throws before any child or the
			// end tag is written, and the catch prints and rethrows the error.
			serializer
					.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"val", obj.val.toString());

			// Children are written after the attribute, as XmlSerializer requires.
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement child = iter.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer
					.endTag(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							namespace);
		} catch (Exception e) {
			System.err.println("CT_CharacterSpacing");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
