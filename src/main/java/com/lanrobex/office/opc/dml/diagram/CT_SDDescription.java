/*
 * Represents an element with two string attributes, lang and val, plus a child list, serialized
 * through an XmlSerializer. The constructor gives lang a default but not val, so val must be
 * assigned before serialize. serialize writes lang first, then val, then each child in insertion
 * order.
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
public class CT_SDDescription extends OfficeElement {
	public static final long serialVersionUID = -1L;
    /**
     * The constructor leaves val null. serialize throws on it after lang has already been written,
     * and the exception is printed and rethrown.
     */
    @Nonnull
    public java.lang.String val;

    @Nullable
    public java.lang.String lang;

    @Nonnull
    public List<OfficeElement> members;

    public CT_SDDescription() {
    	this.lang = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null child, and appendMember adds without consulting it.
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
        CT_SDDescription thiz=(CT_SDDescription)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        // lang is written before val even though val is declared first, because attribute order
        // follows these calls, not the fields.
        _xmlSerializer.attribute("",
            "lang",
            thiz.lang.toString());
        
        _xmlSerializer.attribute("",
            "val",
            thiz.val.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_SDDescription");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
