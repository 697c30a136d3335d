/*
 * Holds the children of a layout element and writes them as XML with no attributes of its own.
 * isValidateMember accepts CT_LayoutTarget, CT_LayoutMode, CT_Double and CT_ExtensionList members
 * or their subclasses, appendMember stores any element, and serialize writes each stored member in
 * the order appended.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Manual Layout
 * 
 *             This element contains the layout information.
 * 
 *             
 */
@NotThreadSafe
public class CT_ManualLayout extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ManualLayout() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Because the check looks only at class, several CT_LayoutMode or CT_Double members all pass,
	 * and nothing here tells one from another; each is distinguished only by the tag name it
	 * reports through getTagName when written.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_LayoutTarget.class.isAssignableFrom(membercls))
			return true;
		if(CT_LayoutMode.class.isAssignableFrom(membercls))
			return true;
		if(CT_LayoutMode.class.isAssignableFrom(membercls))
			return true;
		if(CT_LayoutMode.class.isAssignableFrom(membercls))
			return true;
		if(CT_LayoutMode.class.isAssignableFrom(membercls))
			return true;
		if(CT_Double.class.isAssignableFrom(membercls))
			return true;
		if(CT_Double.class.isAssignableFrom(membercls))
			return true;
		if(CT_Double.class.isAssignableFrom(membercls))
			return true;
		if(CT_Double.class.isAssignableFrom(membercls))
			return true;
		if(CT_ExtensionList.class.isAssignableFrom(membercls))
			return true;
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_ManualLayout obj = (CT_ManualLayout)element;
			// A CT_LayoutTarget child holding its default val would be written nested here as one
			// element with a val attribute, between this start tag and the end tag.
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures go to standard error and are rethrown.
			System.err.println("CT_ManualLayout");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
