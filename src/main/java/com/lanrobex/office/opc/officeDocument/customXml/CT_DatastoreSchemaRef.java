package com.lanrobex.office.opc.officeDocument.customXml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds child elements in append order, plus the uri attribute.
 */
@NotThreadSafe
public class CT_DatastoreSchemaRef extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	
	// Attributes
	
	@Nonnull
	public String uri;

    public CT_DatastoreSchemaRef() {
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
     * CT_DatastoreSchemaRef element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {
    	// A null obj throws NullPointerException here. Any other obj gives false.
    	obj.getClass();
   
	        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		// Reads obj, not this object. A mismatched type throws ClassCastException into the
    		// catch below.
    		CT_DatastoreSchemaRef format = (CT_DatastoreSchemaRef)obj;
    		Iterator<OfficeElement> list;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);

        	// uri must precede the children because attributes are allowed only directly after
        	// startTag. A null uri throws before any child is written.
        	s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/customXml", "uri", format.uri.toString());
        	
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/customXml", TagName);
    	}
    	catch(Exception e)
    	{
    		// Errors are printed to standard error and rethrown, leaving the element open.
    		System.err.println("CT_DatastoreSchemaRef");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    	
    }
}
