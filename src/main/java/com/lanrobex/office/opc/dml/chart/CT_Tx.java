/*
 * Represents a chart text element with no attributes. Its children, of the string reference or
 * text body types that isValidateMember accepts, are written in insertion order inside one element
 * in the chart namespace.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_Tx
 */
@NotThreadSafe
public class CT_Tx extends OfficeElement{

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
	 * True only for a CT_StrRef or CT_TextBody instance, including subclasses; null gives false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_StrRef.class.isInstance(member)) {
			return true;
		}else if(CT_TextBody.class.isInstance(member)) {
			return true;
		}

		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String e){

		try {
			CT_Tx ctTx = (CT_Tx)obj;

			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);

			Iterator<OfficeElement> iter_ctTx = ctTx.getMembers();

			// If a child throws, endTag is not reached and the exception leaves this loop for the
			// catch below.
			while(iter_ctTx.hasNext()) {
				OfficeElement element = iter_ctTx.next();
				element.serialize(element, xmlSerializer,element.getTagName());
			}

			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", e);
		} catch(Exception ex) {
			System.err.println("CT_Tx");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
