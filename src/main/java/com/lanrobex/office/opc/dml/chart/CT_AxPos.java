/*
 * Element whose required string val is written as an unqualified attribute on a tag in the chart
 * namespace, followed by any appended children. isValidateMember returns false for every element,
 * while appendMember stores what it receives without checking. Any stored children are still
 * written after the attribute.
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
public class CT_AxPos extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	/**
	 * Written verbatim through toString. No check against a set of allowed values is made here.
	 */
	@Nonnull
	public String val;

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

			
			CT_AxPos p = (CT_AxPos)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			// val is required and written unqualified. A null throws NullPointerException,
			// which is printed and rethrown.
			serializer.attribute("", 
					"val", p.val.toString());

			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Each child writes itself under its own tag name.
				m.serialize(m, serializer, m.getTagName());
			}			

			serializer.endTag(uri, nodeName);		
			
		}catch(Exception e){
			System.err.println("CT_AxPos");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
