/*
 * Keeps an ordered list of child elements for a CT_Acc node and writes them out as XML. Children
 * are added through appendMember or through the public members list. isValidateMember reports
 * whether a child is a CT_AccPr or CT_OMathArg instance. serialize opens a math-namespace tag and
 * lets each child write its own element nested inside, then closes the tag.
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
public class CT_Acc extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * Adds e without calling isValidateMember, so any element is kept, null included; a null
	 * member throws when serialize reaches it.
	 */
	public void appendMember(OfficeElement e){
		members.add(e);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	
	public CT_Acc() {
	}
	public boolean isValidateMember(OfficeElement e){
		if(CT_AccPr.class.isInstance(e))
			return true;
		else if(CT_OMathArg.class.isInstance(e))
			return true;
		else
			return false;
	}

	/**
	 * Writes e, cast to CT_Acc, as tagname, followed by its members in insertion order. Any
	 * exception is printed to standard error and rethrown.
	 */
	@Override
	public void serialize(OfficeElement e, XmlSerializer s,String tagname){
		try {
			CT_Acc element = (CT_Acc)e;
			s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
			for(Iterator<OfficeElement> _iter = element.getMembers();_iter.hasNext();){
				OfficeElement temp = _iter.next();
				temp.serialize(temp, s, temp.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", tagname);
		} catch (Exception e1) {
			System.err.println(CT_Acc.class.getSimpleName());
			System.err.println(e1);
			throw new RuntimeException(e1);
		}
	}
}
