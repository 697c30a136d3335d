package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Transform Effect data object
 * This element specifies a 2D transform. This transform is applied to the DrawingML object after the effect list (the last step of the transform process).
 * Note that a container doesn't generally have restrains on rotation, except the transform is applied at the last step of all effects.
 * However, if a render engine clips, then conformance specifies that the semantics of the DrawingML Visual shapetypes have to be maintained.
 * The concept of the Transform container is to allow for an on screen editor (with accompanying render object) to allow both object and effect transformation.
 * Doing this at the object level allows the preservation of sufficient semantics for editing and a clean object definition, not one with symbolic paths.
 *
 */
@NotThreadSafe
public class CT_TransformEffect extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * The defaults are parsed from literals: ratios "100%", skew angles and offsets "0". Setting
	 * any of these fields to null makes serialize fail at that attribute.
	 */
	@Nullable
	public String sx = ITypeFormatter.StringFormatter.valueOf("100%");  //Horizontal Ratio
	
	@Nullable
	public String sy = ITypeFormatter.StringFormatter.valueOf("100%");  //Vertical Ratio
	
	@Nullable
	public Integer kx = ITypeFormatter.IntegerFormatter.valueOf("0");  //Horizontal Skew Angle
	
	@Nullable
	public Integer ky = ITypeFormatter.IntegerFormatter.valueOf("0");  //Vertical Skew Angle
	
	
	@Nullable
	public String tx = ITypeFormatter.StringFormatter.valueOf("0");  //Horizontal Offset
	
	
	@Nullable
	public String ty = ITypeFormatter.StringFormatter.valueOf("0");  //Vertical Offset
	
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TransformEffect(){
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
			// An e of another type fails this cast and lands in the catch below.
			CT_TransformEffect op = (CT_TransformEffect)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// Written order is sx, sy, kx, ky, tx, ty, all before child content as the serializer
			// requires. Integer skews are written as their decimal text.
			oo.attribute("", "sx", op.sx.toString());
			oo.attribute("", "sy", op.sy.toString());
			oo.attribute("", "kx", op.kx.toString());
			oo.attribute("", "ky", op.ky.toString());
			oo.attribute("", "tx", op.tx.toString());
			oo.attribute("", "ty", op.ty.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			// Errors are printed to standard error and rethrown. A partly written start tag may
			// remain.
			System.err.println("CT_TransformEffect");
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
