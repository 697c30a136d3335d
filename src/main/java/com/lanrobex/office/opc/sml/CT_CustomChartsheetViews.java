/*
 * Wraps a list of custom view elements into one attribute-free spreadsheetml element, passing each
 * child's output to that child's own serialize under its own tag name.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_CustomChartsheetViews extends OfficeElement {
	public static final long serialVersionUID = -1L;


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


	/**
	 * Recognises only CT_CustomChartsheetView; appendMember adds anything regardless.
	 */
	public boolean isValidateMember(
			 OfficeElement member
	){
		return (CT_CustomChartsheetView.class.isInstance(member));
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_CustomChartsheetViews object = (CT_CustomChartsheetViews) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);



			// With an empty list the loop writes nothing, and the result is a start tag followed
			// directly by the end tag.
			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			// Printing the class name first identifies which level failed when nested elements
			// each print and rethrow.
			System.err.println("CT_CustomChartsheetViews");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
