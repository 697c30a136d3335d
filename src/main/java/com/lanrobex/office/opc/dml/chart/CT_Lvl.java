/*
 * Represents a chart element that is only a list of children, accepting CT_StrVal members per
 * isValidateMember, and serializes them in insertion order inside a start and end tag in the chart
 * namespace.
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
 * <p>Level ( A list of string values forming one level of labels.)
 *       
 */
@NotThreadSafe
public class CT_Lvl extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Lvl() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Only CT_StrVal or its subclasses return true; an element of any other class returns false.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_StrVal.class.isAssignableFrom(membercls))
			return true;
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_Lvl obj = (CT_Lvl)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			// Each member is written in the order appended, so its position in this list is its
			// position in the output.
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures go to standard error and are rethrown.
			System.err.println("CT_Lvl");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
