package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.picture.CT_Picture;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * CT_GraphicalObjectData
 * <p>
 * Reference to Graphic Object Data
 * </p>
 * This complex type refers to the graphical object data. This graphical object
 * data element can then reference separate data that is contained within the
 * document (through the r:id attribute) or directly contained within this
 * element (through an inline graphical data). This element is used to specify
 * the graphical object data and its type within the host schema.
 * 
 */
@NotThreadSafe
public class CT_GraphicalObjectData extends OfficeElement{
    public static final long serialVersionUID = -1L;

    /** URI */
    @Nonnull
    public String uri;
    /** (Picture) */
    public CT_Picture pic;

    @Override
    public void serialize(OfficeElement component, XmlSerializer serializer, String uri){
        try {
            // The parameter uri shadows the field of the same name. The parameter is the tag's
            // local name, while the uri attribute comes from ele.uri, the field on component. That
            // field must be set, as it is written on every call.
            CT_GraphicalObjectData ele = (CT_GraphicalObjectData)component;
            serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
            serializer.attribute("", "uri", ele.uri.toString());
            Iterator<OfficeElement> elements = ele.getMembers();
            OfficeElement element = null;
            while (elements.hasNext()) {
                element = elements.next();
                element.serialize(element, serializer, element.getTagName());
            }
            serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", uri);
        }
        catch (Exception e) {
            System.err.println("CT_GraphicalObjectData");
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }

    /**
	 * Implement Choice member for this component.
	 */

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    /**
     * pic is set only for CT_Picture members. Any other element is still kept in members and
     * written.
     */
    public void appendMember(OfficeElement element) {
        members.add(element);

        if (CT_Picture.class.isInstance(element)) {
			this.pic = (CT_Picture) element;
		}
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement element) {
        element.getClass();

        return false;
    }
}
