/*
 * Holds an element with a name attribute and an ordered list of child elements, and writes it
 * through an XmlSerializer. Callers fill the list with appendMember, and isValidateMember is a
 * separate check that appendMember does not consult. serialize opens the tag, writes name and lets
 * each child write itself under its own tag name. It then closes the tag.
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
public class CT_Otherwise extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nullable
    public java.lang.String name;

    @Nonnull
    public List<OfficeElement> members;

    public CT_Otherwise() {
    	this.name = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Class.isInstance also matches subclasses and is false for null, so a null child gives false
	 * here instead of an exception. Nine element types, tested in order, return true, and any
	 * other type returns false.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		if (CT_Algorithm.class.isInstance(newChild))
			return true;
		else 
		if (CT_Shape.class.isInstance(newChild))
			return true;
		else 
		if (CT_PresentationOf.class.isInstance(newChild))
			return true;
		else 
		if (CT_Constraints.class.isInstance(newChild))
			return true;
		else 
		if (CT_Rules.class.isInstance(newChild))
			return true;
		else 
		if (CT_ForEach.class.isInstance(newChild))
			return true;
		else 
		if (CT_LayoutNode.class.isInstance(newChild))
			return true;
		else 
		if (CT_Choose.class.isInstance(newChild))
			return true;
		else 
        if (CT_OfficeArtExtensionList.class.isInstance(newChild))
			return true;
		else 
			return false;
	}

    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        // Casts the argument, not this, so the written values come from _child; an argument of
        // another type fails the cast and is logged and rethrown.
        CT_Otherwise thiz=(CT_Otherwise)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        _xmlSerializer.attribute("",
            "name",
            thiz.name.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			// Passing e as both receiver and argument lets the child's own cast succeed, and the
			// tag name comes from the child, not from this element.
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_Otherwise");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
