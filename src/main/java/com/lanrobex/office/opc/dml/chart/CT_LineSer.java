/*
 * Represents a line series element made purely of children, with no attribute of its own, and
 * writes it to XML. Children are added unchecked with appendMember, while isValidateMember
 * separately reports whether a class is one of the accepted parts, such as CT_SerTx, CT_Marker,
 * CT_DPt, CT_Trendline and the data source types. serialize emits them in the order they were
 * appended.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Line Series
 * 
 *             A single series of a line chart.
 * 
 *             
 */
@NotThreadSafe
public class CT_LineSer extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LineSer() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Membership is by class hierarchy only; a CT_NumDataSource member passes, and so would a
	 * subclass of it. List order is not checked here.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		if(CT_UnsignedInt.class.isAssignableFrom(membercls))
			return true;
		if(CT_UnsignedInt.class.isAssignableFrom(membercls))
			return true;
		if(CT_SerTx.class.isAssignableFrom(membercls))
			return true;
		if(CT_ShapeProperties.class.isAssignableFrom(membercls))
			return true;
		if(CT_Marker.class.isAssignableFrom(membercls))
			return true;
		if(CT_DPt.class.isAssignableFrom(membercls))
			return true;
		if(CT_DLbls.class.isAssignableFrom(membercls))
			return true;
		if(CT_Trendline.class.isAssignableFrom(membercls))
			return true;
		if(CT_ErrBars.class.isAssignableFrom(membercls))
			return true;
		if(CT_AxDataSource.class.isAssignableFrom(membercls))
			return true;
		if(CT_NumDataSource.class.isAssignableFrom(membercls))
			return true;
		if(CT_Boolean.class.isAssignableFrom(membercls))
			return true;
		if(CT_ExtensionList.class.isAssignableFrom(membercls))
			return true;
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_LineSer obj = (CT_LineSer)element;
			// startTag is written before any child can fail, so a failure in a child leaves the
			// open tag in the serializer without its end tag.
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Failures go to standard error and are rethrown.
			System.err.println("CT_LineSer");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
