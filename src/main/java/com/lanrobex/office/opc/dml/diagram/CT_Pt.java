/*
 * Represents an element with three string attributes and a child list, written through an
 * XmlSerializer. The constructor gives type and cxnId defaults but leaves modelId unset, so a
 * caller must assign modelId before serialize. serialize writes modelId, type and cxnId in that
 * order, then asks each child to write itself.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Pt extends OfficeElement {
	public static final long serialVersionUID = -1L;
    /**
     * The constructor does not set modelId, so it stays null until a caller assigns it. serialize
     * then fails on its toString before type and cxnId are written.
     */
    @Nonnull
    public java.lang.String modelId;

    @Nullable
    public java.lang.String type;

    @Nullable
    public java.lang.String cxnId;

    @Nonnull
    public List<OfficeElement> members;

    /**
     * type and cxnId start from the literals node and 0 through ITypeFormatter. cxnId is a String,
     * so it is written as given, not as a number.
     */
    public CT_Pt() {
    	this.type = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("node");
    	this.cxnId = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("0");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Four element types, tested in order, return true, and null or any other type returns false.
	 */
	public boolean isValidateMember(OfficeElement newChild){
		if (CT_ElemPropSet.class.isInstance(newChild))
			return true;
		else 
		if (CT_ShapeProperties.class.isInstance(newChild))
			return true;
		else 
		if (CT_TextBody.class.isInstance(newChild))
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
        CT_Pt thiz=(CT_Pt)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        _xmlSerializer.attribute("",
            "modelId",
            thiz.modelId.toString());
        
        _xmlSerializer.attribute("",
            "type",
            thiz.type.toString());
        
        _xmlSerializer.attribute("",
            "cxnId",
            thiz.cxnId.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_Pt");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
