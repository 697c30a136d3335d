/*
 * Represents an element with a string type attribute, a Long pri attribute and a child list,
 * written through an XmlSerializer. Neither attribute has a default, so both must be assigned
 * before serialize. serialize writes type, then pri, then each child in insertion order.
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
public class CT_SDCategory extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nonnull
    public java.lang.String type;

    /**
     * pri is a boxed Long with no default, so it stays null until set. serialize writes it as its
     * decimal toString, with no range check.
     */
    @Nonnull
    public java.lang.Long pri;

    @Nonnull
    public List<OfficeElement> members;

    public CT_SDCategory() {
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null child, and appendMember never calls it.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		// throws on null
		newChild.getClass();
		return false;
	}

    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        CT_SDCategory thiz=(CT_SDCategory)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        _xmlSerializer.attribute("",
            "type",
            thiz.type.toString());
        
        _xmlSerializer.attribute("",
            "pri",
            thiz.pri.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_SDCategory");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
