/*
 * Wraps an ordered list of child elements in one XML element that has no attributes of its own.
 * The element's content is the children in insertion order. Children are added with appendMember
 * and read back with getMembers. serialize opens the tag, hands off to each child and closes the
 * tag.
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
public class CT_PtList extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nonnull
    public List<OfficeElement> members;

    /**
     * An empty list serializes as an element with no content.
     */
    public CT_PtList() {
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only CT_Pt or its subclasses pass. The check is separate from appendMember, which adds any
	 * element.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		if (CT_Pt.class.isInstance(newChild))
			return true;
		else 
			return false;
	}

    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        CT_PtList thiz=(CT_PtList)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        // A child's serialize prints and rethrows its own exceptions, as these classes do, so a
        // failing point stops later points from being written.
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_PtList");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
