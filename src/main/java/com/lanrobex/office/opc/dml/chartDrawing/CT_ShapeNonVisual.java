/*
 * Groups the non-visual parts of a shape into one chartDrawing element. Children are appended in
 * order, and isValidateMember accepts CT_NonVisualDrawingProps and CT_NonVisualDrawingShapeProps
 * instances. serialize writes the start tag, each child under the tag name it reports, and the
 * matching end tag; the element carries no attributes.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingShapeProps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ShapeNonVisual extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_ShapeNonVisual(){
	        
	    }

	    /**
	     * Adds e to the end of members. Nothing here checks its type or rejects null or a repeated
	     * element, so a duplicate is written twice.
	     */
	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Subclasses of either accepted type also pass, and null yields false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_NonVisualDrawingProps.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_NonVisualDrawingShapeProps.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            // The object written is ele, not this. Passing an element of another class raises
	            // ClassCastException, which the catch below prints and wraps.
	            CT_ShapeNonVisual _CT_ShapeNonVisual = (CT_ShapeNonVisual) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	            Iterator<OfficeElement> it;

	            it = _CT_ShapeNonVisual.getMembers();
	            OfficeElement tempchild;

	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             // Uses the same namespace and name as the start tag, because XmlSerializer needs
	             // the pair to match to close the element.
	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	        } catch (Exception e) {
	            // Errors go to stderr and are rethrown.
	            System.err.println("CT_ShapeNonVisual");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


	public static final long serialVersionUID = -1L;
}
