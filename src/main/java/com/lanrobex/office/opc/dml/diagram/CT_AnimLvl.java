/*
 * Writes a diagram-namespace element whose single attribute, val, holds a string that the
 * constructor presets and callers may replace. serialize writes the start tag, val, any appended
 * children and the end tag. isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AnimLvl extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_AnimLvl(){
	        

		// val starts from what ITypeFormatter.StringFormatter returns for "none". Assigning
		// another string changes what serialize writes.
		val=ITypeFormatter.StringFormatter.valueOf("none");

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Returns false for any non-null element; null throws NullPointerException at getClass.
	     */
	    public boolean isValidateMember(OfficeElement element){
	        Class<?> elementClass = element.getClass();

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_AnimLvl _CT_AnimLvl = (CT_AnimLvl) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

		// Written whenever serialize runs, so val must not be null at that point. Setting val to
		// "lvl" gives val="lvl" on the tag.
		serializer.attribute("","val",_CT_AnimLvl.val.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_AnimLvl.getMembers();
	            OfficeElement tempchild;

	            // Any children come after the attribute, in insertion order.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_AnimLvl");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nullable
public String val;

	public static final long serialVersionUID = -1L;

}
