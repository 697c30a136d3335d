package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with required name and val attributes, both written in the element's namespace.
 */
@NotThreadSafe
public class CT_DocVar extends OfficeElement {

	public static final long serialVersionUID = -1L;
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Following attributes are assendant contents of this element. <br>
	 * Here types are specified as string type for simple data of types.
	 */

	@Nonnull public String name;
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

		// No member type is accepted here. appendMember adds members without consulting this
		// check.
		return false;
	}

	/**
	 * Output ML strings included in contents of this element. <br>
	 * Errors are printed to standard error and rethrown.
	 */
	@Override
	public void serialize( OfficeElement owner, XmlSerializer serializer, String elementName ) {
		try{
		
		CT_DocVar elem = (CT_DocVar) owner; 
		
		String uri = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; 
		serializer.startTag( uri, elementName ); 


		// Both attributes follow startTag, before any child content, as XmlSerializer requires. A
		// null name or val throws, and the catch then skips the end tag.
		serializer.attribute(uri, "name", elem.name.toString());
		serializer.attribute(uri, "val", elem.val.toString());

		Iterator<OfficeElement> memberIter = elem.getMembers();
		while ( memberIter.hasNext() ) {
			OfficeElement obj = memberIter.next();
			obj.serialize( obj, serializer, obj.getTagName() );
		}


		serializer.endTag( uri, elementName );
		}
		catch(Exception e){
			System.err.println("CT_DocVar");
			System.err.println(e); 
			throw new RuntimeException(e);
		}
	}

}
