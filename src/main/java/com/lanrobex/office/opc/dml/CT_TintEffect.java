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
 * Tint Effect data object
 * This element specifies a tint effect on a given color.
 * A tint can be applied to lighten or darken a color, and takes two parameters. The amt element controls the amount of tint applied.
 * amt = 0% produces a fully black output, and amt = 100% produces no change to the output. 
 * Values between 0% and 100% are processed by first applying a luminance modulation of (amt * 100)% then applying a luminance offset of ((100 - amt) * 100)%.
 * The hue parameter is used to control the hue of the tint applied to the given color.
 *
 */
@NotThreadSafe
public class CT_TintEffect extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * The defaults are parsed from the literals "0" and "0%". Unless replaced, those values are
	 * what serialize writes.
	 */
	@Nullable
	public Integer hue = ITypeFormatter.IntegerFormatter.valueOf("0");  //Hue	 
	
	@Nullable
	public String amt = ITypeFormatter.StringFormatter.valueOf("0%");  //Amount	 
	
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_TintEffect(){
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
			CT_TintEffect op = (CT_TintEffect)e;
			
			String nsa = "http://schemas.openxmlformats.org/drawingml/2006/main";
			oo.startTag(nsa, tagname);
			
			// hue is written before amt, and both come before any child content. A null in either
			// field ends serialization at that point.
			oo.attribute("", "hue", op.hue.toString());
			oo.attribute("", "amt", op.amt.toString());
			
		    Iterator<OfficeElement> it;
			for(it = op.getMembers(); it.hasNext();){	
				OfficeElement _e = it.next();	
				_e.serialize(_e, oo, _e.getTagName());
			}
			
			oo.endTag(nsa, tagname);
		}catch(Exception ex) {
			// Errors are printed to standard error and rethrown.
			System.err.println("CT_TintEffect");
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
