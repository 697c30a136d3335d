package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Custom Tab Stop Definition data object
 * This element specifies a complex list of custom tabs within a DrawingML paragraph, if such a list is required. If this element 
 * is omitted, no custom tab stop list is defined for the paragraph, with the result being that the text in this paragraph defaults
 * to the tab stops defined at higher levels of the drawing object's style hierarchy.In this list, all custom tab stops are specified, 
 * whether defined at the same level as the current properties, or at a higher level. The order of these custom tab stops is 
 * important, since the tab stops in the list must be ordered by their increasing position. 
 */
@NotThreadSafe
public class CT_TextTabStopList extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	
	/**
	 * Tab stops are written in list order. The increasing-position rule in the class comment is
	 * not enforced here, so callers must append them sorted.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextTabStopList(){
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
			CT_TextTabStopList op = (CT_TextTabStopList)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			// No attributes are written. An empty list produces just the start and end tags.
			oo.startTag(nsa, tagname);
			
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextTabStopList");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	
	public boolean isValidateMember(OfficeElement o) {
		
		if (CT_TextTabStop.class.isInstance(o)){
		
			return true;
		}
		else
			return false;
	}
}
