/*
 * Models a diagram element that holds one Boolean val attribute and an ordered list of child
 * elements, and writes itself through an XmlSerializer. appendMember collects the children, and
 * getMembers reads them back in insertion order. serialize walks that list between this element's
 * start and end tags, and each child writes itself under its own tag name. Any exception is
 * printed to System.err and rethrown wrapped in RuntimeException.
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
public class CT_OrgChart extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nullable
    public java.lang.Boolean val;

    @Nonnull
    public List<OfficeElement> members;

    public CT_OrgChart() {
    	// The default lets serialize always write val; setting it to null makes serialize throw,
    	// and the catch logs and rethrows it.
    	this.val = (java.lang.Boolean) ITypeFormatter.BooleanFormatter.valueOf("false");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every non-null child, and appendMember never calls it, so it places no
	 * limit on what the list holds.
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
        CT_OrgChart thiz=(CT_OrgChart)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        // val is a Boolean, so toString writes true or false.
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
        System.err.println("CT_OrgChart");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
