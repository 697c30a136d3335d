/*
 * Writes a diagram-namespace element with a single string attribute, val, which the constructor
 * presets. serialize writes the start tag, val, any appended children in insertion order and the
 * end tag. isValidateMember accepts no element, so the element is meant to be written with its
 * attribute alone.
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
public class CT_AnimOne extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_AnimOne(){
	        

		// Preset from ITypeFormatter.StringFormatter for "one"; callers may replace it before
		// serialize.
		val=ITypeFormatter.StringFormatter.valueOf("one");

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Accepts nothing: it returns false for any non-null element, and null throws
	     * NullPointerException.
	     */
	    public boolean isValidateMember(OfficeElement element){
	        Class<?> elementClass = element.getClass();

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_AnimOne _CT_AnimOne = (CT_AnimOne) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

		// val is written as it is. A null val throws here, after the start tag has been written.
		serializer.attribute("","val",_CT_AnimOne.val.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_AnimOne.getMembers();
	            OfficeElement tempchild;

	            // Children, if any, follow the attribute in insertion order.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            // Failures are printed to stderr and rethrown, leaving the output without its end
	            // tag.
	            System.err.println("CT_AnimOne");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nullable
public String val;

	public static final long serialVersionUID = -1L;

}
