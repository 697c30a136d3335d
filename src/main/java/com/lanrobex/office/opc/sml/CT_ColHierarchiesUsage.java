/*
 * Writes a column hierarchies usage element in the spreadsheetml main namespace with an optional
 * count attribute, then each appended child through its own serialize in list order. count has no
 * default, so a fresh instance writes no attribute, and appendMember leaves count unchanged.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ColHierarchiesUsage extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public Long count;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ColHierarchiesUsage() {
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
	 * Accepts only CT_HierarchyUsage instances; null and every other type give false.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if(CT_HierarchyUsage.class.isInstance(member)) {			
			return true;
		}
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_ColHierarchiesUsage object = (CT_ColHierarchiesUsage) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// A count of 5 is written as count="5", and a null count leaves the attribute out.
			if(object.count != null) {
				serializer.attribute("", "count", object.count.toString());
			}

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			// With nested serializers, each level prints its own class name before rethrowing, so
			// the output lists the failing child first and then each parent.
			System.err.println("CT_ColHierarchiesUsage");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
