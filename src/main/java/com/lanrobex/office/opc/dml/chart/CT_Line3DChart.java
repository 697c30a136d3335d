/*
 * Represents a chart element with no attributes whose XML content is only its children.
 * isValidateMember lists the child classes it accepts, among them CT_LineSer, CT_Grouping,
 * CT_DLbls and CT_GapAmount, yet appendMember stores anything. serialize emits the open tag,
 * recurses into each member in insertion order, and closes the tag.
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
 * <p>3-D Line Chart
 * 
 *             A line chart drawn in three dimensions.
 * 
 *             
 */
@NotThreadSafe
public class CT_Line3DChart extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Line3DChart() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * CT_Boolean and CT_UnsignedInt are generic value types, so any member of those classes passes
	 * whichever flag or number it stands for.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_Grouping.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
			return true;
		if(CT_LineSer.class.isAssignableFrom(membercls))
			return true;
		if(CT_DLbls.class.isAssignableFrom(membercls))
			return true;
		if(CT_ChartLines.class.isAssignableFrom(membercls))
			return true;
		if(CT_GapAmount.class.isAssignableFrom(membercls))
			return true;
		if(CT_UnsignedInt.class.isAssignableFrom(membercls))
			return true;
		if(CT_ExtensionList.class.isAssignableFrom(membercls))
			return true;
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_Line3DChart obj = (CT_Line3DChart)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			// The list is a LinkedList whose iterator is fail-fast, so adding or removing members
			// while this loop runs raises ConcurrentModificationException, which the catch prints
			// and rewraps.
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures go to standard error and are rethrown.
			System.err.println("CT_Line3DChart");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
