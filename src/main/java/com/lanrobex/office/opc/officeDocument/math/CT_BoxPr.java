/*
 * Holds the property children of a CT_Box node and writes them as one math-namespace element.
 * isValidateMember accepts CT_OnOff, CT_ManualBreak and CT_CtrlPr instances. appendMember does not
 * consult it, so the types and order in members are whatever callers add, and serialize writes
 * them as they are.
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
public class CT_BoxPr extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BoxPr() {
	}
	public boolean isValidateMember(OfficeElement e){
		// Example: a CT_ManualBreak fails the first three CT_OnOff tests and returns true at the
		// fourth. An element of an unlisted class, or null, passes through every test and gets
		// false.
		if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_ManualBreak.class.isInstance(e))
			return true;
		else if(CT_OnOff.class.isInstance(e))
			return true;
		else if(CT_CtrlPr.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_BoxPr element = (CT_BoxPr)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_BoxPr.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
