/*
 * Holds the chartsheet properties element and writes it as XML. published and codeName become
 * attributes, and the child elements held in members are written inside it in insertion order.
 * Callers fill the public fields and call appendMember, then call serialize, which recurses into
 * each child's own serialize.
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
public class CT_ChartsheetPr extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Boolean published;
	@Nullable
	public String codeName;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ChartsheetPr() {
		super();
		// published starts as true, so serialize writes published="true" unless the field is
		// changed. It is written without a null check, so setting it to null makes toString throw
		// inside serialize.
		this.published = ITypeFormatter.BooleanFormatter.valueOf("true");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts only CT_Color instances, and a null member gives false. appendMember does not call
	 * this check.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_Color.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		// Any exception is printed to standard error and rethrown.
		try {
			CT_ChartsheetPr object = (CT_ChartsheetPr) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			serializer.attribute("", "published", object.published.toString());
			if(object.codeName != null) {
				serializer.attribute("", "codeName", object.codeName.toString());
			}

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ChartsheetPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
