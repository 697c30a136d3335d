/*
 * Represents a chart title element that has no attributes, only a list of child elements written
 * in insertion order between a start and end tag in the chart namespace. isValidateMember reports
 * which child types fit the title, while appendMember stores anything, so a caller that wants that
 * check must call isValidateMember before appending.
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
 * CT_Title
 */
@NotThreadSafe
public class CT_Title extends OfficeElement{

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
	 * Uses isInstance, so subclasses of the listed types also pass. For example, a CT_Tx returns
	 * true at the first check, and null returns false at the end because isInstance(null) is
	 * false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_Tx.class.isInstance(member)) {
			return true;
		}else if(CT_Layout.class.isInstance(member)) {
			return true;
		}else if(CT_Boolean.class.isInstance(member)) {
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
			CT_Title ctTitle = (CT_Title)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctTitle = ctTitle.getMembers();

			while(iter_ctTitle.hasNext()) {
				OfficeElement element = iter_ctTitle.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_Title");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
