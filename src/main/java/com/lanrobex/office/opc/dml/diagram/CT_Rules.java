/*
 * Holds an ordered list of child elements and writes them inside a single element that has no
 * attributes of its own. appendMember adds to the end of a LinkedList, and getMembers returns a
 * live iterator over that list. serialize walks the iterator, so children are written in the order
 * they were appended.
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
public class CT_Rules extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nonnull
    public List<OfficeElement> members;

    public CT_Rules() {
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_NumericRule or a subclass passes, and null returns false because isInstance is false
	 * for null.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		if (CT_NumericRule.class.isInstance(newChild))
			return true;
		else 
			return false;
	}

    /**
     * No attributes: the start tag is followed directly by the children. Changing members while
     * this runs makes the LinkedList iterator throw ConcurrentModificationException, which is
     * logged and rethrown.
     */
    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        CT_Rules thiz=(CT_Rules)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			// Each child receives itself as the element to write and supplies its own tag name.
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_Rules");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
