/*
 * Holds four optional string settings for wrapping (type, side, anchorx and anchory) and writes
 * them as one element in the Word namespace. serialize flushes pending output, opens the tag with
 * the caller's name, and adds an attribute without a namespace for each non-null field. It then
 * writes appended children in list order and closes the tag. A field left null is omitted, so a
 * CT_Wrap with no fields set and no children produces a bare element.
 */
package com.lanrobex.office.opc.vml.word;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Wrap extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String type;
	@Nullable
	public String side;
	@Nullable
	public String anchorx;
	@Nullable
	public String anchory;
	@Nonnull
	public List<OfficeElement> members;

	public CT_Wrap() {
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
			// Reads the fields from the element argument rather than this. A non-CT_Wrap argument
			// ends in a ClassCastException, which the catch wraps.
			com.lanrobex.office.opc.vml.word.CT_Wrap elementSelf = (com.lanrobex.office.opc.vml.word.CT_Wrap) element;
			xmlSerializer.flush();
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:word", name);
			// Values are written exactly as stored. Nothing checks them against a set of allowed
			// values, so any string, including an empty one, reaches the output.
			if (elementSelf.type != null) {
				xmlSerializer.attribute("", "type", elementSelf.type.toString());
			}
			if (elementSelf.side != null) {
				xmlSerializer.attribute("", "side", elementSelf.side.toString());
			}
			if (elementSelf.anchorx != null) {
				xmlSerializer.attribute("", "anchorx", elementSelf.anchorx.toString());
			}
			if (elementSelf.anchory != null) {
				xmlSerializer.attribute("", "anchory", elementSelf.anchory.toString());
			}
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:word", name);
		} catch (Exception ex) {
			System.err.println("CT_Wrap");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
