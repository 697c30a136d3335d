/*
 * Represents one range-set entry with optional indexes i1 to i4, a reference, a name, a sheet and
 * a relationship id, and writes it to XML. serialize writes only the attributes that are non-null,
 * in field order, then any children from the members list, and then closes the tag.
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
public class CT_RangeSet extends OfficeElement {
 	@Nullable
	public Long i1;
 	@Nullable
	public Long i2;
 	@Nullable
	public Long i3;
 	@Nullable
	public Long i4;
 	@Nullable
	public String ref;
 	@Nullable
	public String name;
 	@Nullable
	public String sheet;
 	@Nullable
	public String id;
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
	 * Returns false for any element, so this type accepts no children.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return false; //No Members
	}

	public CT_RangeSet() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RangeSet _o = (CT_RangeSet)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  // Each optional attribute is skipped when its field is null; if every field is null, the
		  // element carries no attributes at all.
		  if(_o.i1 != null) _s.attribute("","i1",_o.i1.toString());
		  if(_o.i2 != null) _s.attribute("","i2",_o.i2.toString());
		  if(_o.i3 != null) _s.attribute("","i3",_o.i3.toString());
		  if(_o.i4 != null) _s.attribute("","i4",_o.i4.toString());
		  if(_o.ref != null) _s.attribute("","ref",_o.ref.toString());
		  if(_o.name != null) _s.attribute("","name",_o.name.toString());
		  if(_o.sheet != null) _s.attribute("","sheet",_o.sheet.toString());
		  // id is written in the relationships namespace, unlike the other attributes, which have
		  // no namespace.
		  if(_o.id != null) _s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id",_o.id.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  System.err.println("CT_RangeSet");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
