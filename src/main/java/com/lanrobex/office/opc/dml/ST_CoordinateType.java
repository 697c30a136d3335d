package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Wraps a single string, which is written as the element text.
 */
@NotThreadSafe
public class ST_CoordinateType extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	@Nonnull
	public String unnamed;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always false. This type declares no valid child elements.
	 */
	public boolean isValidateMember(OfficeElement element) {
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			ST_CoordinateType p = (ST_CoordinateType)mbr;
			Iterator<OfficeElement> it;
			String uri="http://schemas.openxmlformats.org/drawingml/2006/main";
			serializer.startTag(uri, nodeName);
			// A null unnamed throws NullPointerException here. The catch prints and rethrows it,
			// leaving the start tag written and no end tag.
			serializer.text(p.unnamed.toString());

			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				m.serialize(m, serializer, m.getTagName());
			}			

			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("ST_CoordinateType");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
