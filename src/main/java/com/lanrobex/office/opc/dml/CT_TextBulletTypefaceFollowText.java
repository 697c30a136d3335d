/*
 * Writes an attribute-less DrawingML main-namespace element as a start tag, the appended children
 * in order, and an end tag. isValidateMember accepts no child, but appendMember stores every
 * element it is given.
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
public class CT_TextBulletTypefaceFollowText extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Returns false for any non-null member; getClass throws NullPointerException when member is
	 * null.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBulletTypefaceFollowText elem = (CT_TextBulletTypefaceFollowText) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				// Children are written under their own tag names; a failing child is printed,
				// wrapped, then caught and wrapped again below.
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBulletTypefaceFollowText");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
