package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Group shape properties. No typed fields exist, so every child is reached only through `members`.
 */
@NotThreadSafe
public class CT_NonVisualGroupDrawingShapeProps 
	extends OfficeElement
{
	public static final long serialVersionUID = -1;
	
	/**
	* Members of this object
	**/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualGroupDrawingShapeProps()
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
		// `isValidateMember` is not consulted, so any element appended here is serialized.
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
		// Group locking and extension list are the only kinds reported as valid.
		if(CT_GroupLocking.class.isInstance(member))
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
			// A wrong element type fails here, before anything is written, and is printed by the
			// catch and rethrown.
			CT_NonVisualGroupDrawingShapeProps obj = 
				(CT_NonVisualGroupDrawingShapeProps)ele;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// Children are written in append order.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator.hasNext();) 
			{
				OfficeElement child = iterator.next();
				child.serialize(child, s,child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tag);
		}
		catch(Exception e)
		{
		    System.err.println("CT_NonVisualGroupDrawingShapeProps"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
