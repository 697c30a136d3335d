/*
 * Represents a CT_BarPr node as a list of children that isValidateMember accepts as CT_TopBot or
 * CT_CtrlPr. They are written as one math-namespace element whose content is each child's own
 * serialized element, in list order.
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
public class CT_BarPr extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	/**
	 * The iterator runs over the live list, so adding to members while serialize walks it makes
	 * the next step throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_BarPr() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_TopBot.class.isInstance(e))
			return true;
		else if(CT_CtrlPr.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			// The cast uses e rather than this, so the members written are those of the element
			// passed in; an argument of another type ends in the catch.
			CT_BarPr element = (CT_BarPr)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_BarPr.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
