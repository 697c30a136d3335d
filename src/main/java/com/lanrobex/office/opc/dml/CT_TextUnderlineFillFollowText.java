package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text Fill Follows Text data object
 * This element specifies that the text underline shall use the same fill properties as the text characters being underlined.
 * If this element is omitted, no underline shall be applied to text within this run.
 */
@NotThreadSafe
public class CT_TextUnderlineFillFollowText extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextUnderlineFillFollowText(){
	}
	
	/**
	 * Nothing here checks the element against isValidateMember.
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
			CT_TextUnderlineFillFollowText op = (CT_TextUnderlineFillFollowText)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			// No attributes. With no members the element is written as a bare start and end tag,
			// and its presence alone carries the meaning.
			oo.startTag(nsa, tagname);
			
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextUnderlineFillFollowText");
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
