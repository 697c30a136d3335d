package com.lanrobex.office.opc.officeDocument.customXml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds child elements in the order they are appended, plus the itemID attribute. Instances are
 * not synchronized.
 */
@NotThreadSafe
public class CT_DatastoreItem extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	
	// Attributes
	
	@Nonnull
	public String itemID;

    public CT_DatastoreItem() {
        this.members = new LinkedList<OfficeElement>();
    }
    
    /**
     * Appends a member to this element.
     * 
     * @param member the member to append
     */
    public void appendMember(OfficeElement member) {
        // appendMember does not call isValidateMember, so any element is stored. A null member is
        // stored too and makes serialize fail when it is reached.
        members.add(member);
    }

    /**
     * Gets an iterator for the members of this element.
     * 
     * @return iterator for the members of this element
     */
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    /**
     * Returns whether or not the specified member is valid for a
     * CT_DatastoreItem element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {
		if(CT_DatastoreSchemaRefs.class.isInstance(obj))
            return true;

        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		// Writes the fields of obj, not of this object. An obj of another class throws
    		// ClassCastException, which the catch below prints and rethrows.
    		CT_DatastoreItem format = (CT_DatastoreItem)obj;
    		Iterator<OfficeElement> list;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);

        	// XmlSerializer accepts attributes only right after startTag, so itemID must be
        	// written before any child.
        	s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/customXml", "itemID", format.itemID.toString());
        	
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);
    	}
    	catch(Exception e)
    	{
    		// Every failure, including a null itemID, is printed here and rethrown, so the tag
    		// opened above can stay unclosed.
    		System.err.println("CT_DatastoreItem");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
