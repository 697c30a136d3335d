/*
 * Represents one chartsheet view and writes it as an element carrying four attributes, followed by
 * any appended child elements in list order. The constructor fills tabSelected, zoomScale and
 * zoomToFit with defaults, so serialize writes all four attributes unconditionally. Any of them
 * left null makes its toString call throw, and the exception is printed and rethrown.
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
public class CT_ChartsheetView extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Boolean tabSelected;
	@Nullable
	public Long zoomScale;
	/**
	 * The constructor does not set this. It must be assigned before serialize, or toString throws
	 * and the exception is printed and rethrown.
	 */
	@Nonnull
	public Long workbookViewId;
	@Nullable
	public Boolean zoomToFit;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ChartsheetView() {
		super();
		this.tabSelected = ITypeFormatter.BooleanFormatter.valueOf("false");
		// zoomScale defaults to 100 and is written as zoomScale="100". The two booleans default to
		// false and are written as "false".
		this.zoomScale = ITypeFormatter.LongFormatter.valueOf("100");
		this.zoomToFit = ITypeFormatter.BooleanFormatter.valueOf("false");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts only CT_ExtensionList instances. appendMember does not apply this check.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_ExtensionList.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ChartsheetView object = (CT_ChartsheetView) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Each of these four attributes is written without a null check, always in this order.
			serializer.attribute("", "tabSelected", object.tabSelected.toString());
			serializer.attribute("", "zoomScale", object.zoomScale.toString());
			serializer.attribute("", "workbookViewId", object.workbookViewId.toString());
			serializer.attribute("", "zoomToFit", object.zoomToFit.toString());

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ChartsheetView");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
