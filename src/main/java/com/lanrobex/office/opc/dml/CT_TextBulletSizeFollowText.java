/*
 * Writes an attribute-less DrawingML main-namespace element: a start tag, any appended children in
 * append order, then an end tag. No child type passes isValidateMember, but appendMember does not
 * consult it.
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
public class CT_TextBulletSizeFollowText extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Returns false for every member. Because getClass dereferences member, a null argument raises
	 * NullPointerException rather than returning false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBulletSizeFollowText elem = (CT_TextBulletSizeFollowText) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				// Each child uses its own tag name; a child error is printed, wrapped, then caught
				// and wrapped again below.
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBulletSizeFollowText");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
