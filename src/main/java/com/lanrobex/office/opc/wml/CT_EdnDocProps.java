package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Endnote document properties. It accepts position, number format, decimal number, restart and
 * separator reference children, and has no attributes.
 */
@NotThreadSafe
public class CT_EdnDocProps extends OfficeElement {

	public static final long serialVersionUID = -1L;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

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

		// Any listed type or a subclass returns true, so the order of these checks does not change
		// the result.
		if ( CT_EdnPos.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		if ( CT_NumFmt.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		if ( CT_DecimalNumber.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		if ( CT_NumRestart.class.isAssignableFrom( elementClass ) ) {
			 
			return true;
		}

		if ( CT_FtnEdnSepRef.class.isAssignableFrom( elementClass ) ) {
			 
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
		
		CT_EdnDocProps elem = (CT_EdnDocProps) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 



		// No typed fields are kept here. Children are written only from members, in append order.
		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_EdnDocProps");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
