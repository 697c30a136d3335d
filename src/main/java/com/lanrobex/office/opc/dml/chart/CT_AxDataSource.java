/*
 * Attribute-less chart element that writes whatever children were appended, in insertion order,
 * inside one tag in the chart namespace. isValidateMember accepts the string reference, numeric
 * reference, literal numeric, literal string and multi-level string types listed. appendMember
 * does not check it. serialize casts mbr, opens nodeName, lets each child write itself under its
 * own tag name and closes the tag.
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
public class CT_AxDataSource extends OfficeElement {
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
		// Any instance of these types, including subclasses, returns true; null and any other type
		// return false.
		if(CT_MultiLvlStrRef.class.isInstance(element)){
			return true;
		}
		if(CT_NumRef.class.isInstance(element)){
			return true;
		}
		if(CT_NumData.class.isInstance(element)){
			return true;
		}
		if(CT_StrRef.class.isInstance(element)){
			return true;
		}
		if(CT_StrData.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			String uri="http://schemas.openxmlformats.org/drawingml/2006/chart";

			CT_AxDataSource p = (CT_AxDataSource)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Children are written in the order they were appended, and no check limits how
				// many there are.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_AxDataSource");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
