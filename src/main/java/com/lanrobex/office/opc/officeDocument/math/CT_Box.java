/*
 * Stores the children of a CT_Box node in an insertion-ordered list; isValidateMember expects them
 * to be CT_BoxPr and CT_OMathArg instances. serialize turns the tree rooted here into nested XML
 * by having each child serialize itself between this element's start and end tags.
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
public class CT_Box extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_Box() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_BoxPr.class.isInstance(e))
			return true;
		else if(CT_OMathArg.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Serializes e as tagname in the math namespace, then its members, then the end tag. Errors
	 * are printed to standard error and rethrown.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_Box element = (CT_Box)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				// Each member is passed itself as the first argument, which matches the cast
				// inside its own serialize. It is named by getTagName, not by this element's
				// tagname.
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_Box.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
