/*
 * Serializes a chart element carrying an optional val attribute, preset to a formatted default,
 * together with any appended child elements. serialize writes the attribute first, then every
 * member in insertion order, and turns any failure into a RuntimeException after printing the
 * class name and cause to standard error.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Legend Position ( Specification for the position of the legend within the chart space.)
 *       
 */
@NotThreadSafe
public class CT_LegendPos extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Defaults to "r"; null leaves the attribute out when serialized.
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("r");
	

	@Nonnull
	public List<OfficeElement> members;
	
	/**
	 * Starts with an empty list, so serialize writes only the tag and attribute until members are
	 * appended.
	 */
	public CT_LegendPos() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_LegendPos obj = (CT_LegendPos)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			// Setting val to null drops the attribute entirely rather than writing an empty value;
			// XmlPull also needs attributes before child content, so this must stay ahead of the
			// loop.
			if (obj.val != null) {
				xs.attribute("", "val", obj.val.toString());
			}
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LegendPos");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
