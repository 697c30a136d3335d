/*
 * Keeps an ordered list of child elements and writes them out as one element in the chartDrawing
 * namespace. Callers add children with appendMember and may test each one with isValidateMember,
 * which accepts CT_NonVisualDrawingProps and CT_NonVisualPictureProperties instances. serialize
 * then opens the tag, has every child write itself under its own tag name in list order, and
 * closes the tag.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.opc.dml.CT_NonVisualPictureProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PictureNonVisual extends OfficeElement {


	 /**
	  * The children are kept in insertion order, and serialize writes them in that same order, so
	  * the order of appendMember calls is the order in the XML.
	  */
	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_PictureNonVisual(){
	        
	    }

	    /**
	     * Adds e at the end of the list without calling isValidateMember. A null e is stored, and
	     * later makes the child loop in serialize throw.
	     */
	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Returns true only when element is an instance of one of the two accepted types or of a
	     * subclass. A null element gives false, because isInstance returns false for null.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_NonVisualDrawingProps.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_NonVisualPictureProperties.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

	//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_PictureNonVisual _CT_PictureNonVisual = (CT_PictureNonVisual) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	            Iterator<OfficeElement> it;

	            it = _CT_PictureNonVisual.getMembers();
	            OfficeElement tempchild;

	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	        } catch (Exception e) {
	            // Failures are printed to stderr and rethrown.
	            System.err.println("CT_PictureNonVisual");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


	

	public static final long serialVersionUID = -1L;


}
