/*
 * Models a positive percentage as the string val, written as one attribute of a
 * DrawingML-namespaced element named by the caller. appendMember stores any child, although
 * isValidateMember rejects all. serialize writes val, then those children in append order, then
 * the end tag.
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
public class CT_PositivePercentage extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Written exactly as stored, with no parsing or sign check.
	 */
	@Nonnull
	public String val;

	public CT_PositivePercentage() {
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
			// The cast runs before startTag, so an obj of the wrong type fails with nothing
			// written for this element.
			CT_PositivePercentage toClean = (CT_PositivePercentage)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmls.attribute("", "val", toClean.val.toString());

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			// Exceptions, including a null val, are printed to stderr and rethrown.
			System.err.println("CT_PositivePercentage");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
