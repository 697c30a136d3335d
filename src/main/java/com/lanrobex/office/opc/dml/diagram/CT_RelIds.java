/*
 * Represents an element whose four attributes, dm, lo, qs and cs, are written in the relationships
 * namespace, while the element's own tag uses the diagram namespace. All four start from a
 * constructor default and are always written in that order. Any children are then written in
 * insertion order. Exceptions are printed and rethrown wrapped in RuntimeException.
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
public class CT_RelIds extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nullable
    public java.lang.String dm;

    @Nullable
    public java.lang.String lo;

    @Nullable
    public java.lang.String qs;

    @Nullable
    public java.lang.String cs;

    @Nonnull
    public List<OfficeElement> members;

    /**
     * Each default is built from the same literal through ITypeFormatter, so a fresh element
     * writes all four attributes with identical values until callers assign them.
     */
    public CT_RelIds() {
    	this.dm = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
    	this.lo = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
    	this.qs = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
    	this.cs = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null child, and appendMember does not call it.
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
        CT_RelIds thiz=(CT_RelIds)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        // The first argument is a namespace URI, not a prefix. Mapping it to a prefix is left to
        // the serializer and to whatever prefixes the caller has set up.
        _xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "dm",
            thiz.dm.toString());
        
        _xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "lo",
            thiz.lo.toString());
        
        _xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "qs",
            thiz.qs.toString());
        
        _xmlSerializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
            "cs",
            thiz.cs.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_RelIds");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
