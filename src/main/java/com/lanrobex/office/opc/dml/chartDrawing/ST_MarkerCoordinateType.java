/*
 * Wraps one Double that is written as the text content of a chartDrawing element. serialize opens
 * the tag, writes unnamed as text, lets any appended children write themselves after that text,
 * and closes the tag. isValidateMember accepts no element type.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_MarkerCoordinateType extends OfficeElement {


	 /**
	  * Any children added here are written after the number text, in insertion order.
	  */
	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public ST_MarkerCoordinateType(){
	        

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Returns false for every element, so no candidate passes. element.getClass() runs first,
	     * so a null element throws NullPointerException instead of returning false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	        Class<?> elementClass = element.getClass();

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            ST_MarkerCoordinateType _ST_MarkerCoordinateType = (ST_MarkerCoordinateType) ele;

	             // Anything written after this call becomes the element's content. The number is
	             // written before the children so that it comes first.
	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

		// unnamed has no default, so it must be set before serializing or toString throws and the
		// exception is printed to stderr and rethrown. For example, 0.25 is written as "0.25".
		serializer.text(_ST_MarkerCoordinateType.unnamed.toString());

	            Iterator<OfficeElement> it;

	            it = _ST_MarkerCoordinateType.getMembers();
	            OfficeElement tempchild;

	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             // Closes the element once the text and the children are out. If unnamed is null,
	             // control never reaches this line and the start tag is left open.
	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("ST_MarkerCoordinateType");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Text

@Nonnull
public Double unnamed;

	public static final long serialVersionUID = -1L;

}
