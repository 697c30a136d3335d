/*
 * Represents an element with six string attributes, each given a default in the constructor, plus
 * an ordered child list, and serializes it through an XmlSerializer. serialize always writes all
 * six attributes in a fixed order: axis, ptType, hideLastTrans, st, cnt, step. It then hands off
 * to each child in insertion order. The attributes are plain Strings, so values such as st or
 * hideLastTrans are written exactly as stored, with no parsing or range check.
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
public class CT_PresentationOf extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nullable
    public java.lang.String axis;

    @Nullable
    public java.lang.String ptType;

    @Nullable
    public java.lang.String hideLastTrans;

    @Nullable
    public java.lang.String st;

    @Nullable
    public java.lang.String cnt;

    @Nullable
    public java.lang.String step;

    @Nonnull
    public List<OfficeElement> members;

    /**
     * Each default is built through ITypeFormatter from a literal: axis none, ptType all,
     * hideLastTrans true, st 1, cnt 0, step 1. A caller who assigns a field replaces its default
     * outright, and nothing records whether a value was set explicitly.
     */
    public CT_PresentationOf() {
    	this.axis = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("none");
    	this.ptType = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("all");
    	this.hideLastTrans = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("true");
    	this.st = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("1");
    	this.cnt = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("0");
    	this.step = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("1");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Only the extension list type or a subclass is accepted, and null gives false through
	 * isInstance.
	 */
	public boolean isValidateMember(OfficeElement newChild){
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
        CT_PresentationOf thiz=(CT_PresentationOf)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        // Six attributes are written unconditionally, defaults included; a null in any of them
        // throws before the members loop, leaving the element open, and the exception is printed
        // and rethrown.
        _xmlSerializer.attribute("",
            "axis",
            thiz.axis.toString());
        
        _xmlSerializer.attribute("",
            "ptType",
            thiz.ptType.toString());
        
        _xmlSerializer.attribute("",
            "hideLastTrans",
            thiz.hideLastTrans.toString());
        
        _xmlSerializer.attribute("",
            "st",
            thiz.st.toString());
        
        _xmlSerializer.attribute("",
            "cnt",
            thiz.cnt.toString());
        
        _xmlSerializer.attribute("",
            "step",
            thiz.step.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			// Each child writes its own attributes and nesting, and a child that throws aborts the
			// rest of the loop.
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_PresentationOf");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
