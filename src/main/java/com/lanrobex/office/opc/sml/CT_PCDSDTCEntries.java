/*
 * Models an element whose children are missing, number, error or string items, and writes it as
 * XML. Children are kept in insertion order in members. appendMember accepts any element, while
 * isValidateMember is a separate test callers can use to keep only those four kinds. serialize
 * emits the start tag in the SpreadsheetML main namespace and the count attribute. It then has
 * each child write itself through its own serialize under its own tag name, and finally writes the
 * end tag.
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
public class CT_PCDSDTCEntries extends OfficeElement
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
	 * Uses isInstance, so subclasses of the four types also pass; null fails every test and
	 * returns false.
	 */
	public boolean isValidateMember(OfficeElement paragraph) {
		if (CT_Missing.class.isInstance(paragraph))
			return true;
		if (CT_Number.class.isInstance(paragraph))
			return true;
		if (CT_Error.class.isInstance(paragraph))
			return true;
		if (CT_String.class.isInstance(paragraph))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PCDSDTCEntries pcdsdtcEntries =(CT_PCDSDTCEntries)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// count has no default, so it must be assigned first; a null count throws here and
			// surfaces as the wrapping RuntimeException.
			xmlSerializer.attribute("", "count", pcdsdtcEntries.count.toString());
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =pcdsdtcEntries.getMembers();
			while(iterator.hasNext())
			{
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Failures are printed to standard error and rethrown.
			System.err.println("CT_PCDSDTCEntries");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
