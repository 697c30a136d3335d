/*
 * Describes a pane with split positions, a top-left cell, an active pane and a state, and writes
 * them as one SpreadsheetML element. xSplit, ySplit, activePane and state carry defaults, so a
 * fresh instance serializes without any setup. serialize writes the attributes in a fixed order:
 * xSplit, ySplit, topLeftCell if set, activePane, then state. After that it writes any appended
 * children and the end tag. Exceptions are printed with the class name and wrapped in a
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
public class CT_Pane extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	/**
	 * Setting any of xSplit, ySplit, activePane or state to null makes serialize throw, because
	 * they are written without a null check.
	 */
	@Nullable public Double xSplit = ITypeFormatter.DoubleFormatter.valueOf("0");
	@Nullable public Double ySplit = ITypeFormatter.DoubleFormatter.valueOf("0");
	@Nullable public String  topLeftCell;
	@Nullable public String activePane = ITypeFormatter.StringFormatter.valueOf("topLeft");
	/**
	 * activePane and state are plain strings written verbatim; nothing here restricts them to
	 * particular values.
	 */
	@Nullable public String state = ITypeFormatter.StringFormatter.valueOf("split");
	
	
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
			CT_Pane ctPane=(CT_Pane)element;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// topLeftCell has no default and is written only when set; the other four attributes
			// are written unconditionally. Double.toString renders the 0 split default as "0.0".
			xmlSerializer.attribute("", "xSplit", ctPane.xSplit.toString());
			xmlSerializer.attribute("", "ySplit", ctPane.ySplit.toString());
			if(ctPane.topLeftCell != null)
				xmlSerializer.attribute("", "topLeftCell", ctPane.topLeftCell.toString());
			xmlSerializer.attribute("", "activePane", ctPane.activePane.toString());
			xmlSerializer.attribute("", "state", ctPane.state.toString());
			
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPane.getMembers();
			while(iterator.hasNext())
			{
				// Children are written after all five attributes, each under its own tag name.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception exception){
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_Pane");
			System.err.println(exception);
			throw new RuntimeException(exception);
		}
		
	}
}
