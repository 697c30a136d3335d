/*
 * Holds six optional string attributes and a list of children; the last CT_AdjPoint2D appended is
 * also kept in pos. serialize writes the non-null attributes, then every child in insertion order.
 * pos therefore adds nothing to the output, and a point is written once, through members.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_XYAdjustHandle extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	@Nullable
	public String gdRefX;

	@Nullable
	public String minX;

	@Nullable
	public String maxX;

	@Nullable
	public String gdRefY;

	@Nullable
	public String minY;

	@Nullable
	public String maxY;

	/**
	 * Refers to the most recently appended CT_AdjPoint2D. Appending two points leaves both in
	 * members and pos on the second. It stays null if no point was appended.
	 */
	public CT_AdjPoint2D pos;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
		if(CT_AdjPoint2D.class.isInstance(officeElement)){
			pos = (CT_AdjPoint2D)officeElement;
		}
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if(CT_AdjPoint2D.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			CT_XYAdjustHandle p = (CT_XYAdjustHandle)mbr;
			Iterator<OfficeElement> it;
			String uri="http://schemas.openxmlformats.org/drawingml/2006/main";
			// Attributes are written as raw strings in the fixed order gdRefX, minX, maxX, gdRefY,
			// minY, maxY, and null ones are skipped. They must precede the children, because
			// XmlPull rejects attributes after element content.
			serializer.startTag(uri, nodeName);
			if(p.gdRefX != null){
				serializer.attribute("", 
						"gdRefX", p.gdRefX.toString());
			}
			if(p.minX != null){
				serializer.attribute("", 
						"minX", p.minX.toString());
			}
			if(p.maxX != null){
				serializer.attribute("", 
						"maxX", p.maxX.toString());
			}
			if(p.gdRefY != null){
				serializer.attribute("", 
						"gdRefY", p.gdRefY.toString());
			}
			if(p.minY != null){
				serializer.attribute("", 
						"minY", p.minY.toString());
			}
			if(p.maxY != null){
				serializer.attribute("", 
						"maxY", p.maxY.toString());
			}

			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Children are written in append order whatever their type, so a point appended
				// after other members is written after them.
				m.serialize(m, serializer, m.getTagName());
			}			

			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			System.err.println("CT_XYAdjustHandle");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
