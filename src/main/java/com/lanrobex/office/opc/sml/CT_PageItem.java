/*
 * Models an element with a single required name attribute and a list of child elements, and writes
 * it as SpreadsheetML XML. serialize opens the tag in the main namespace and writes name. It then
 * serializes each appended child in order using the child's own tag name, and closes the tag.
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
public class CT_PageItem extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nonnull public String name;
	
	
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
		@SuppressWarnings("rawtypes")
		Class mclass=paragraph.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PageItem ctPageItem=(CT_PageItem)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Any string is passed as is; XmlSerializer escapes characters such as quotes and
			// ampersands in attribute values.
			xmlSerializer.attribute("", "name", ctPageItem.name.toString());
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageItem.getMembers();
			while(iterator.hasNext())
			{
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors are printed and rethrown.
			System.err.println("CT_PageItem");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}	
}
