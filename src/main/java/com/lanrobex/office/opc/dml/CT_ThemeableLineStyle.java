package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Themeable Line Shape Style Container data object
 * This element defines the set of line properties to be used when rendering the connector shape. These properties can either be defined here or by reference to a style defined within the theme. If any of the child elements of this element are omitted, these properties are not specified, and are instead inherited from the normal user-defined connector properties.
 *
 */
@NotThreadSafe
public class CT_ThemeableLineStyle extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	
	/**
	 * Line and style-reference children are written in append order. Omitted children are simply
	 * absent from the output.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_ThemeableLineStyle(){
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
			CT_ThemeableLineStyle op = (CT_ThemeableLineStyle)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			// No attributes are written, only the children in list order.
			oo.startTag(nsa, tagname);
			
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_ThemeableLineStyle");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	
	public boolean isValidateMember(OfficeElement o) {
		
		if (CT_LineProperties.class.isInstance(o)){
		
			return true;
		}
		else if (CT_StyleMatrixReference.class.isInstance(o)){
			
			return true;
		}
		else
			return false;
	}
}
