package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Follow Text Underline Stroke data object
 * This element specifies that the text underline shall have the same color properties as the text run being underlined.
 */
@NotThreadSafe
public class CT_TextUnderlineLineFollowText extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextUnderlineLineFollowText(){
	}
	
	public void appendMember(OfficeElement e) {
		// Nothing here checks the element against isValidateMember.
		members.add(e);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer oo, String tagname) {
		try{
			CT_TextUnderlineLineFollowText op = (CT_TextUnderlineLineFollowText)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			// No attributes. An empty member list yields a bare start and end tag.
			oo.startTag(nsa, tagname);
			
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextUnderlineLineFollowText");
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
