package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Both attributes are marked required but nothing checks them.
 */
@NotThreadSafe
public class CT_Parameter extends OfficeElement {
	public static final long serialVersionUID = -1L;
    @Nonnull
    public java.lang.String type;

    @Nonnull
    public java.lang.String val;

    @Nonnull
    public List<OfficeElement> members;

    /**
     * type and val get no default and stay null until assigned; serialize then throws on toString,
     * and the catch logs and rethrows it.
     */
    public CT_Parameter() {
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement newChild){
		// throws on null
		newChild.getClass();
		return false;
	}

    /**
     * Failures are printed to System.err and rethrown to the caller, and the output may stop
     * partway through the element.
     */
    @Override
    public void serialize( OfficeElement _child,
            XmlSerializer _xmlSerializer,
            String tagName) {
    try{
        CT_Parameter thiz=(CT_Parameter)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        _xmlSerializer.attribute("",
            "type",
            thiz.type.toString());
        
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
        System.err.println("CT_Parameter");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
