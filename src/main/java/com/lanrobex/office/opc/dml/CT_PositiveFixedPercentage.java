/*
 * Models a positive fixed percentage as the string val, written as one attribute of a
 * DrawingML-namespaced element whose tag name the caller chooses. appendMember accepts any child,
 * while isValidateMember rejects every element. Any stored children are written after val, in
 * append order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PositiveFixedPercentage extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Starts as null and must be set before serialize. val = "50000" is written as val="50000".
	 */
	@Nonnull
	public String val;

	public CT_PositiveFixedPercentage() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		e.getClass(); // fails on a null element
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			// An obj of the wrong type throws ClassCastException here. It is printed and rethrown
			// before any tag is started.
			CT_PositiveFixedPercentage toClean = (CT_PositiveFixedPercentage)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// val is a String written verbatim. Nothing parses it or checks its range, and a null
			// val throws and is reported on stderr and rethrown.
			xmls.attribute("", "val", toClean.val.toString());

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_PositiveFixedPercentage");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
