/*
 * Describes a comment revision on one cell of a sheet, identified by sheet id, cell, guid and
 * author, and writes it as an XML element. Every attribute, including those with defaults, is
 * written unconditionally, so each field must be non-null when serialize runs. isValidateMember
 * accepts no children, but any members are still written after the attributes.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RevisionComment extends OfficeElement {
 	@Nonnull
	public Long sheetId;
 	@Nonnull
	public String cell;
 	@Nonnull
	public String guid;
 	/**
 	 * Initialised from the string "add"; it is written as is, so any string set here reaches the
 	 * output without a check.
 	 */
 	@Nullable
	public String action = ITypeFormatter.StringFormatter.valueOf("add");
 	@Nullable
	public Boolean alwaysShow = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean old = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean hiddenRow = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean hiddenColumn = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nonnull
	public String author;
 	/**
 	 * oldLength and newLength start from the string "0" via ITypeFormatter and are always written,
 	 * even while they still hold that value.
 	 */
 	@Nullable
	public Long oldLength = ITypeFormatter.LongFormatter.valueOf("0");
 	@Nullable
	public Long newLength = ITypeFormatter.LongFormatter.valueOf("0");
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

	public CT_RevisionComment() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RevisionComment _o = (CT_RevisionComment)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  // No attribute here has a null check: the first null field raises a NullPointerException
		  // after the start tag and the earlier attributes have already been sent to the
		  // serializer.
		  _s.attribute("","sheetId",_o.sheetId.toString());
		  _s.attribute("","cell",_o.cell.toString());
		  _s.attribute("","guid",_o.guid.toString());
		  _s.attribute("","action",_o.action.toString());
		  _s.attribute("","alwaysShow",_o.alwaysShow.toString());
		  _s.attribute("","old",_o.old.toString());
		  _s.attribute("","hiddenRow",_o.hiddenRow.toString());
		  _s.attribute("","hiddenColumn",_o.hiddenColumn.toString());
		  _s.attribute("","author",_o.author.toString());
		  _s.attribute("","oldLength",_o.oldLength.toString());
		  _s.attribute("","newLength",_o.newLength.toString());
 
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  // The class name and the exception are printed to stderr before the exception is
		  // rethrown as a RuntimeException.
		  System.err.println("CT_RevisionComment");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
