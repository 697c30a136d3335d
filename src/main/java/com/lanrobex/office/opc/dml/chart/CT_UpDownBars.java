/*
 * Represents a container with no attributes and an ordered list of children, such as a gap amount,
 * CT_UpDownBar elements and an extension list, written inside one element in the chart namespace.
 * Each child supplies its own tag name through getTagName, while this element's name comes from
 * the caller of serialize.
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
 * CT_UpDownBars
 */
@NotThreadSafe
public class CT_UpDownBars extends OfficeElement{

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
	 * Accepts instances of CT_GapAmount, CT_UpDownBar and CT_ExtensionList, subclasses included;
	 * null and other types give false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_GapAmount.class.isInstance(member)) {
			return true;
		}else if(CT_UpDownBar.class.isInstance(member)) {
			return true;
		}else if(CT_UpDownBar.class.isInstance(member)) {
			return true;
		}else if(CT_ExtensionList.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_UpDownBars ctUpDownBars = (CT_UpDownBars)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctUpDownBars = ctUpDownBars.getMembers();

			while(iter_ctUpDownBars.hasNext()) {
				OfficeElement element = iter_ctUpDownBars.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_UpDownBars");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
