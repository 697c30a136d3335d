package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 3D Vector Representation data object
 * This element represents a general 3D vector. A 3D vector is specified by its three dimensional representation, dx, dy and dz which essentially define how far in each three dimensions the vector reaches.  If normalized, these are the cosine of the angle between the unit vector and each of the axes.
 *
 */
@NotThreadSafe
public class CT_Vector3D extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * There are no initial values. dx, dy and dz start null, and serialize reads all three, so
	 * each must be set first.
	 */
	@Nonnull
	public String dx;  //Vector Dimension X
	
	
	@Nonnull
	public String dy;  //Vector Dimension Y
	
	
	@Nonnull
	public String dz;  //Vector Dimension Z
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Vector3D(){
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
			CT_Vector3D op = (CT_Vector3D)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// Written in dx, dy, dz order, ahead of any child content.
			oo.attribute("", "dx", op.dx.toString());
			oo.attribute("", "dy", op.dy.toString());
			oo.attribute("", "dz", op.dz.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_Vector3D");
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
