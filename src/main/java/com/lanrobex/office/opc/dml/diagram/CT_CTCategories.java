/*
 * Holds CT_CTCategory children and writes them as one diagram-namespace element. appendMember adds
 * entries in order, and isValidateMember accepts only CT_CTCategory instances. serialize opens the
 * tag, has each entry write itself under its own tag name in list order, and closes the tag.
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
public class CT_CTCategories extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_CTCategories(){
	        
	    }

	    /**
	     * Appends e without checking its type; a null e is stored and later makes serialize throw.
	     */
	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    public boolean isValidateMember(OfficeElement element){
	    	// Only CT_CTCategory instances or subclasses pass; null fails.
	    	if (CT_CTCategory.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

	//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_CTCategories _CT_CTCategories = (CT_CTCategories) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	            Iterator<OfficeElement> it;

	            it = _CT_CTCategories.getMembers();
	            OfficeElement tempchild;

	            // A failing child's exception is caught below, printed under this class name, and
	            // wrapped again, leaving this element's tag open.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            // Errors are printed and rethrown.
	            System.err.println("CT_CTCategories");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


	
	public static final long serialVersionUID = -1L;

	
}
