/*
 * Records an auto-format change applied to a range of a sheet and writes it as one XML element.
 * sheetId and ref are required and written unconditionally. autoFormatId and the six apply flags
 * are written only when non-null, so an unset flag is left out of the output rather than written
 * as false. isValidateMember accepts no children, and serialize writes any members after the
 * attributes.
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
public class CT_RevisionAutoFormatting extends OfficeElement {
 	/**
 	 * Required; a null value makes serialize throw while it is writing the attributes.
 	 */
 	@Nonnull
	public Long sheetId;
 	@Nullable
	public Long autoFormatId;
 	/**
 	 * Null means the attribute is omitted; otherwise Boolean.toString writes "true" or "false".
 	 */
 	@Nullable
	public Boolean applyNumberFormats;
 	@Nullable
	public Boolean applyBorderFormats;
 	@Nullable
	public Boolean applyFontFormats;
 	@Nullable
	public Boolean applyPatternFormats;
 	@Nullable
	public Boolean applyAlignmentFormats;
 	@Nullable
	public Boolean applyWidthHeightFormats;
 	/**
 	 * Written last among the attributes, so a null value here fails after the earlier attributes
 	 * are already on the serializer.
 	 */
 	@Nonnull
	public String ref;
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

	public CT_RevisionAutoFormatting() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RevisionAutoFormatting _o = (CT_RevisionAutoFormatting)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  _s.attribute("","sheetId",_o.sheetId.toString());
		  if(_o.autoFormatId!=null) _s.attribute("","autoFormatId",_o.autoFormatId.toString());
		  if(_o.applyNumberFormats!=null) _s.attribute("","applyNumberFormats",_o.applyNumberFormats.toString());
		  if(_o.applyBorderFormats!=null) _s.attribute("","applyBorderFormats",_o.applyBorderFormats.toString());
		  if(_o.applyFontFormats!=null) _s.attribute("","applyFontFormats",_o.applyFontFormats.toString());
		  if(_o.applyPatternFormats!=null) _s.attribute("","applyPatternFormats",_o.applyPatternFormats.toString());
		  if(_o.applyAlignmentFormats!=null) _s.attribute("","applyAlignmentFormats",_o.applyAlignmentFormats.toString());
		  if(_o.applyWidthHeightFormats!=null) _s.attribute("","applyWidthHeightFormats",_o.applyWidthHeightFormats.toString());
		  _s.attribute("","ref",_o.ref.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  System.err.println("CT_RevisionAutoFormatting");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
