package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text Underline Fill Wrapper data object
 * This is a wrapper for the fill properties in the DrawingML text body.
 * If none of its child elements are specified, an automatic fill is used for the underline stroke, inheriting the color of the underlined text by default. 
 */
@NotThreadSafe
public class CT_TextUnderlineFillGroupWrapper extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	
	/**
	 * Fill children are written in the order they were appended.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextUnderlineFillGroupWrapper(){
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
			CT_TextUnderlineFillGroupWrapper op = (CT_TextUnderlineFillGroupWrapper)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			// No attributes. An empty wrapper writes only its start and end tags, which per the
			// class comment means automatic fill.
			oo.startTag(nsa, tagname);
			
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextUnderlineFillGroupWrapper");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	
	public boolean isValidateMember(OfficeElement o) {
		
		if (CT_NoFillProperties.class.isInstance(o)){
		
			return true;
		}
		else if (CT_SolidColorFillProperties.class.isInstance(o)){
			
			return true;
		}
		else if (CT_GradientFillProperties.class.isInstance(o)){
			
			return true;
		}
		else if (CT_BlipFillProperties.class.isInstance(o)){
			
			return true;
		}
		else if (CT_PatternFillProperties.class.isInstance(o)){
			
			return true;
		}
		else if (CT_GroupFillProperties.class.isInstance(o)){
			
			return true;
		}
		else
			return false;
	}
}
