/*
 * Models page setup properties with two boolean flags and a child list, and writes them as one
 * SpreadsheetML element. The defaults are autoPageBreaks true and fitToPage false. serialize
 * encodes the flags as "1" or "0" rather than "true" or "false". It then writes each appended
 * child in order under its own tag name and closes the tag. Any failure is wrapped in a
 * RuntimeException.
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
public class CT_PageSetUpPr extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nullable public Boolean	autoPageBreaks = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Setting this to false and setting it to null produce the same output, since only a true
	 * value is written.
	 */
	@Nullable public Boolean	fitToPage = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	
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
			// The cast fails with ClassCastException for any other element type, and the catch
			// block wraps it like other errors.
			CT_PageSetUpPr ctPageSetUpPr=(CT_PageSetUpPr)element;
			// autoPageBreaks, which defaults to true, is written as "1" or "0"; fitToPage only when
			// true, as "1". null omits the attribute. With the defaults, the output carries
			// autoPageBreaks="1" and no fitToPage.
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Attributes
			if(autoPageBreaks != null) 
			xmlSerializer.attribute("","autoPageBreaks",autoPageBreaks ? "1" : "0");
			if(fitToPage != null && fitToPage==true) 
			xmlSerializer.attribute("","fitToPage","1");
			//Member
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageSetUpPr.getMembers();
			while(iterator.hasNext())
			{
				// Each child is serialized after both attributes, in the order appendMember added
				// them.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors are printed and rethrown.
			System.err.println("CT_PageSetUpPr");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
