/*
 * Holds a list of break children plus the count and manualBreakCount attributes, and writes them
 * as one SpreadsheetML element. Both counts start from a formatter default and are set
 * independently of members, so the caller keeps them consistent with the children. serialize opens
 * the tag with the caller-supplied name, writes both counts, delegates to each child in insertion
 * order and closes the tag. Any failure is wrapped in a RuntimeException.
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
public class CT_PageBreak extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nullable public Long count = ITypeFormatter.LongFormatter.valueOf("0");
	@Nullable public Long manualBreakCount = ITypeFormatter.LongFormatter.valueOf("0");
	
	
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
	 * Only CT_Break instances, including subclasses, are accepted; null yields false.
	 */
	public boolean isValidateMember(OfficeElement paragraph) {
		if (CT_Break.class.isInstance(paragraph))
			return true;
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PageBreak ctPageBreak=(CT_PageBreak)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			xmlSerializer.attribute("", "count", ctPageBreak.count
					.toString());
			// Both counts are written without a null check, so setting either to null makes
			// toString throw inside the try.
			xmlSerializer.attribute("", "manualBreakCount", ctPageBreak.manualBreakCount.toString());
			
			//内容
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageBreak.getMembers();
			while(iterator.hasNext())
			{
				// Each child names its own tag via getTagName, so the nesting in the output
				// follows the list order.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors are printed and rethrown, leaving the element unfinished.
			System.err.println("CT_PageBreak");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
