/*
 * Container element with no attributes that groups chartsheet views. serialize opens the tag in
 * the spreadsheetml main namespace, writes each appended child through its own serialize and tag
 * name in insertion order, then closes the tag. An empty members list yields an empty element.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ChartsheetViews extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ChartsheetViews() {
		super();
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_ChartsheetView and CT_ExtensionList instances and nothing else, and null gives
	 * false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_ChartsheetView.class.isInstance(member)) {			
			return true;
		}
		if(CT_ExtensionList.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ChartsheetViews object = (CT_ChartsheetViews) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				// Each child is passed itself as the element argument, so its serialize casts to
				// its own type.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ChartsheetViews");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
