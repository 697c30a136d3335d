/*
 * Holds border settings (a type, a numeric width and a shadow value) and writes them as one
 * element in the Word namespace. Callers fill the public fields and call serialize with this
 * object. serialize flushes pending output and opens the tag. It then writes each non-null field
 * as an attribute without a namespace, in the order type, width, shadow, followed by any children,
 * and closes the tag.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Border extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String type;
	/**
	 * Written in plain decimal by BigInteger.toString, so a width of 12 appears as width="12".
	 * Negative values are written with a leading minus sign and are not rejected.
	 */
	@Nullable
	public BigInteger width;
	@Nullable
	public String shadow;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Border() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// No child element type is accepted; a null member still fails
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {
			com.lanrobex.office.opc.vml.word.CT_Border elementSelf = (com.lanrobex.office.opc.vml.word.CT_Border) element;
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:word", name);
			// All attributes must come before the child loop because the serializer no longer
			// accepts attributes once content has been written.
			if (elementSelf.type != null) {
				xmlSerializer.attribute("", "type", elementSelf.type.toString());
			}
			if (elementSelf.width != null) {
				xmlSerializer.attribute("", "width", elementSelf.width.toString());
			}
			if (elementSelf.shadow != null) {
				xmlSerializer.attribute("", "shadow", elementSelf.shadow.toString());
			}
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:word", name);
		} catch (Exception ex) {
			// Exceptions are reported on standard error and rethrown.
			System.err.println("CT_Border");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
