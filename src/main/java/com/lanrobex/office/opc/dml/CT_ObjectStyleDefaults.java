/*
 * Models an object style defaults element whose children are only collected, checked and
 * serialized. appendMember stores each child in members in order, with no typed fields, and
 * serialize writes them between a drawingml start tag and end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ObjectStyleDefaults 
	extends OfficeElement
{
	public static final long serialVersionUID = -1;
	
	/**
	* Members of this object
	**/
	@Nonnull
	public List<OfficeElement> members;

	public CT_ObjectStyleDefaults()
	{
		super();

		// init collection
		members = new LinkedList<OfficeElement>();
	}

	/**
	* Appends member to this element
	*
	* @param obj
	**/
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	/**
	* Retrieves iterator over members
	*
	* @return Non-null iterator
	**/
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	* Member validation
	**/
	public boolean isValidateMember(OfficeElement member)
	{
		// spDef
		if(CT_DefaultShapeDefinition.class.isInstance(member))
		{
			// Any CT_DefaultShapeDefinition passes this first check whatever its tag name, so the
			// spDef, lnDef and txDef roles differ only by each child's own tag when it is
			// serialized.
			return true;
		}
		// lnDef
		if(CT_DefaultShapeDefinition.class.isInstance(member))
		{
			return true;
		}
		// txDef
		if(CT_DefaultShapeDefinition.class.isInstance(member))
		{
			return true;
		}
		if(CT_OfficeArtExtensionList.class.isInstance(member))
		{
			return true;
		}
		
		return false;
	}
	

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String tag) 
	{
		try
		{
			CT_ObjectStyleDefaults obj = 
				(CT_ObjectStyleDefaults)ele;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// An empty members list writes just the start and end tags. Each child uses its own
			// tag name, so order and names come entirely from what was appended.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator.hasNext();) 
			{
				OfficeElement child = iterator.next();
				child.serialize(child, s,child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tag);
		}
		catch(Exception e)
		{
		    System.err.println("CT_ObjectStyleDefaults"); //$NON-NLS-1$
			System.err.println(e);
			// Any failure, including a wrong element type at the cast, is printed with the class
			// name and rethrown unchecked. A failure in a child may leave this element's start tag
			// already written.
			throw new RuntimeException(e);
		}
	}
}
