/*
 * Attribute-less chart element that writes its appended children, in insertion order, between a
 * start and end tag in the chart namespace. isValidateMember accepts the same types as
 * CT_Area3DChart except CT_GapAmount. appendMember stores any element without checking it.
 * Children serialize themselves under their own tag names, so nesting recurses depth first.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AreaChart extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		
		// A null element fails every isInstance test and ends at false.
		if(CT_Grouping.class.isInstance(element)){
			return true;
		}
		if(CT_Boolean.class.isInstance(element)){
			return true;
		}
		if(CT_AreaSer.class.isInstance(element)){
			return true;
		}
		if(CT_DLbls.class.isInstance(element)){
			return true;
		}
		if(CT_ChartLines.class.isInstance(element)){
			return true;
		}
		
		if(CT_UnsignedInt.class.isInstance(element)){
			return true;
		}
		if(CT_ExtensionList.class.isInstance(element)){
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		
		try{
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";

			CT_AreaChart p = (CT_AreaChart)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// A failure in a child is printed and wrapped by the child, then printed and
				// wrapped again by the catch below.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_AreaChart");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
