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
 * 2D Transform for Individual Objects data object
 * This element specifies the transform to apply corresponding to this shape. A transformation includes offset, extents, and rotation.
 * Rotation is always applied around the center of the shape.
 * In a group shape, this transform element represents a transformation that taken in conjunction with group its child transform definitions.
 * It handles transformation from the child coordinate system to the group coordinate system.
 *
 */
@NotThreadSafe
public class CT_Transform2D extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	@Nullable
	public String flipH;  //Horizontal Flip
	
	@Nullable
	public String flipV;  //Vertical Flip	
	
	@Nullable
	public Long rot;  //Rotation
	
	
	
	/**
	 * Points to the last CT_Point2D appended. serialize never reads it and writes from members
	 * instead.
	 */
	public CT_Point2D off;
	
	/**
	 * Points to the last CT_PositiveSize2D appended. It is kept in step by appendMember only.
	 */
	public CT_PositiveSize2D ext;
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_Transform2D(){
	}
	
	public void appendMember(OfficeElement e) {
		members.add(e);
		// Every element is kept in members. A second offset or extent replaces the field but still
		// stays in the list and is still written.
		if(CT_Point2D.class.isInstance(e))
			off = (CT_Point2D)e;
		else if(CT_PositiveSize2D.class.isInstance(e))
			ext = (CT_PositiveSize2D)e;
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	@Override
	public void serialize(OfficeElement e, XmlSerializer oo, String tagname) {
		try{
			CT_Transform2D op = (CT_Transform2D)e;
			
			// This element is written with an empty namespace URI, with its set attributes and
			// the children.
			oo.startTag("", tagname);
			if (op.rot != null)
				oo.attribute("", "rot", String.valueOf(op.rot));
			if (op.flipH != null)
				oo.attribute("", "flipH", op.flipH);
			if (op.flipV != null)
				oo.attribute("", "flipV", op.flipV);
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag("", tagname);
		}catch(Exception ex) {
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_Transform2D");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
	
	public boolean isValidateMember(OfficeElement o) {
		
		if (CT_Point2D.class.isInstance(o)){
		
			return true;
		}
		else if (CT_PositiveSize2D.class.isInstance(o)){
			
			return true;
		}
		else
			return false;
	}
}
