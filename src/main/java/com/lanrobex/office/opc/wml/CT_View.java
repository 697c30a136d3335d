/*
 * Holds a required val string and an ordered list of child elements, and writes them through an
 * XmlPull serializer as one element. The output is the start tag, then the val attribute, then
 * each child in append order under the child's own tag name, then the end tag. Callers set val and
 * append children before calling serialize.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_View extends OfficeElement{
    public final static long serialVersionUID = -1l;

    @Nonnull
    public  String val;
    
	/**
	 * Children are kept in append order, which is the order serialize writes them. Nothing here
	 * rejects duplicates or nulls, but a null entry makes serialize throw.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member); 
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false; 
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer ,String tagName ) {
		try {
			CT_View temp = (CT_View)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// A null val throws here; the catch prints and rethrows it and the end tag is never
			// written.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val",temp.val.toString());
			Iterator<OfficeElement> it = temp.getMembers();
			while(it.hasNext()){
				OfficeElement tempChild = it.next();
				tempChild.serialize(tempChild,serializer,tempChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		} catch (Exception ex) {
			System.err.println(CT_View.class.getSimpleName());
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
