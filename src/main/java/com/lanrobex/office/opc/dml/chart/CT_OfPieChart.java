/*
 * Holds the parts of a pie-of-pie or bar-of-pie chart and writes them as children of one
 * chart-namespace element with no attributes. isValidateMember lists eleven accepted child types,
 * from the pie type and the series through data labels, gap and split settings to connector lines
 * and extensions. It checks type only, not count or position. serialize writes members strictly in
 * insertion order, so the order children are appended is the order they appear in the output. A
 * CT_OfPieType child's constructor sets its val from the string "pie".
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
 * ofPieChart (Pie of Pie or Bar of Pie Chart)

*/
@NotThreadSafe
public class CT_OfPieChart extends OfficeElement {

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_OfPieChart() {
		// Nothing sorts or reorders members before writing, so append order is output order.
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Each branch returns true, so the order of the tests does not affect the result; a member
		// of none of these types, or null, gets false.
		if (CT_OfPieType.class.isInstance(member)) {
			return true;
		} else if (CT_Boolean.class.isInstance(member)) {
			return true;
		} else if (CT_PieSer.class.isInstance(member)) {
			return true;
		} else if (CT_DLbls.class.isInstance(member)) {
			return true;
		} else if (CT_GapAmount.class.isInstance(member)) {
			return true;
		} else if (CT_SplitType.class.isInstance(member)) {
			return true;
		} else if (CT_Double.class.isInstance(member)) {
			return true;
		} else if (CT_CustSplit.class.isInstance(member)) {
			return true;
		} else if (CT_SecondPieSize.class.isInstance(member)) {
			return true;
		} else if (CT_ChartLines.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		} 
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		try {
			CT_OfPieChart elem = (CT_OfPieChart)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// Each child writes itself; a CT_OfPieType child whose val is null writes no val
				// attribute.
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			// Prints the class name and rethrows the error; a partly written chart stays in the
			// output.
			System.err.println("CT_OfPieChart");
			System.err.println(e);
			// The original exception is kept as the cause of the wrapper.
			throw new RuntimeException(e);
		}
	}
}
