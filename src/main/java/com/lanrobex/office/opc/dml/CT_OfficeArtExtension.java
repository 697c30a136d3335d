/*
 * Models one extension element that carries a required uri attribute and any children.
 * appendMember collects the children, and serialize writes the start tag, uri, then the children
 * in order.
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
public class CT_OfficeArtExtension extends OfficeElement {
	// attribute
	@Nonnull
	public String uri;

	public static final long serialVersionUID = -1;

	/**
	 * Members of this object
	 **/
	@Nonnull
	public List<OfficeElement> members;

	public CT_OfficeArtExtension() {
		super();

		// init collection
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appends member to this element
	 *
	 * @param obj
	 **/
	public void appendMember(OfficeElement obj) {
		members.add(obj);

	}

	/**
	 * Retrieves iterator over members
	 *
	 * @return Non-null iterator
	 **/
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Member validation
	 **/
	public boolean isValidateMember(OfficeElement member) {
		// getClass on a null member throws NullPointerException. Every other member gets false, so
		// this check accepts no child type even though appendMember takes any element.
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String tag){
		try
		{
			CT_OfficeArtExtension obj = 
				(CT_OfficeArtExtension)ele;
			
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// A null uri throws after the start tag is written; the catch prints it and rethrows
			// it as RuntimeException.
			s.attribute("", "uri", obj.uri.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			
			for (Iterator<OfficeElement> iterator = obj.getMembers(); iterator.hasNext();) 
			{
				OfficeElement child = iterator.next();
				child.serialize(child, s,child.getTagName());
			}
			
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",tag);
		}
		catch(Exception e)
		{
		    System.err.println("CT_OfficeArtExtension"); //$NON-NLS-1$
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
