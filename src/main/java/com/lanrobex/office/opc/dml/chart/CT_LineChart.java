/*
 * Builds the XML for a line chart element from an ordered list of child elements and has no
 * attributes of its own. isValidateMember tells which classes may be children, appendMember adds
 * them without that check, and serialize writes them in insertion order between start and end tags
 * in the chart namespace.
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
 * <p>Line Chart
 * 
 *             The line chart is a standard line chart.
 * 
 *             
 */
@NotThreadSafe
public class CT_LineChart extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LineChart() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * The test is by class only, so it cannot tell which role an element fills or how many times
	 * it appears; child order and count come solely from the order of appendMember calls.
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
		if(CT_ChartLines.class.isAssignableFrom(membercls))
			return true;
		if(CT_UpDownBars.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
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
			CT_LineChart obj = (CT_LineChart)element;
			// The namespace URI here and in endTag must match; name comes from the caller, so a
			// parent chooses the tag this element is written under.
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures are printed to standard error and rethrown.
			System.err.println("CT_LineChart");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
