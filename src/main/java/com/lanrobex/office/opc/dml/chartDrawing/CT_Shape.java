/*
 * Models a shape element in the chartDrawing namespace with four attributes and an ordered list of
 * children. The constructor sets fLocksText and fPublished. serialize writes the start tag, then
 * the attributes, then each child in list order under its own tag name, then the end tag.
 * isValidateMember accepts the non-visual, shape-property, style and text-body child types.
 */
package com.lanrobex.office.opc.dml.chartDrawing;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_ShapeStyle;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Shape extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    /**
	     * The field initializers have already set fLocksText to true and fPublished to false.
	     * These assignments run afterwards and replace them with whatever
	     * ITypeFormatter.BooleanFormatter returns for each string.
	     */
	    public CT_Shape(){
	        

		fLocksText=ITypeFormatter.BooleanFormatter.valueOf("true");
		fPublished=ITypeFormatter.BooleanFormatter.valueOf("false");

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * A match on any listed type, including a subclass, returns true; null returns false.
	     */
	    public boolean isValidateMember(OfficeElement element){
	    	if (CT_ShapeNonVisual.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_ShapeProperties.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_ShapeStyle.class.isInstance(element)) {
	    		return true;
	    	}

	    	if (CT_TextBody.class.isInstance(element)) {
	    		return true;
	    	}

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_Shape _CT_Shape = (CT_Shape) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

		// Attributes must be written after startTag and before any child, as XmlSerializer
		// requires. Each goes through toString; macro and textlink are written only when set.
		if (_CT_Shape.macro != null) {
			serializer.attribute("","macro",_CT_Shape.macro.toString());
		}
		if (_CT_Shape.textlink != null) {
			serializer.attribute("","textlink",_CT_Shape.textlink.toString());
		}
		// These two attributes are written every time, so setting either to null makes toString
		// throw inside the try. With Boolean.TRUE and Boolean.FALSE this writes fLocksText="true"
		// fPublished="false".
		serializer.attribute("","fLocksText",_CT_Shape.fLocksText.toString());
		serializer.attribute("","fPublished",_CT_Shape.fPublished.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_Shape.getMembers();
	            OfficeElement tempchild;

	            // Children follow the attributes in the order they were appended, each under the
	            // tag name it reports.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_Shape");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nullable
public String macro;

    /**
     * Optional, like macro; serialize writes it only when it is non-null.
     */
    @Nullable
    public String textlink;

    /**
     * serialize writes this attribute whenever it runs, so it must be non-null at that point, or
     * toString throws.
     */
    @Nullable
    public Boolean fLocksText=true;

    @Nullable
    public Boolean fPublished=false;

	public static final long serialVersionUID = -1L;


}
