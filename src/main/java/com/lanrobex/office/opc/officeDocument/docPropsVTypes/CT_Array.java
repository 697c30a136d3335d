package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
import com.lanrobex.office.opc.xsd.decimalType;
import com.lanrobex.office.opc.xsd.doubleType;
import com.lanrobex.office.opc.xsd.floatType;
import com.lanrobex.office.opc.xsd.intType;
import com.lanrobex.office.opc.xsd.shortType;
import com.lanrobex.office.opc.xsd.stringType;
import com.lanrobex.office.opc.xsd.unsignedByteType;
import com.lanrobex.office.opc.xsd.unsignedIntType;
import com.lanrobex.office.opc.xsd.unsignedShortType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds the lBounds, uBounds and baseType attributes and the child values in append order.
 */
@NotThreadSafe
public class CT_Array extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	
	// Attributes
	
	@Nonnull
	public Integer lBounds;
	
	@Nonnull
	public Integer uBounds;
	
	@Nonnull
	public String baseType;

    /**
     * Only members is set here. lBounds, uBounds and baseType stay null until a caller assigns
     * them, and serialize needs all three.
     */
    public CT_Array() {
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
     * CT_Array element.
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
       
        if(intType.class.isInstance(obj))
            return true;
        
        if(unsignedByteType .class.isInstance(obj))
            return true;
        
        
        if(unsignedShortType.class.isInstance(obj))
            return true;
        
        
        if(unsignedIntType.class.isInstance(obj))
            return true;
        
        if(unsignedIntType.class.isInstance(obj))
            return true;

       if(floatType.class.isInstance(obj))
            return true;
        
        if(doubleType.class.isInstance(obj))
            return true;
        
        if(decimalType.class.isInstance(obj))
            return true;
        
        if(stringType.class.isInstance(obj))
            return true;
        
        if(dateTimeType.class.isInstance(obj))
            return true;
        
        if(booleanType.class.isInstance(obj))
            return true;
        
        if(ST_ErrorType.class.isInstance(obj))
            return true;
        
        if(ST_CyType.class.isInstance(obj))
            return true;
        
        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		CT_Array format = (CT_Array)obj;
    		Iterator<OfficeElement> list;
        	
        	s.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", TagName);
        	
        	
        	// The element is in the docPropsVTypes namespace, but these three attributes are
        	// written with the empty namespace. Bounds print as plain decimals, e.g. 0 and 4 give
        	// lBounds="0" uBounds="4".
        	s.attribute("", "lBounds", format.lBounds.toString());
        	s.attribute("", "uBounds" , format.uBounds.toString());
        	s.attribute("", "baseType", format.baseType.toString());
        	
        	// Children follow the attributes in list order. Their count is not compared with the
        	// bounds here.
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", TagName);
    	}
    	catch(Exception e)
    	{
    		// A null attribute or a wrong obj type lands here. The failure is printed and rethrown,
    		// and the element may be left open.
    		System.err.println("CT_Array");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
