package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with one required val attribute and no accepted child types. appendMember does not
 * consult isValidateMember, so appended children are still written.
 */
@NotThreadSafe
public class CT_DocType extends OfficeElement {

	public static final long serialVersionUID = -1L;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Following attributes are assendant contents of this element. <br>
	 * Here types are specified as string type for simple data of types.
	 */

	@Nonnull public String val;

	/**
	 * Sets the sequence members of this element.
	 */
	public void appendMember( OfficeElement member ) {
		this.members.add( member );

	}

	/**
	 * gets the sub element.
	 */
	public Iterator<OfficeElement> getMembers() { return members.iterator(); }

	/**
	 * Checks the member of this type can be assigned to this element.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> elementClass = member.getClass();

		// No member type is accepted here. A null member throws at getClass above.
		return false;
	}

	/**
	 * Output ML strings included in contents of this element. <br>
	 * Errors are printed to standard error and rethrown.
	 */
	@Override
	public void serialize( OfficeElement owner, XmlSerializer serializer, String elementName ) {
		try{
		
		// The owner argument, not this, is cast and written. An owner of another type throws
		// ClassCastException, which the catch prints and rethrows.
		CT_DocType elem = (CT_DocType) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 


		// Attributes must be written directly after startTag, before any child content. A null val
		// throws here, and the catch skips the end tag.
		serializer.attribute(uri, "val", elem.val.toString());

		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_DocType");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
