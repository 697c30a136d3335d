/*
 * Writes a DrawingML main-namespace element with no attributes, as a start tag, any appended
 * children in order, and an end tag. isValidateMember rejects every child, yet appendMember stores
 * anything and serialize writes it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextBulletColorFollowText extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Always false. The getClass call dereferences member, so a null argument throws
	 * NullPointerException instead of returning false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBulletColorFollowText elem = (CT_TextBulletColorFollowText) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				// A child failure is wrapped by the child, then printed with this class name and
				// wrapped again below.
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBulletColorFollowText");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
