/*
 * Writes a diagram-namespace element whose single attribute, val, is a Boolean that the
 * constructor presets. serialize writes the start tag, val, any appended children and the end tag.
 * isValidateMember accepts no child type, so normally only the attribute appears.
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
public class CT_BulletEnabled extends OfficeElement {


	 @Nonnull
	    public List<OfficeElement> members = new LinkedList<OfficeElement>();

	    public CT_BulletEnabled(){
	        

		// Reassigns val after its field initializer has already set it to false, this time using
		// ITypeFormatter.BooleanFormatter on "false".
		val=ITypeFormatter.BooleanFormatter.valueOf("false");

	    }

	    public void appendMember(OfficeElement e) {
	        members.add(e);
	    }

	    public Iterator<OfficeElement> getMembers() {
	        return members.iterator();
	    }

	    /**
	     * Returns false for any non-null element; null throws NullPointerException at getClass.
	     */
	    public boolean isValidateMember(OfficeElement element){
	        Class<?> elementClass = element.getClass();

	        return false;
	    }

//serialize
	    @Override
	    public void serialize(OfficeElement ele, XmlSerializer serializer, String nameOfTag) {
	        try {

	            CT_BulletEnabled _CT_BulletEnabled = (CT_BulletEnabled) ele;

	             serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

		// val is a Boolean, so it is written as "true" or "false"; null throws and the error is
		// printed to stderr and rethrown.
		serializer.attribute("","val",_CT_BulletEnabled.val.toString());

	            Iterator<OfficeElement> it;

	            it = _CT_BulletEnabled.getMembers();
	            OfficeElement tempchild;

	            // Children follow the attribute in insertion order. With none appended, the output
	            // is a start tag carrying val, followed by the end tag.
	            while (it.hasNext()) {
	                tempchild = it.next();
	                tempchild.serialize(tempchild, serializer, tempchild.getTagName());
	            }

	             serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameOfTag);

	        } catch (Exception e) {
	            System.err.println("CT_BulletEnabled");
	            System.err.println(e);
	            throw new RuntimeException(e);
	        }
	    }


//Attribute

@Nullable
public Boolean val=false;

	public static final long serialVersionUID = -1L;
}
