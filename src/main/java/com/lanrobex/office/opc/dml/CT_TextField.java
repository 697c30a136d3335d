/*
 * Writes a DrawingML main-namespace text field element with a required id attribute, an optional
 * type attribute and any appended children. isValidateMember accepts character properties,
 * paragraph properties and a string type, but appendMember stores any element and serialize writes
 * all of them in append order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextField extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Required; a null id throws NullPointerException at toString after the start tag is out, and
	 * the catch prints the class name and rethrows.
	 */
	public @Nonnull		String	id	;
	/**
	 * Optional; starts null, and serialize omits the type attribute while it is null.
	 */
	public @Nullable		String	type	=	null;
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Subclasses also pass because isInstance is used; null yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_TextCharacterProperties.class.isInstance(member))
			return true;
		if(CT_TextParagraphProperties.class.isInstance(member))
			return true;
		if(stringType.class.isInstance(member))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			CT_TextField elem = (CT_TextField) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			// Both attributes are unqualified. With id set and type null, the start tag carries
			// only id.
			serializer.attribute("", "id", elem.id.toString());
			if (elem.type != null)
				serializer.attribute("", "type", elem.type.toString());
			
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextField");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
