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

/**
 * One pivot item. Most fields have defaults, but n and x start null until set.
 */
@NotThreadSafe
public class CT_Item extends OfficeElement {
	public static final long serialVersionUID = -1;
	//attribute used to specify the value of a saved item.
	//If this attribute is not specified, than the Item is used for level display in the pivot
	//table definition (olap provider).
	@Nullable 
	public String n;
	//specifies the type of value an attribute represents. Default if not specified is data
	@Nullable 
	public String t = ITypeFormatter.StringFormatter.valueOf("data");
	//hidden members
	@Nullable 
	public Boolean h = ITypeFormatter.BooleanFormatter.valueOf("false");
	//missing items.
	@Nullable 
	public Boolean s = ITypeFormatter.BooleanFormatter.valueOf("false");
	//item has detail
	@Nullable 
	public Boolean sd = ITypeFormatter.BooleanFormatter.valueOf("true");
	//node has children
	@Nullable 
	public Boolean f = ITypeFormatter.BooleanFormatter.valueOf("false");
	//reference.
	@Nullable 
	public Boolean m = ITypeFormatter.BooleanFormatter.valueOf("false");
	//a formula callout.
	@Nullable 
	public Boolean c = ITypeFormatter.BooleanFormatter.valueOf("false");
	//shared item id in cache
	@Nullable 
	public Long x;
	//Portion of drillable field list. 
	@Nullable 
	public Boolean d = ITypeFormatter.BooleanFormatter.valueOf("false");
	//empty item.
	@Nullable 
	public Boolean e = ITypeFormatter.BooleanFormatter.valueOf("true");
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Item() {
		this.members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Accepts no child type. appendMember skips this check, so members added directly are still
	 * serialized.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return false;
	}
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml, String childtag) {
		try {
			CT_Item o = (CT_Item) obj;
			xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);			
			if (o.n != null)
				xml.attribute("", "n", o.n.toString());
			xml.attribute("", "t", o.t.toString());
			xml.attribute("", "h", o.h.toString());
			xml.attribute("", "s", o.s.toString());
			xml.attribute("", "sd", o.sd.toString());
			xml.attribute("", "f", o.f.toString());
			xml.attribute("", "m", o.m.toString());
			xml.attribute("", "c", o.c.toString());
			if (o.x != null)
				xml.attribute("", "x", o.x.toString());
			xml.attribute("", "d", o.d.toString());
			xml.attribute("", "e", o.e.toString());
			for (Iterator<OfficeElement> it = o.getMembers(); it.hasNext(); ) {
				OfficeElement member = it.next();
				member.serialize(member, xml, member.getTagName());
			}
			xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", childtag);
		} catch (Exception e) {
			System.err.println("CT_Item");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
