/*
 * Collects CT_Reviewed entries under one element with an optional count and writes them as XML.
 * serialize writes count only when it is non-null, then writes each member in list order, handing
 * off to the member's own serialize.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ReviewedRevisions extends OfficeElement {
 	/**
 	 * Written only when non-null; it is not computed from the members list.
 	 */
 	@Nullable
	public Long count;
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
	 * Accepts CT_Reviewed instances, including subclasses; any other type, or null, returns false.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		if(CT_Reviewed.class.isInstance(member)) return true;
		return false;
	}

	public CT_ReviewedRevisions() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_ReviewedRevisions _o = (CT_ReviewedRevisions)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  if(_o.count != null) _s.attribute("","count",_o.count.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  // Failures are printed to stderr and rethrown unchecked.
		  System.err.println("CT_ReviewedRevisions");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
