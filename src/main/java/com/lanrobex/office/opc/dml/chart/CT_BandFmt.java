/*
 * Attribute-less chart element that writes its appended children, in insertion order, inside one
 * tag in the chart namespace. isValidateMember accepts CT_UnsignedInt and CT_ShapeProperties
 * instances, the latter from the drawingml package. appendMember adds anything without checking.
 * serialize casts mbr, opens nodeName, delegates to each child's serialize under the child's own
 * tag name, and closes the tag.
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

@NotThreadSafe
public class CT_BandFmt extends OfficeElement {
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
		// isInstance matches subclasses too. A null element fails both tests and gives false.
		if(CT_UnsignedInt.class.isInstance(element)){
			return true;
		}
		
		if(CT_ShapeProperties.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{			
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";

			CT_BandFmt p = (CT_BandFmt)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Output order is append order, so whoever appends decides the order of the
				// written children.
				m.serialize(m, serializer, m.getTagName());
			}
			
			serializer.endTag(uri, nodeName);		
			
		}catch(Exception e){
			System.err.println("CT_BandFmt");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
