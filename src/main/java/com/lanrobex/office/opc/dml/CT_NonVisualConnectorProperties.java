package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Non-visual connector properties. `members` keeps every appended child in order for output. The
 * typed fields point at the latest child of each kind.
 */
@NotThreadSafe
public class CT_NonVisualConnectorProperties
	extends OfficeElement 
{
	// child element
	public CT_ConnectorLocking cxnSpLocks;
	
	// child element, start connection
	public CT_Connection stCxn;

	// child element, end connection
	public CT_Connection endCxn;

	// child element
	public CT_OfficeArtExtensionList extLst;

	public static final long serialVersionUID = -1;
	
	/**
	* Members of this object
	**/
	@Nonnull
	public List<OfficeElement> members;

	public CT_NonVisualConnectorProperties()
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

		// Each match overwrites its typed field. With a repeated child, the field holds the last
		// one, but `members` still holds every one.
		if(CT_ConnectorLocking.class.isInstance(obj)) 
		{
			cxnSpLocks = (CT_ConnectorLocking) obj;
		}
		else if(CT_Connection.class.isInstance(obj)) 
		{
			// Start and end connections share one type, so only the tag name tells them apart. A
			// connection with any other tag stays in `members` but reaches neither field.
			CT_Connection conn = (CT_Connection) obj;
			// save to start connection or end connection
			if("stCxn".equals(conn.getTagName()))
			{
				stCxn = conn;
			}
			else if("endCxn".equals(conn.getTagName())) //$NON-NLS-1$
			{
				endCxn = conn;
			}
		}
		else if(CT_OfficeArtExtensionList.class.isInstance(obj)) 
		{
			extLst = (CT_OfficeArtExtensionList) obj;
		}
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
		if(CT_ConnectorLocking.class.isInstance(member))
		{
			return true;
		}
		
		// start connection
		if(CT_Connection.class.isInstance(member))
		{
			return true;
		}
		
		// end connection
		if(CT_Connection.class.isInstance(member))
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
		// Any exception is printed to standard error and rethrown.
		try
		{
			CT_NonVisualConnectorProperties obj = (CT_NonVisualConnectorProperties)ele;
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			// Children are written in append order, so the order of `members` is the order in the
			// output.
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator.hasNext();) 
			{
				OfficeElement child = iterator.next();
				child.serialize(child, s,child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tag);
		}
		catch(Exception e)
		{
		    System.err.println("CT_NonVisualConnectorProperties"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
