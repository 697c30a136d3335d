/*
 * Represents a trendline label element with no attributes, just child elements such as layout,
 * text, number format, shape properties and text body, written between a start and end tag in the
 * chart namespace. serialize hands each child to its own serialize, passing the child as both
 * receiver and argument, so nested elements are written depth first in insertion order.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_TrendlineLbl
 */
@NotThreadSafe
public class CT_TrendlineLbl extends OfficeElement{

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
	 * Accepts CT_Layout, CT_Tx, CT_NumFmt, CT_ShapeProperties, CT_TextBody and CT_ExtensionList
	 * instances, subclasses included; null and any other type give false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_Layout.class.isInstance(member)) {
			return true;
		}else if(CT_Tx.class.isInstance(member)) {
			return true;
		}else if(CT_NumFmt.class.isInstance(member)) {
			return true;
		}else if(CT_ShapeProperties.class.isInstance(member)) {
			return true;
		}else if(CT_TextBody.class.isInstance(member)) {
			return true;
		}else if(CT_ExtensionList.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_TrendlineLbl ctTrendlineLbl = (CT_TrendlineLbl)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctTrendlineLbl = ctTrendlineLbl.getMembers();

			while(iter_ctTrendlineLbl.hasNext()) {
				OfficeElement element = iter_ctTrendlineLbl.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			// Also reached when a nested child throws. If that child is one of these classes, its
			// own handler prints first, so a failure several levels deep is printed and wrapped
			// once per level.
			System.err.println("CT_TrendlineLbl");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
