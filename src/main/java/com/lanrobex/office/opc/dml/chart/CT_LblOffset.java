/*
 * Serializes an element in the chart namespace carrying an optional val attribute and any appended
 * children. The val field starts with a formatted default that serialize writes unless it is set
 * to null, and children follow in the order appendMember added them.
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
 * <p>Label Offset. Specifies the offset of the labels from the axis; defaults to 100%.
 *       
 */
@NotThreadSafe
public class CT_LblOffset extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Defaults to "100%"; null leaves the attribute out when serialized.
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("100%");
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LblOffset() {
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	/**
	 * Returns a live iterator over members; calling remove through it deletes from the list
	 * itself.
	 */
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
			// The passed element, not this, is what gets written; passing another OfficeElement
			// subtype fails the cast, and the ClassCastException is caught, printed and rethrown
			// as a RuntimeException.
			CT_LblOffset obj = (CT_LblOffset)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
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
			System.err.println("CT_LblOffset");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
