/*
 * Models a text box that holds text-box content and an optional extension list. appendMember
 * records every child in members, adds each content child to txbxContent in order, and puts the
 * latest extension list in extLst. serialize writes the optional id attribute and then the members
 * list only. The typed fields are therefore views, and editing them directly does not change the
 * output.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.wml.CT_TxbxContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextboxInfo extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_TextboxInfo() {
		super();
	}

	/**
	 * Id of Textbox.
	 */
	@Nullable
	public Integer id = ITypeFormatter.IntegerFormatter.valueOf("0");

	public CT_OfficeArtExtensionList extLst;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Unlike extLst, which keeps only the last one, this list keeps every content child; after two
	 * content children are appended, it has size 2 and both are written.
	 */
	public List<CT_TxbxContent> txbxContent = new ArrayList<CT_TxbxContent>();

	public void appendMember(OfficeElement e) {
		members.add(e);
		if (CT_TxbxContent.class.isInstance(e)) {
			txbxContent.add((CT_TxbxContent) e);
		} else if (CT_OfficeArtExtensionList.class.isInstance(e)) {
			extLst = (CT_OfficeArtExtensionList) e;
		}
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			CT_TextboxInfo node = (CT_TextboxInfo) ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			// id starts as the formatter's parse of "0", so the attribute is written unless a
			// caller sets id to null; it is written without a namespace.
			if (node.id != null) {
				s.attribute("", "id", node.id.toString());
			}
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_TextboxInfo");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	public boolean isValidateMember(OfficeElement e) {
		Class<CT_TxbxContent> c1 = CT_TxbxContent.class;
		Class<? extends OfficeElement> c2 = e.getClass();
		if (c1.isAssignableFrom(c2))
			return true;
		Class<CT_OfficeArtExtensionList> c3 = CT_OfficeArtExtensionList.class;
		Class<? extends OfficeElement> c4 = e.getClass();
		if (c3.isAssignableFrom(c4))
			return true;
		return false;
	}

}
