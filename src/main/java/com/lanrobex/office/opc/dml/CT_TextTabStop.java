package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Custom Tab Stop Definition type
 * This element specifies a custom tab stop within a custom tab stop list. A custom tab specifies the location (relative to zero, 
 * which is after any text indent) and alignment of a custom tab stop.
 * The position and alignment of custom tab stop within the paragraph are specified using this element. The custom stop position 
 * is specified in EMU units and it is measured from the start of text flow and is located at the distance specified by the TextBodyProperties element.
 */
@NotThreadSafe
public class CT_TextTabStop extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	@Nullable
	public String algn;  //Tab Alignment	
		
	@Nullable
	public String pos;  //Tab Position
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextTabStop(){
	}
	
	/**
	 * Children are kept in append order and are not checked against isValidateMember.
	 */
	public void appendMember(OfficeElement e) {
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer oo, String tagname) {
		try{
			CT_TextTabStop op = (CT_TextTabStop)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// Each attribute is written only when it is set. They
			// come before children, as the serializer requires.
			if (op.pos != null)
				oo.attribute("", "pos", op.pos.toString());
			if (op.algn != null)
				oo.attribute("", "algn", op.algn.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextTabStop");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	
	// This element accepts no child elements.
	public boolean isValidateMember(OfficeElement o) {
		// A null argument throws NullPointerException. Any other element is rejected.
		o.getClass();
		return false;
	}
}
