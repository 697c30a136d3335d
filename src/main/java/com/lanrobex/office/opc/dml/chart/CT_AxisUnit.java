/*
 * Element whose required numeric val becomes an unqualified attribute on a chart namespace tag,
 * followed by any appended children in insertion order. isValidateMember returns false for every
 * element; appendMember does not consult it. serialize casts mbr, writes the tag, attribute and
 * children, then closes the tag.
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
public class CT_AxisUnit extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	/**
	 * Formatted with Double.toString: 0.5 gives "0.5", 1.0 gives "1.0" and 10000000.0 gives
	 * "1.0E7".
	 */
	@Nonnull
	public Double val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";

			CT_AxisUnit p = (CT_AxisUnit)mbr;
			serializer.startTag(uri, nodeName);
			// A null val throws NullPointerException before any child is written. The catch prints
			// and rethrows it.
			serializer.attribute("", 
					"val", p.val.toString());
			
			Iterator<OfficeElement> it;
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Children write themselves under their own tag names.
				m.serialize(m, serializer, m.getTagName());
			}			

			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_AxisUnit");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
