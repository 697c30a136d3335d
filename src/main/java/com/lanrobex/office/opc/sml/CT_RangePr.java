/*
 * Holds the numeric or date range and grouping settings of one SpreadsheetML element and writes it
 * out as XML. Its public fields hold the values; serialize opens a tag in the SpreadsheetML main
 * namespace, writes the attributes, writes each child in the members list, and closes the tag.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.xsd.dateTimeType;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RangePr extends OfficeElement {
 	@Nullable
	public Double startNum;
 	@Nullable
	public Double endNum;
 	@Nullable
	public Date startDate;
 	@Nullable
	public Date endDate;
 	/**
 	 * Initialised from the string "1" through ITypeFormatter; serialize writes it with
 	 * Double.toString, so a whole-number value appears with a trailing ".0", for example 1.0 as
 	 * "1.0".
 	 */
 	@Nullable
	public Double groupInterval = ITypeFormatter.DoubleFormatter.valueOf("1");
 	@Nullable
	public Boolean autoStart = ITypeFormatter.BooleanFormatter.valueOf("true");
 	@Nullable
	public Boolean autoEnd = ITypeFormatter.BooleanFormatter.valueOf("true");
 	@Nullable
	public String groupBy = ITypeFormatter.StringFormatter.valueOf("range");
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
	 * Returns false for any element, so no child type is accepted here.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		Class<? extends OfficeElement> memberClass = member.getClass();
		return false; //No Members
	}

	public CT_RangePr() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RangePr _o = (CT_RangePr)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  // autoStart, autoEnd, groupBy and groupInterval are written with no null check, so
		  // setting any of them to null makes toString throw a NullPointerException, which the
		  // catch below prints and wraps.
		  _s.attribute("","autoStart",_o.autoStart.toString());
		  _s.attribute("","autoEnd",_o.autoEnd.toString());
		  _s.attribute("","groupBy",_o.groupBy.toString());
		  if(_o.startNum != null) _s.attribute("","startNum",_o.startNum.toString());
		  if(_o.endNum != null) _s.attribute("","endNum",_o.endNum.toString());
		  // Dates are written through dateTimeType.format rather than Date.toString.
		  if(_o.startDate != null) _s.attribute("","startDate",dateTimeType.format(_o.startDate));
		  if(_o.endDate != null) _s.attribute("","endDate",dateTimeType.format(_o.endDate));
		  _s.attribute("","groupInterval",_o.groupInterval.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  System.err.println("CT_RangePr");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
