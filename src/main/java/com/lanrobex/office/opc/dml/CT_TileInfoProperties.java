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
 * Tile Information data object
 * This element specifies information for tiling the image used in a fill.
 * The rectangle used for the tiling need not be the same as a rendering of the image. They are two different concepts, the
 * tiling is the tile for the whole object that is filled, a particular instance of drawing the rectangular image is the tile frame. 
 */
@NotThreadSafe
public class CT_TileInfoProperties extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * The six attribute fields start null and serialize writes only those that have a
	 * value.
	 */
	@Nullable
	public String algn;  //Alignment	
		
	@Nullable
	public String flip;  //Flip Mode	
		
	
	@Nullable
	public String sx;  //Horizontal Ratio
	
	
	@Nullable
	public String sy;  //Vertical Ratio
	
	
	@Nullable
	public String tx;  //Horizontal Offset
	
	
	@Nullable
	public String ty;  //Vertical Offset
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TileInfoProperties(){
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
			CT_TileInfoProperties op = (CT_TileInfoProperties)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// Written order is tx, ty, sx, sy, flip, algn. All of them must precede child content
			// on the serializer.
			if (op.tx != null) oo.attribute("", "tx", op.tx.toString());
			if (op.ty != null) oo.attribute("", "ty", op.ty.toString());
			if (op.sx != null) oo.attribute("", "sx", op.sx.toString());
			if (op.sy != null) oo.attribute("", "sy", op.sy.toString());
			if (op.flip != null) oo.attribute("", "flip", op.flip.toString());
			if (op.algn != null) oo.attribute("", "algn", op.algn.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			System.err.println("CT_TileInfoProperties");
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
