/*
 * Describes a change to one cell in a revision log, with required rId and sId, a set of Boolean
 * flags and an optional numFmtId, and writes it as XML. Each flag is initialised from the string
 * "false" through ITypeFormatter and is always written, so it appears even when unchanged.
 * numFmtId is the only attribute skipped when null. Children may be cells, differential formats or
 * an extension list, and they are written after the attributes in append order.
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
public class CT_RevisionCellChange extends OfficeElement {
 	/**
 	 * Required; serialize calls toString on it with no null check.
 	 */
 	@Nonnull
	public Long rId;
 	/**
 	 * Set this or any other flag to null and serialize fails on it, because each flag is written
 	 * with toString and no null check.
 	 */
 	@Nullable
	public Boolean ua = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean ra = ITypeFormatter.BooleanFormatter.valueOf("false");
 	/**
 	 * Same rule as rId: it must be non-null before serialize runs.
 	 */
 	@Nonnull
	public Long sId;
 	@Nullable
	public Boolean odxf = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean xfDxf = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean dxf = ITypeFormatter.BooleanFormatter.valueOf("false");
 	/**
 	 * The only attribute left out when null; every other field needs a value.
 	 */
 	@Nullable
	public Long numFmtId;
 	@Nullable
	public Boolean quotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean oldQuotePrefix = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean ph = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean oldPh = ITypeFormatter.BooleanFormatter.valueOf("false");
 	@Nullable
	public Boolean endOfListFormulaUpdate = ITypeFormatter.BooleanFormatter.valueOf("false");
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
	 * Accepts CT_Cell, CT_Dxf and CT_ExtensionList by isInstance; subclasses pass, while null and
	 * every other type give false.
	 */
	public boolean isValidateMember(com.lanrobex.office.opc.OfficeElement member) {
		if(CT_Cell.class.isInstance(member)) return true;
		if(CT_Cell.class.isInstance(member)) return true;
		if(CT_Dxf.class.isInstance(member)) return true;
		if(CT_Dxf.class.isInstance(member)) return true;
		if(CT_ExtensionList.class.isInstance(member)) return true;
		return false;
	}

	public CT_RevisionCellChange() {
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement _obj, XmlSerializer _s,
			String _obj_name) {
		try{
		  CT_RevisionCellChange _o = (CT_RevisionCellChange)_obj;
		  _s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);    
		  // Every set attribute is written, including flags that are still at their false default.
		  _s.attribute("","rId",_o.rId.toString());
		  _s.attribute("","ua",_o.ua.toString());
		  _s.attribute("","ra",_o.ra.toString());
		  _s.attribute("","sId",_o.sId.toString());
		  _s.attribute("","odxf",_o.odxf.toString());
		  _s.attribute("","xfDxf",_o.xfDxf.toString());
		  _s.attribute("","s",_o.s.toString());
		  _s.attribute("","dxf",_o.dxf.toString());
		  if(_o.numFmtId != null) _s.attribute("","numFmtId",_o.numFmtId.toString());
		  _s.attribute("","quotePrefix",_o.quotePrefix.toString());
		  _s.attribute("","oldQuotePrefix",_o.oldQuotePrefix.toString());
		  _s.attribute("","ph",_o.ph.toString());
		  _s.attribute("","oldPh",_o.oldPh.toString());
		  _s.attribute("","endOfListFormulaUpdate",_o.endOfListFormulaUpdate.toString());
 
		  // Members are written in append order; isValidateMember is not called here, so the list
		  // is written as it stands.
		  Iterator<OfficeElement> iter = _o.getMembers();
		  while(iter.hasNext()){
			  OfficeElement _m = iter.next();
			  _m.serialize(_m,_s,_m.getTagName());  
		  }
	 	  _s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", _obj_name);
		}catch(Exception e){
		  // A failure is printed to stderr and rethrown; output stops wherever the exception
		  // occurred.
		  System.err.println("CT_RevisionCellChange");
		  System.err.println(e);
		  throw new RuntimeException(e);
		}
	}
}
