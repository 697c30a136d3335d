/*
 * Holds the children of a CT_CtrlPr node, which come from the wml package and which
 * isValidateMember accepts as CT_RPr, CT_MathCtrlIns or CT_MathCtrlDel. serialize wraps those
 * children in one math-namespace element named by its caller. Each child picks its own tag name
 * and writes its own element.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.wml.CT_MathCtrlDel;
import com.lanrobex.office.opc.wml.CT_MathCtrlIns;
import com.lanrobex.office.opc.wml.CT_RPr;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CtrlPr extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_CtrlPr() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_RPr.class.isInstance(e))
			return true;
		else if(CT_MathCtrlIns.class.isInstance(e))
			return true;
		else if(CT_MathCtrlDel.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_CtrlPr element = (CT_CtrlPr)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				// Members are classes from another package, so the namespace they are written in
				// is set by their own serialize, not by the URI used for this element's tags.
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_CtrlPr.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
