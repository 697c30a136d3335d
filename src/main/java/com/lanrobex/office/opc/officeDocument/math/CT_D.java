/*
 * Stores the children of a CT_D node, which isValidateMember limits to CT_DPr and CT_OMathArg
 * instances, and writes them out as nested XML in the math namespace. The list is public and
 * unchecked, so callers decide its content, and serialize follows the list as it stands at the
 * moment of the call.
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
public class CT_D extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_D() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_DPr.class.isInstance(e))
			return true;
		else if(CT_OMathArg.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Writes the start tag, the members in insertion order, then the end tag. A cast failure or
	 * serializer error is printed and rethrown.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_D element = (CT_D)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				// With no members the loop is skipped, and only an empty element is written, with
				// the start tag followed directly by the end tag.
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_D.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
