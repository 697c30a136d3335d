/*
 * Writes a DrawingML main-namespace element carrying one required val attribute, taken verbatim
 * from a String field, followed by any appended children. isValidateMember accepts no child type,
 * though appendMember stores any element.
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
public class CT_TextBulletSizePercent extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Must be set before serialize; with val null, toString throws, the catch prints the class
	 * name and rethrows the exception, and no end tag is written.
	 */
	public @Nonnull		String	val	;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement member) {
		// Always false; a null member makes getClass throw NullPointerException.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextBulletSizePercent elem = (CT_TextBulletSizePercent) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			// val is already text, so no parsing or range check happens here; whatever is stored,
			// for example 75, goes out unchanged as an unqualified val attribute.
			serializer.attribute("", "val", elem.val.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextBulletSizePercent");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
