/*
 * Holds a required val string plus child elements and serializes them as one element in the chart
 * namespace. serialize writes val without a null check, then each appended member in order, then
 * closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>Label Alignment. The val attribute controls the horizontal alignment
 *       of the tick mark labels.
 *     </p>
 *       
 */
@NotThreadSafe
public class CT_LblAlgn extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Has no default and must be set before serialize; left null, the toString call throws a
	 * NullPointerException that the catch prints and rethrows wrapped in a RuntimeException.
	 */
	@Nonnull
	public String val;
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LblAlgn() {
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
			CT_LblAlgn obj = (CT_LblAlgn)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			xs.attribute("", "val", obj.val.toString());
			
			// Each child names its own tag via getTagName and writes itself, so nesting depth
			// follows the object tree.
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LblAlgn");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
