/*
 * Writes a DrawingML main-namespace element whose one required attribute, val, comes from an
 * Integer field, followed by any appended children. isValidateMember rejects every child type.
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
public class CT_TextBulletSizePoint extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Required and with no default, so a fresh instance fails serialize until val is set.
	 * Integer.toString writes decimal text: 1200 becomes 1200, and a negative value keeps its
	 * minus sign.
	 */
	public @Nonnull		Integer	val	;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Always false; getClass makes a null argument throw NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBulletSizePoint elem = (CT_TextBulletSizePoint) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			serializer.attribute("", "val", elem.val.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBulletSizePoint");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
