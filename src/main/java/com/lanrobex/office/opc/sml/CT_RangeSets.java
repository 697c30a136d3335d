/*
 * Container element that holds CT_RangeSet entries and an optional count, and writes them as XML.
 * serialize writes count only when it is set, then writes each child in the order it was appended.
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
public class CT_RangeSets extends OfficeElement {
 	/**
 	 * Written as given; nothing here keeps it equal to the number of members.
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
	 * Accepts only CT_RangeSet instances, subclasses included because isInstance is used; null
	 * gives false.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		if(CT_RangeSet.class.isInstance(member)) return true;
		return false;
	}

	public CT_RangeSets() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RangeSets _o = (CT_RangeSets)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  if(_o.count != null) _s.attribute("","count",_o.count.toString());
 
		  // Each child is written by its own serialize, under the tag name it reports from
		  // getTagName.
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  System.err.println("CT_RangeSets");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
