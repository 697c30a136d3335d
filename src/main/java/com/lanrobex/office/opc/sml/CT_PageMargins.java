/*
 * Holds six margin values and writes them as the attributes of one element, followed by any
 * appended children. Unlike most sibling elements here, the start and end tags pass a null
 * namespace, so no namespace is given for the element's own tag. Each margin is written through
 * Double.toString, so 0.7 becomes "0.7" and 1 becomes "1.0".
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
public class CT_PageMargins extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nonnull public Double left,right,top,bottom,header,footer;
	
	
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
			CT_PageMargins ctPageMargins=(CT_PageMargins)element;
			// The namespace passed here must match the one passed to endTag below, so the element
			// closes under the same name.
			xmlSerializer.startTag(null, tagName);
			if (left != null)
			xmlSerializer.attribute("", "left", ctPageMargins.left.toString());
			if (right != null)
			xmlSerializer.attribute("", "right", ctPageMargins.right.toString());
			if (top != null)
			xmlSerializer.attribute("", "top", ctPageMargins.top.toString());
			if (bottom != null)
			xmlSerializer.attribute("", "bottom", ctPageMargins.bottom.toString());
			if (header != null)
			xmlSerializer.attribute("", "header", ctPageMargins.header.toString());
			if (footer != null)
			xmlSerializer.attribute("", "footer", ctPageMargins.footer.toString());			
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageMargins.getMembers();
			while(iterator.hasNext())
			{
				// Children are written after all six margin attributes, each under its own tag
				// name.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag(null, tagName);
		}catch(Exception exception){
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_PageMargins");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
	
}
