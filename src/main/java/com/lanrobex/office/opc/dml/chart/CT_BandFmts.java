/*
 * Container chart element with no attributes whose children are written, in insertion order,
 * inside one tag in the chart namespace. isValidateMember accepts only CT_BandFmt instances, and
 * appendMember does not consult it. serialize casts mbr, opens nodeName, lets each child write
 * itself under its own tag name and closes the tag.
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
public class CT_BandFmts extends OfficeElement {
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
		// A null element fails the test and returns false.
		if(CT_BandFmt.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{			
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";
 				
			CT_BandFmts p = (CT_BandFmts)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Each CT_BandFmt child in turn writes its own children, so output nests depth
				// first.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_BandFmts");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
