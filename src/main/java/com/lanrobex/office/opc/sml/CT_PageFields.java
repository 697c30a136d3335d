/*
 * Groups page field children under one element with an optional count attribute. The list accepts
 * any element in insertion order; isValidateMember checks for CT_PageField instances. serialize
 * writes the namespaced start tag, count, each child through its own serialize and tag name, and
 * the end tag. Any exception along the way is wrapped in a RuntimeException.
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
public class CT_PageFields extends OfficeElement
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

	public boolean isValidateMember(OfficeElement paragraph) {
		if (CT_PageField.class.isInstance(paragraph))
			return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PageFields ctPageFields=(CT_PageFields)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Despite @Nullable, count is written without a null check, so it must be set; it is
			// not computed from members.
			xmlSerializer.attribute("", "count", ctPageFields.count
					.toString());
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageFields.getMembers();
			while(iterator.hasNext())
			{
				// An empty list skips the loop and yields an element carrying only the count
				// attribute.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors go to standard error and are rethrown.
			System.err.println("CT_PageFields");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}	
}
