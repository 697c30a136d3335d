/*
 * Represents one diagram-namespace element that carries two required attributes, idx and val.
 * serialize writes the start tag, both attributes, any appended children in order, and the end
 * tag. isValidateMember accepts no child type.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Adj extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_Adj(){
	        

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Returns false for any non-null element; a null element throws NullPointerException at
	     * getClass.
	     */
	    public boolean isValidateMember(OfficeElement element){
	        Class<?> elementClass = element.getClass();

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_Adj _CT_Adj = (CT_Adj) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

		// Neither attribute has a default, so both must be set before serialize. For idx 2 and val
		// 0.5 this writes idx="2" val="0.5". A whole Double such as 1.0 prints as "1.0".
		serializer.attribute("","idx",_CT_Adj.idx.toString());
		serializer.attribute("","val",_CT_Adj.val.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_Adj.getMembers();
	            OfficeElement tempchild;

	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_Adj");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nonnull
public Long idx;

    /**
     * Required, like idx; a null here stops serialize after the start tag and idx have been
     * written.
     */
    @Nonnull
    public Double val;

	public static final long serialVersionUID = -1L;


}
