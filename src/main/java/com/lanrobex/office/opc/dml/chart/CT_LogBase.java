/*
 * Writes a chart element whose required numeric val becomes its val attribute, followed by any
 * appended child elements.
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
 * <p>Logarithm Base
 * 
 *             The base of the logarithmic scale of an axis.
 * 
 *             
 */
@NotThreadSafe
public class CT_LogBase extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Must be non-null before serialize; it is written with Double.toString, so a base of 10
	 * appears as val="10.0" and 2.5 as val="2.5".
	 */
	@Nonnull
	public Double val;
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LogBase() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			// The given element is cast and written, not this; the member loop below passes the
			// same object as both receiver and argument.
			CT_LogBase obj = (CT_LogBase)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			xs.attribute("", "val", obj.val.toString());
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LogBase");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
