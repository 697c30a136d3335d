/*
 * Models a chart element that holds only children and writes them through an XmlPull serializer.
 * isValidateMember names the accepted child types, and serialize emits the start tag, each
 * appended member in list order, and the matching end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Legend Entry ( Defines a single legend entry, with its text and formatting.)
 *       
 */
@NotThreadSafe
public class CT_LegendEntry extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LegendEntry() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Each test returns as soon as one matches, so the order of tests affects nothing but speed; a
	 * subclass of a listed type also passes because isAssignableFrom checks the class hierarchy.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_UnsignedInt.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
			return true;
		if(CT_TextBody.class.isAssignableFrom(membercls))
			return true;
		if(CT_ExtensionList.class.isAssignableFrom(membercls))
			return true;
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_LegendEntry obj = (CT_LegendEntry)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			// Closes with the same namespace and name given to startTag; XmlPull serializers throw
			// when an end tag does not pair with the open one.
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LegendEntry");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
