/*
 * Represents a chart up/down bar element with no attributes. Its children are written in insertion
 * order inside one element in the chart namespace, and shape properties are the one child type
 * isValidateMember recognizes.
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

/**
 * CT_UpDownBar
 */
@NotThreadSafe
public class CT_UpDownBar extends OfficeElement{

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * True for a CT_ShapeProperties instance or subclass; false for null and for any other type.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_ShapeProperties.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			// Serializes obj rather than this, so any CT_UpDownBar may be passed as obj; any other
			// type fails the cast and is reported and rethrown.
			CT_UpDownBar ctUpDownBar = (CT_UpDownBar)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctUpDownBar = ctUpDownBar.getMembers();

			while(iter_ctUpDownBar.hasNext()) {
				OfficeElement element = iter_ctUpDownBar.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_UpDownBar");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
