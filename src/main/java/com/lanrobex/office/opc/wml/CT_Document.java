package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Document element that accepts a background and a body. Its only attribute, conformance, may be
 * absent.
 */
@NotThreadSafe
public class CT_Document extends OfficeElement {

	public static final long serialVersionUID = -1L;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Following attributes are assendant contents of this element. <br>
	 * Here types are specified as string type for simple data of types.
	 */

	@Nullable public String conformance;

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

		// Checks run in order and the first match returns. Subclasses pass too.
		if ( CT_Background.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		if ( CT_Body.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		return false;
	}

	/**
	 * Output ML strings included in contents of this element. <br>
	 * Errors are printed to standard error and rethrown.
	 */
	@Override
	public void serialize( OfficeElement owner, XmlSerializer serializer, String elementName ) {
		try{
		
		// The owner argument, not this, is cast. An owner of another type throws
		// ClassCastException, and the catch prints and rethrows it.
		CT_Document elem = (CT_Document) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 


		// A null conformance leaves the attribute out rather than writing an empty value.
		if ( elem.conformance != null ) {
			serializer.attribute(uri, "conformance", elem.conformance.toString());
		}

		// Members are written in the order appended. Any appended element is written, valid or
		// not.
		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_Document");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
