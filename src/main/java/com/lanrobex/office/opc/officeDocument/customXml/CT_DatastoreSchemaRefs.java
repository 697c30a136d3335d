package com.lanrobex.office.opc.officeDocument.customXml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Container with no attributes. Children are written in the order they were appended.
 */
@NotThreadSafe
public class CT_DatastoreSchemaRefs extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	

    public CT_DatastoreSchemaRefs() {
        this.members = new LinkedList<OfficeElement>();
    }
    
    /**
     * Appends a member to this element.
     * 
     * @param member the member to append
     */
    public void appendMember(OfficeElement member) {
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
     * CT_DatastoreSchemaRefs element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {    	
    	// A null obj fails this check and gives false.
    	if(CT_DatastoreSchemaRef.class.isInstance(obj))
	        return true;

        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		CT_DatastoreSchemaRefs format = (CT_DatastoreSchemaRefs)obj;
    		Iterator<OfficeElement> list;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);

        	// With no members this writes an empty element in the customXml namespace.
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                // Each child writes itself under its own tag name, so this parent never chooses
                // child tags.
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);
    	}
    	catch(Exception e)
    	{
    		// A failure is printed and rethrown, so output may stop with this tag still open.
    		System.err.println("CT_DatastoreSchemaRefs");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
