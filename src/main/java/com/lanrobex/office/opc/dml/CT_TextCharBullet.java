/*
 * Writes a DrawingML main-namespace element whose single required attribute holds the bullet text
 * from char2, then any appended children. isValidateMember rejects every child type, although
 * appendMember does not check it.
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
public class CT_TextCharBullet extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Must be non-null before serialize. The text is written under the attribute name char,
	 * exactly as stored.
	 */
	public @Nonnull		String	char2	;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Always false; getClass throws NullPointerException on a null member.
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextCharBullet elem = (CT_TextCharBullet) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			// A null char2 throws here after the start tag is already written; the catch prints
			// the class name and rethrows, leaving the element unclosed.
			serializer.attribute("", "char", elem.char2.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextCharBullet");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
