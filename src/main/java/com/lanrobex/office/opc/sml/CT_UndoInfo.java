/*
 * Carries the attributes of one undo record, some required and some optional, and writes them as a
 * single main-namespace element with optional children. serialize works on its context argument
 * cast to CT_UndoInfo. It writes attributes in a fixed order: index, exp, the five boolean flags,
 * dr, then dn, r and sId where set, and finally the children. Callers must set the required fields
 * before calling it.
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
public class CT_UndoInfo extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/** 单元格引用*/
	public @Nullable String r;
	
	/**区域引用*/
	public @Nonnull String dr;
	
	public @Nullable String dn;
	
	/**
	 * ref3D, array, v, nf and cs all start from the boolean formatter's value for "false". They
	 * are nullable, but serialize calls toString on each without a check, so setting any one of
	 * them to null makes serialize fail with a wrapped NullPointerException.
	 */
	public @Nullable Boolean ref3D = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	public @Nullable Boolean array = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**索引*/
	public @Nonnull Long index;
	
	public @Nullable Long sId;
	
	public @Nullable Boolean v = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	public @Nullable Boolean nf = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	public @Nullable Boolean cs = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	/**
	 * exp has no default. A null exp fails at its toString call after the start tag and the index
	 * attribute have already been sent to the serializer.
	 */
	public @Nonnull String exp;
	
	/**
	 * Child elements are kept in insertion order and written after every attribute.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		Class clazz =obj.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_UndoInfo undoInfo = (CT_UndoInfo) context;
			
			xmls.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
			// The optional r, dn and sId are written only when set; index, exp and dr
			// must be set first.
			xmls.attribute("", "index", undoInfo.index.toString());
			xmls.attribute("", "exp", undoInfo.exp.toString());
			// The five flags are written on every call, so a record whose flags were never changed
			// still shows each one with the value set at construction.
			xmls.attribute("", "ref3D", undoInfo.ref3D.toString());
			xmls.attribute("", "array", undoInfo.array.toString());
			xmls.attribute("", "v", undoInfo.v.toString());
			xmls.attribute("", "nf", undoInfo.nf.toString());
			xmls.attribute("", "cs", undoInfo.cs.toString());
			xmls.attribute("", "dr", undoInfo.dr.toString());
			if (undoInfo.dn != null)
				xmls.attribute("", "dn", undoInfo.dn.toString());
			if (undoInfo.r != null)
				xmls.attribute("", "r", undoInfo.r.toString());
			if (undoInfo.sId != null)
				xmls.attribute("", "sId", undoInfo.sId.toString());
			// Every attribute must come before the first child, because the serializer closes the
			// start tag once child content begins.
			Iterator<OfficeElement> iteratorList1 = undoInfo.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", name);
		}catch(Exception e){
			// Errors go to stderr with the class name and are passed on to the caller.
			System.err.println("CT_UndoInfo");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
