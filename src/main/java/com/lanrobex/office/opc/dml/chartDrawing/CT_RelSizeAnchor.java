/*
 * Collects child elements in order and writes them out as one element in the chartDrawing
 * namespace. appendMember fills the list, and isValidateMember tests a candidate against the
 * accepted child types: markers, shapes, group shapes, graphic frames, connectors and pictures.
 * serialize opens the tag, lets each child write itself in list order, and closes the tag.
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
public class CT_RelSizeAnchor extends OfficeElement {


	 /**
	  * Insertion order is output order. A LinkedList iterator is fail-fast, so adding members
	  * while serialize walks the list throws ConcurrentModificationException.
	  */
	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_RelSizeAnchor(){
	        

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * The checks run in turn, and the first match returns true. Subclasses of the listed types
	     * also pass, while null matches none of them and yields false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_Marker.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_Marker.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_Shape.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_GroupShape.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_GraphicFrame.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_Connector.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_Picture.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            // ele, not this, is written; it must be a CT_RelSizeAnchor or the cast throws and
	            // the error is printed to stderr and rethrown.
	            CT_RelSizeAnchor _CT_RelSizeAnchor = (CT_RelSizeAnchor) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	            Iterator<OfficeElement> it;

	            it = _CT_RelSizeAnchor.getMembers();
	            OfficeElement tempchild;

	            // A child's failure arrives here as a RuntimeException and is caught below. The
	            // stderr output then lists this class name after the child's, once for each
	            // enclosing element.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_RelSizeAnchor");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


	public static final long serialVersionUID = -1L;

}
