package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Base document element whose only accepted child type is CT_Background. It carries no attributes.
 */
@NotThreadSafe
public class CT_DocumentBase extends OfficeElement {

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

		if ( CT_Background.class.isAssignableFrom( elementClass ) ) {
			 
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
		
		// The owner is cast, not this. A wrong type throws, the catch prints and rethrows it, and
		// nothing is written.
		CT_DocumentBase elem = (CT_DocumentBase) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 



		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		// A null member throws in the loop above, so this end tag is skipped.
		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_DocumentBase");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
