/*
 * Represents a chart element with no attributes whose content is only its child list.
 * isValidateMember reports which child classes it accepts, but appendMember adds any element
 * without running that check. serialize writes the start tag, each child in insertion order, then
 * the end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Legend
 * 
 *             This element specifies the legend and its properties.
 * 
 *             
 */
@NotThreadSafe
public class CT_Legend extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Legend() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Uses isAssignableFrom, so subclasses of a listed type also pass; a null element throws
	 * NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_LegendPos.class.isAssignableFrom(membercls))
			return true;
		if(CT_LegendEntry.class.isAssignableFrom(membercls))
			return true;
		if(CT_Layout.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
			return true;
		if(CT_ShapeProperties.class.isAssignableFrom(membercls))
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
			CT_Legend obj = (CT_Legend)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			// A child such as CT_LegendPos that fails prints its own class name and rethrows; the
			// catch below then prints CT_Legend and wraps again, so standard error shows each
			// level from the failing child outward.
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures go to standard error and are rethrown.
			System.err.println("CT_Legend");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
