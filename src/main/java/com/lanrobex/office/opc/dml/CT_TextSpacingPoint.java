package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Font Point Complex Type
 * This  complex type specifies a point size for a piece of DrawingML text. Point size is the typographical unit of length used 
 * in traditional typography in the United States and Britain; the unit is approximately 1/72 of an inch. This value provides a 
 * default point size for the text in runs, text paragraphs, text shapes, and tables if such a size is not defined elsewhere in 
 * the text body's hierarchy of style information.
 */
@NotThreadSafe
public class CT_TextSpacingPoint extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Must be set before serialize. Its decimal text becomes the val attribute, so 1200 is written
	 * as val="1200".
	 */
	@Nonnull
	public Integer val;  //Spacing Value, Font Point
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TextSpacingPoint(){
	}
	
	/**
	 * Children keep their append order. Nothing here checks them against isValidateMember.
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
			CT_TextSpacingPoint op = (CT_TextSpacingPoint)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// An XmlSerializer needs attributes before any child content, so this comes ahead of
			// the member loop.
			oo.attribute("", "val", op.val.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TextSpacingPoint");
			System.err.println(ex);
			throw new IllegalStateException("CT_TextSpacingPoint", ex);
		}
	}
	
	// This element accepts no child elements.
	public boolean isValidateMember(OfficeElement o) {
		// Dereferencing o makes a null argument throw NullPointerException. Every other element is
		// rejected.
		o.getClass();
		return false;
	}
}
