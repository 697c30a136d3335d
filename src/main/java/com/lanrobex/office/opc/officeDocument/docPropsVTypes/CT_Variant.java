package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;
import com.lanrobex.office.opc.xsd.base64BinaryType;
import com.lanrobex.office.opc.xsd.booleanType;
import com.lanrobex.office.opc.xsd.byteType;
import com.lanrobex.office.opc.xsd.dateTimeType;
import com.lanrobex.office.opc.xsd.decimalType;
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
 * Holds child values with no attributes. Children are written in append order.
 */
@NotThreadSafe
public class CT_Variant extends OfficeElement {

	public static final long serialVersionUID = -1;
	
	// Elements
	
	@Nonnull
	public List<OfficeElement> members;
	

    public CT_Variant() {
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
     * CT_Variant element.
     * 
     * @param obj member to validate
     * @return a boolean indicating whether or not the member is valid
     */
    public boolean isValidateMember(OfficeElement obj) {
    	
    	// A null obj fails every check and gives false.
    	if(CT_Variant.class.isInstance(obj))
	        return true;
         
       if(CT_Vector.class.isInstance(obj))
            return true;
       
       if(CT_Array.class.isInstance(obj))
            return true;
       
       if(base64BinaryType.class.isInstance(obj))
        return true;

       if(base64BinaryType.class.isInstance(obj))
        return true;
       
       if(CT_Empty.class.isInstance(obj))
        return true;
      
       if(CT_Null.class.isInstance(obj))
        return true;
       
       if(byteType.class.isInstance(obj))
        return true;
      
      
      if(shortType.class.isInstance(obj))
          return true;
     
      if(intType.class.isInstance(obj))
          return true;
     
      if(longType.class.isInstance(obj))
          return true;
      
      if(intType.class.isInstance(obj))
          return true;
      
      if(unsignedByteType .class.isInstance(obj))
          return true;
      
      
      if(unsignedShortType.class.isInstance(obj))
          return true;
      
      
      if(unsignedIntType.class.isInstance(obj))
          return true;
      if(unsignedLongType.class.isInstance(obj))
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
      
      if(base64BinaryType.class.isInstance(obj))
          return true;
      
      if(base64BinaryType.class.isInstance(obj))
          return true;
      
      if(base64BinaryType.class.isInstance(obj))
          return true;
      
      if(base64BinaryType.class.isInstance(obj))
          return true;
      
      if(CT_Vstream.class.isInstance(obj))
          return true;
      
      if(ST_GuidType.class.isInstance(obj))
          return true;
      
        return false;
   
	}
    
    // Serialize
    
    @Override
    public void serialize( OfficeElement obj , XmlSerializer s , String TagName ) {
    	try{
    		// Reads obj, not this object. A different type throws ClassCastException, which the
    		// catch below prints and rethrows.
    		CT_Variant format = (CT_Variant)obj;
    		Iterator<OfficeElement> list;
        	
        	// Unlike elements that pass the docPropsVTypes URI, this element uses the empty
        	// namespace. The endTag below must use the same namespace and name, or XmlSerializer
        	// rejects it.
        	s.startTag("", TagName);
        	
        	
        	list = format.getMembers();
        	while(list.hasNext()) {
           	 	OfficeElement Member = list.next();
                // Nested variants, vectors and arrays recurse through their own serialize. This
                // loop sets no depth limit.
                Member.serialize( Member, s, Member.getTagName() );
           	}
        	
        	s.endTag("", TagName);
    	}
    	catch(Exception e)
    	{
    		// A child of one of the classes shown here prints and rethrows its own failure, which
    		// also ends up here and stops its siblings.
    		System.err.println("CT_Variant");
    		System.err.println(e);
    		throw new RuntimeException(e);
    	}
    }
}
