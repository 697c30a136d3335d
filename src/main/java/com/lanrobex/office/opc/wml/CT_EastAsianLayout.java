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
 * Layout element with five optional attributes and no accepted child types.
 */
@NotThreadSafe
public class CT_EastAsianLayout extends OfficeElement {

	public static final long serialVersionUID = -1L;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Following attributes are assendant contents of this element. <br>
	 * Here types are specified as string type for simple data of types.
	 */

	@Nullable public String id;
	@Nullable public String combine;
	@Nullable public String combineBrackets;
	@Nullable public String vert;
	@Nullable public String vertCompress;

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

		// No member type is accepted here. appendMember still adds whatever it is given.
		return false;
	}

	/**
	 * Output ML strings included in contents of this element. <br>
	 * Errors are printed to standard error and rethrown.
	 */
	@Override
	public void serialize( OfficeElement owner, XmlSerializer serializer, String elementName ) {
		try{
		
		CT_EastAsianLayout elem = (CT_EastAsianLayout) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 


		// Each attribute is written only when non-null, in the fixed order id, combine,
		// combineBrackets, vert, vertCompress. All must come before child content.
		if ( elem.id != null ) {
			serializer.attribute(uri, "id", elem.id.toString());
		}
		if ( elem.combine != null ) {
			serializer.attribute(uri, "combine", elem.combine.toString());
		}
		if ( elem.combineBrackets != null ) {
			serializer.attribute(uri, "combineBrackets", elem.combineBrackets.toString());
		}
		if ( elem.vert != null ) {
			serializer.attribute(uri, "vert", elem.vert.toString());
		}
		if ( elem.vertCompress != null ) {
			serializer.attribute(uri, "vertCompress", elem.vertCompress.toString());
		}

		// Children are written in append order, each as its own owner under its own tag name.
		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_EastAsianLayout");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
