/*
 * Represents one reviewed entry identified by rId and writes it as an XML element carrying that
 * single attribute. isValidateMember accepts no children, but serialize still writes whatever is
 * in members after the attribute.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Reviewed extends OfficeElement {
 	/**
 	 * Required: serialize calls toString on it, so a null value ends in a NullPointerException
 	 * wrapped as a RuntimeException.
 	 */
 	@Nonnull
	public Long rId;
	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement child) {
		members.add(child); 
	}
 
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any element.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return false; //No Members
	}

	public CT_Reviewed() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_Reviewed _o = (CT_Reviewed)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  _s.attribute("","rId",_o.rId.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  // Output stops at the point of failure, leaving the start tag open on the serializer.
		  System.err.println("CT_Reviewed");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
