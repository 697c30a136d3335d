package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * unnamed must be set before serializing; version may stay null.
 */
@NotThreadSafe
public class CT_Vstream extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	
	// Text and attributes
	
	@Nonnull
	public String unnamed;

	@Nullable
	public String version;

    /**
     * Only members is initialised. unnamed stays null until a caller sets it.
     */
    public CT_Vstream() {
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
     * CT_Vstream element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {
    	obj.getClass();
    	
        // Always false for a non-null obj. A null obj throws NullPointerException above.
        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		CT_Vstream format = (CT_Vstream)obj;
    		Iterator<OfficeElement> list;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", TagName);
        	
        	// version is optional
        	if(format.version != null)
        		s.attribute("", "version", format.version.toString());
        	// unnamed is the element text, written after the attributes and before the children,
        	// even when it is an empty string; a null value throws and skips the rest.
        	s.text(format.unnamed.toString());
        	
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", TagName);
    	}
    	catch(Exception e)
    	{
    		// Failures are printed to standard error and rethrown, so output may stop mid-element.
    		System.err.println("CT_Vstream");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
