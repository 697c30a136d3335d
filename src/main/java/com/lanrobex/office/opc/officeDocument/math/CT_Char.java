/*
 * Represents an element with a required val attribute and no children that isValidateMember
 * accepts. serialize writes the start tag, then val as a math-namespace attribute, then any
 * members that were added directly, then the end tag.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Char extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**
	 * Required, because serialize calls toString on it. A null val throws and is reported on
	 * standard error and rethrown.
	 */
	@Nonnull public String val;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_Char() {
	}
	public boolean isValidateMember(OfficeElement e){
		return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			// The cast comes before startTag, so an argument of the wrong type fails before
			// anything reaches the serializer.
			CT_Char element = (CT_Char)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			// Written right after startTag, because attributes are only allowed before the
			// element's content; toString on a String returns the same value.
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/math", "val", element.val.toString());
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_Char.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
