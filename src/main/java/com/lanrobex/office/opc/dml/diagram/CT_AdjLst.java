/*
 * Holds a list of CT_Adj entries that is written as one diagram-namespace element. Entries are
 * appended in order, and isValidateMember accepts only CT_Adj instances. serialize opens the tag,
 * has each entry write its own tag and attributes in list order, and closes the tag.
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
public class CT_AdjLst extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_AdjLst(){
	        
	    }

	    /**
	     * The order of calls fixes the output order; the type of e is not checked here.
	     */
	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Only CT_Adj instances or subclasses pass; null gives false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_Adj.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

	//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_AdjLst _CT_AdjLst = (CT_AdjLst) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	            Iterator<OfficeElement> it;

	            it = _CT_AdjLst.getMembers();
	            OfficeElement tempchild;

	            // An empty list produces a start tag followed directly by its end tag. If any
	            // entry lacks idx or val, its exception is caught and rethrown here, wrapped a
	            // second time.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            // Errors are printed and rethrown.
	            System.err.println("CT_AdjLst");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


	public static final long serialVersionUID = -1L;
	
	
}
