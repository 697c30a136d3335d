/*
 * Describes one custom view with a required guid and preset scale, state and zoomToFit.
 * isValidateMember limits children to page margins, page setup and header/footer elements.
 * serialize writes all four attributes with no null checks, then writes the children in insertion
 * order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomChartsheetView extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * guid has no preset and serialize calls toString on it first, so an unset guid fails before
	 * any attribute is written, after the start tag has already been emitted.
	 */
	@Nonnull
	public String guid;


	@Nullable
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");

	@Nullable
	public String state = ITypeFormatter.StringFormatter.valueOf("visible");


	@Nullable
	public Boolean zoomToFit = ITypeFormatter.BooleanFormatter.valueOf("false");



	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(
			 OfficeElement member
	){

		members.add(member);
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}


	public boolean isValidateMember(
			 OfficeElement member
	){
		// Accepts CT_PageMargins, CT_CsPageSetup or CT_HeaderFooter. The append order, not this
		// check, decides the order in which children are written.
		return (CT_PageMargins.class.isInstance(member)||CT_CsPageSetup.class.isInstance(member)||CT_HeaderFooter.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_CustomChartsheetView object = (CT_CustomChartsheetView) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			xw.attribute("", "guid", object.guid.toString());

			xw.attribute("", "scale", object.scale.toString());

			xw.attribute("", "state", object.state.toString());

			xw.attribute("", "zoomToFit", object.zoomToFit.toString());


			// Children follow the attributes because the serializer takes attributes only while
			// the start tag is open.
			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CustomChartsheetView");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
