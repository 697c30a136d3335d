/*
 * Represents one record made only of child value elements and writes it as XML. It has no
 * attributes: serialize opens the tag in the SpreadsheetML main namespace, writes each member
 * through its own serialize in insertion order, and closes the tag.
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
public class CT_Record extends OfficeElement {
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
	 * Accepts the seven value element types listed, each checked with isInstance, so subclasses
	 * pass and null is rejected.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		if(CT_Missing.class.isInstance(member)) return true;
		if(CT_Number.class.isInstance(member)) return true;
		if(CT_Boolean.class.isInstance(member)) return true;
		if(CT_Error.class.isInstance(member)) return true;
		if(CT_String.class.isInstance(member)) return true;
		if(CT_DateTime.class.isInstance(member)) return true;
		if(CT_Index.class.isInstance(member)) return true;
		return false;
	}

	public CT_Record() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_Record _o = (CT_Record)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
 
		  // With an empty member list the element is written with no content.
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  // Failures are printed to stderr with the class name and rethrown wrapped in a
		  // RuntimeException.
		  System.err.println("CT_Record");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
