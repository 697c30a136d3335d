/*
 * Holds the children of a CT_BorderBox node, which isValidateMember checks to be CT_BorderBoxPr
 * and CT_OMathArg instances, and serializes them into one math-namespace element. Nothing stops
 * other types from being appended, because isValidateMember is only a test that callers can make
 * before calling appendMember.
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
public class CT_BorderBox extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BorderBox() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_BorderBoxPr.class.isInstance(e))
			return true;
		else if(CT_OMathArg.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_BorderBox element = (CT_BorderBox)e;
			// startTag must come before the loop so that each member's element is written as a
			// child of this one; endTag closes it only after every member has returned.
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			// Exceptions are reported and passed on unchecked, so the caller does not go on
			// with output whose end tag is missing.
			System.err.println(CT_BorderBox.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
