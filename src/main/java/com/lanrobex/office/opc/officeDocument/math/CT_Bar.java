/*
 * Keeps the children of a CT_Bar node in a list and writes them out as nested XML;
 * isValidateMember expects them to be CT_BarPr and CT_OMathArg instances. serialize opens a
 * math-namespace tag named by its caller and recurses into each member under the member's own tag
 * name. It then closes the tag.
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
public class CT_Bar extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_Bar() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_BarPr.class.isInstance(e))
			return true;
		else if(CT_OMathArg.class.isInstance(e))
			return true;
		else
			return false;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_Bar element = (CT_Bar)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				// When a member is one of these classes and fails, its RuntimeException is caught
				// here as well, so each enclosing level prints its class name and wraps the
				// exception once more.
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_Bar.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
