/*
 * Represents a value axis element: no attributes, only an ordered list of children of the types
 * isValidateMember lists, such as CT_Scaling, CT_AxPos, CT_TickMark, CT_Crosses and CT_DispUnits.
 * serialize writes them between a start and end tag in the chart namespace, each under its own tag
 * name and in the order appendMember received them. isValidateMember tells which child types
 * belong here, but appendMember stores whatever it is given, so type and order checks are left to
 * the caller.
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
 * CT_ValAx
 */
@NotThreadSafe
public class CT_ValAx extends OfficeElement{

	public static final long serialVersionUID = -1;

	/**
	 * Insertion order is output order, so children must be appended in the sequence the axis
	 * element is meant to contain them.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member){
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Tests the member against each listed type with isInstance and returns true at the first
	 * match. For example, a CT_TickMark passes at its branch, while null or a CT_Tx falls through
	 * to false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_UnsignedInt.class.isInstance(member)) {
			return true;
		}else if(CT_Scaling.class.isInstance(member)) {
			return true;
		}else if(CT_Boolean.class.isInstance(member)) {
			return true;
		}else if(CT_AxPos.class.isInstance(member)) {
			return true;
		}else if(CT_ChartLines.class.isInstance(member)) {
			return true;
		}else if(CT_ChartLines.class.isInstance(member)) {
			return true;
		}else if(CT_Title.class.isInstance(member)) {
			return true;
		}else if(CT_NumFmt.class.isInstance(member)) {
			return true;
		}else if(CT_TickMark.class.isInstance(member)) {
			return true;
		}else if(CT_TickMark.class.isInstance(member)) {
			return true;
		}else if(CT_TickLblPos.class.isInstance(member)) {
			return true;
		}else if(CT_ShapeProperties.class.isInstance(member)) {
			return true;
		}else if(CT_TextBody.class.isInstance(member)) {
			return true;
		}else if(CT_UnsignedInt.class.isInstance(member)) {
			return true;
		}else if(CT_Crosses.class.isInstance(member)) {
			return true;
		}else if(CT_Double.class.isInstance(member)) {
			return true;
		}else if(CT_CrossBetween.class.isInstance(member)) {
			return true;
		}else if(CT_AxisUnit.class.isInstance(member)) {
			return true;
		}else if(CT_AxisUnit.class.isInstance(member)) {
			return true;
		}else if(CT_DispUnits.class.isInstance(member)) {
			return true;
		}else if(CT_ExtensionList.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			// Serializes obj, not this. A non-CT_ValAx obj fails the cast and is reported and
			// rethrown by the catch.
			CT_ValAx ctValAx = (CT_ValAx)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctValAx = ctValAx.getMembers();

			while(iter_ctValAx.hasNext()) {
				OfficeElement element = iter_ctValAx.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_ValAx");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
