/*
 * Holds a trendline element as an attribute-free list of children and writes it as one element in
 * the chart namespace. Children are emitted in the order appendMember received them, each under
 * the tag name it reports itself, so output order equals insertion order. isValidateMember lists
 * the accepted child types, among them stringType, shape properties, trendline type, order,
 * period, double, boolean and label elements. Neither appendMember nor serialize consults it.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_Trendline
 */
@NotThreadSafe
public class CT_Trendline extends OfficeElement{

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
	 * Returns true for an instance, or subclass instance, of any listed type and false otherwise,
	 * including for null since isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(stringType.class.isInstance(member)) {
			return true;
		}else if(CT_ShapeProperties.class.isInstance(member)) {
			return true;
		}else if(CT_TrendlineType.class.isInstance(member)) {
			return true;
		}else if(CT_Order.class.isInstance(member)) {
			return true;
		}else if(CT_Period.class.isInstance(member)) {
			return true;
		}else if(CT_Double.class.isInstance(member)) {
			return true;
		}else if(CT_Double.class.isInstance(member)) {
			return true;
		}else if(CT_Double.class.isInstance(member)) {
			return true;
		}else if(CT_Boolean.class.isInstance(member)) {
			return true;
		}else if(CT_Boolean.class.isInstance(member)) {
			return true;
		}else if(CT_TrendlineLbl.class.isInstance(member)) {
			return true;
		}else if(CT_ExtensionList.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			// Serializes obj, not this. A non-CT_Trendline obj throws here and the catch reports
			// it on standard error and rethrows it.
			CT_Trendline ctTrendline = (CT_Trendline)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctTrendline = ctTrendline.getMembers();

			// An empty member list yields just the start and end tags with nothing between them.
			while(iter_ctTrendline.hasNext()) {
				OfficeElement element = iter_ctTrendline.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_Trendline");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
