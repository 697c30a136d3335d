/*
 * Collects page children under one SpreadsheetML element with an optional count attribute.
 * appendMember stores children in insertion order, and isValidateMember accepts CT_PCDSCPage
 * instances. serialize writes the namespaced start tag, count if set, each child through its own
 * serialize and tag name, then the end tag. Any failure is wrapped in a RuntimeException.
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
public class CT_Pages extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nullable public Long count;
	
	
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement paragraph)
    {
        members.add(paragraph);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

	/**
	 * isInstance also accepts subclasses and returns false for null.
	 */
	public boolean isValidateMember(OfficeElement paragraph) {
		if (CT_PCDSCPage.class.isInstance(paragraph))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_Pages ctPages=(CT_Pages)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count is unset by default and written only when assigned. It is not derived from
			// members.
			if (ctPages.count != null)
				xmlSerializer.attribute("", "count", ctPages.count
						.toString());
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPages.getMembers();
			while(iterator.hasNext())
			{
				// With no children the loop is skipped; with count also unset, the element has no
				// attributes or content at all.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors are printed and rethrown.
			System.err.println("CT_Pages");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
