package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
import com.lanrobex.office.opc.xsd.doubleType;
import com.lanrobex.office.opc.xsd.floatType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.longType;
import com.lanrobex.office.opc.xsd.shortType;
import com.lanrobex.office.opc.xsd.stringType;
import com.lanrobex.office.opc.xsd.unsignedByteType;
import com.lanrobex.office.opc.xsd.unsignedIntType;
import com.lanrobex.office.opc.xsd.unsignedLongType;
import com.lanrobex.office.opc.xsd.unsignedShortType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the size and baseType attributes and the child values in append order.
 */
@NotThreadSafe
public class CT_Vector extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	
	// Attributes
	
	@Nonnull
	public Long size;
	
	@Nonnull
	public String baseType;

    /**
     * size and baseType stay null until assigned, and serialize throws on either being null.
     */
    public CT_Vector() {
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
     * CT_Vector element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {
    	
    	// A null obj fails every check and gives false.
    	if(CT_Variant.class.isInstance(obj))
	        return true;
    	
    	if(byteType.class.isInstance(obj))
            return true;
        
        if(shortType.class.isInstance(obj))
            return true;
       
        if(intType.class.isInstance(obj))
            return true;
       
        if(longType.class.isInstance(obj))
            return true;
        
        if(unsignedByteType .class.isInstance(obj))
            return true;
        
        
        if(unsignedShortType.class.isInstance(obj))
            return true;
        
        
        if(unsignedIntType.class.isInstance(obj))
            return true;
      
        if(unsignedLongType.class.isInstance(obj))
            return true;
        
        if(floatType.class.isInstance(obj))
            return true;
        
        if(doubleType.class.isInstance(obj))
            return true;
        
       
        if(stringType.class.isInstance(obj))
            return true;
        
        if(stringType.class.isInstance(obj))
            return true;
        
        if(stringType.class.isInstance(obj))
            return true;

        if(dateTimeType.class.isInstance(obj))
            return true;
        
        if(dateTimeType.class.isInstance(obj))
            return true;
        
        if(booleanType.class.isInstance(obj))
            return true;
        
        if(ST_CyType.class.isInstance(obj))
            return true;
        
        if(ST_ErrorType.class.isInstance(obj))
            return true;
        
        if(ST_GuidType.class.isInstance(obj))
            return true;
        
        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		CT_Vector format = (CT_Vector)obj;
    		Iterator<OfficeElement> list;
        	
        	// Empty namespace for both start and end tag. The two must match for endTag to
        	// succeed.
        	s.startTag("", TagName);
        	
        	// baseType is written before size, and both are unqualified. size is written as
        	// stored, not counted from members: size 3 with two members still gives size="3".
        	s.attribute("", "baseType", format.baseType.toString());
        	s.attribute("", "size" , format.size.toString());
        	
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                // Each child writes itself under its own tag name, in list order.
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("", TagName);
    	}
    	catch(Exception e)
    	{
    		// A null attribute or a wrong obj type is printed here and rethrown, so the element may
    		// be left open.
    		System.err.println("CT_Vector");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
