/*
 * Groups category child elements under one element without attributes and serializes them in
 * insertion order. Children are added with appendMember. serialize opens the tag, lets each child
 * write itself and closes the tag. On any exception it prints the class name and the exception,
 * then rethrows it wrapped in RuntimeException.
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
public class CT_SDCategories extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nonnull
    public List<OfficeElement> members;

    public CT_SDCategories() {
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_SDCategory or a subclass passes, and null gives false. appendMember does not consult
	 * this check.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		if (CT_SDCategory.class.isInstance(newChild))
			return true;
		else 
			return false;
	}

    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        CT_SDCategories thiz=(CT_SDCategories)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_SDCategories");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
