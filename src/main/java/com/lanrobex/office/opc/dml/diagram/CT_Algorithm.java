/*
 * Models a diagram-namespace element with a required type attribute, a rev attribute and ordered
 * children. The constructor presets rev. serialize writes the start tag, then type and rev, then
 * each child in list order, then the end tag. isValidateMember accepts CT_Parameter and
 * CT_OfficeArtExtensionList instances.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Algorithm extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_Algorithm(){
	        

		// rev gets its starting value from ITypeFormatter.LongFormatter for "0". type is left null
		// and must be set before serialize.
		rev=ITypeFormatter.LongFormatter.valueOf("0");

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Either accepted type or a subclass returns true; anything else, null included, returns
	     * false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_Parameter.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_OfficeArtExtensionList.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_Algorithm _CT_Algorithm = (CT_Algorithm) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

		// type is written first, then rev. A null in either makes toString throw, so the start tag
		// is written but never closed, and the error is printed and rethrown.
		serializer.attribute("","type",_CT_Algorithm.type.toString());
		serializer.attribute("","rev",_CT_Algorithm.rev.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_Algorithm.getMembers();
	            OfficeElement tempchild;

	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_Algorithm");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nonnull
public String type; //required

    /**
     * Marked nullable, but serialize always writes it, so it must be non-null when serialize runs.
     */
    @Nullable
    public Long rev;

	public static final long serialVersionUID = -1L;


}
