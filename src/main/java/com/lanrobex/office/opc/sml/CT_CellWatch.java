package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * One watched cell, identified by r, with no accepted child elements.
 */
@NotThreadSafe
public class CT_CellWatch  extends OfficeElement {
	public static final long serialVersionUID = -1;

	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement _member){
		members.add(_member);
	}
	
	public Iterator<OfficeElement  > getMembers(){
		return members.iterator();
	}
	
	
	public boolean isValidateMember(OfficeElement _member)
	{
		// fails on a null member; no child type is accepted
		_member.getClass();
		return false;
	}
	
	
	@Nonnull
	public String r;

	@Override
	public void serialize(OfficeElement value, XmlSerializer serializer, String tagName) {

		try{
	
			CT_CellWatch valueT = (CT_CellWatch) value;
			// The tag is written in the spreadsheetml main namespace; endTag must repeat the same
			// namespace and name.
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		
			// r has no default, so it must be set before serializing. Otherwise the exception is
			// printed and rethrown, and the element stays open.
			serializer.attribute("", "r", valueT.r.toString());
			Iterator<OfficeElement  > members = ((CT_CellWatch) value).getMembers();
			while(members.hasNext()){
				OfficeElement tag = members.next();
				tag.serialize(tag, serializer , tag.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			}catch(Exception e){
				System.err.println("CT_CellWatch");
				System.err.println(e);
				throw new RuntimeException(e);
				
			}
	
	}
}
