/*
 * Holds the child elements of a CT_AccPr node, which isValidateMember accepts when they are
 * CT_Char or CT_CtrlPr instances. serialize writes this element under the tag name its caller
 * passes, in the math namespace. Each child writes its own nested element, so the XML follows list
 * order.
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
public class CT_AccPr extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_AccPr() {
	}
	public boolean isValidateMember(OfficeElement e){
		// Class.isInstance also accepts subclasses and returns false for null, so a null argument
		// falls through to false.
		if(CT_Char.class.isInstance(e))
			return true;
		else if(CT_CtrlPr.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_AccPr element = (CT_AccPr)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			// Failures are printed here and rethrown, including a ClassCastException when e is not
			// a CT_AccPr.
			System.err.println(CT_AccPr.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
