/*
 * Holds a DrawingML percentage as the string val and writes it as an element whose tag name the
 * caller gives. isValidateMember rejects every element. Children can still be added through
 * appendMember, which stores them without any check, and serialize writes them after val.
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
public class CT_Percentage extends OfficeElement{

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String val;

	public CT_Percentage() {
		super();
	}

	/**
	 * Any children appended here are written after the val attribute, in append order.
	 */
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
		// Always false, whatever the element's type.
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_Percentage toClean = (CT_Percentage)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// val is written verbatim with no numeric check. A null val throws here and is reported
			// on stderr and rethrown.
			xmls.attribute("", "val", toClean.val.toString());

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_Percentage");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
