package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container whose only valid child type is CT_FtnEdn. It has no attributes.
 */
@NotThreadSafe
public class CT_Endnotes extends OfficeElement {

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

		// isAssignableFrom also accepts subclasses. A null member throws at getClass above.
		if ( CT_FtnEdn.class.isAssignableFrom( elementClass ) ) {
			 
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
		
		CT_Endnotes elem = (CT_Endnotes) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 



		// Children are written in append order, each as its own owner under its own tag name. An
		// empty list gives an element with no content.
		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_Endnotes");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
