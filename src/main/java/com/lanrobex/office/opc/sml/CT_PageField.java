/*
 * Represents a page field entry: a required fld value, optional item, hier, name and cap
 * attributes, and child elements. serialize writes the start tag in the SpreadsheetML main
 * namespace, then fld, then whichever optional attributes are non-null. It then writes each child
 * in the order appended, followed by the end tag. Children are not checked on append;
 * isValidateMember reports whether one is an extension list.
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
public class CT_PageField extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nonnull public Integer fld;
	@Nullable public Long item;
	@Nullable public Integer hier;
	@Nullable public String name;
	@Nullable public String cap;
	
	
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
		if (CT_ExtensionList.class.isInstance(paragraph))
			return true;
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PageField ctPageField=(CT_PageField)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// fld is written first and unconditionally; a null value throws and is rethrown
			// wrapped in a RuntimeException.
			xmlSerializer.attribute("", "fld", ctPageField.fld
					.toString());
			// Optional attributes item, hier, name and cap are written only when set.
			if (ctPageField.item != null)
				xmlSerializer.attribute("", "item", ctPageField.item.toString());
			if (ctPageField.hier != null)
				xmlSerializer.attribute("", "hier", ctPageField.hier.toString());
			if (ctPageField.name != null)
				xmlSerializer.attribute("", "name", ctPageField.name.toString());
			if (ctPageField.cap != null)
				xmlSerializer.attribute("", "cap", ctPageField.cap.toString());
			// Children follow all attributes, as XmlSerializer requires attributes to be written
			// before any nested start tag.
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageField.getMembers();
			while(iterator.hasNext())
			{
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// The exception is printed to standard error and rethrown.
			System.err.println("CT_PageField");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
