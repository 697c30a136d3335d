/*
 * Represents a data-model element whose children may be CT_PtList, CT_CxnList,
 * CT_BackgroundFormatting, CT_WholeE2oFormatting or CT_OfficeArtExtensionList. It has no
 * attributes. serialize writes its start tag, then each member in the order it was appended, then
 * its end tag, all in the diagram namespace.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BackgroundFormatting;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_WholeE2oFormatting;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DataModel extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Tests the five permitted child types in turn and returns true at the first match. Nothing
	 * here limits how many of each type members may hold or in what order.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_PtList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_CxnList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_BackgroundFormatting.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_WholeE2oFormatting.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			CT_DataModel ct_DataModel=(CT_DataModel)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			// Children are written in exactly the order appendMember received them, so callers
			// must append them in the order the output needs.
			Iterator<OfficeElement> itr=ct_DataModel.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_DataModel");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
