/*
 * Represents an element with a single string attribute, val, and a child list, serialized through
 * an XmlSerializer. The constructor gives val a default, and serialize writes val and then each
 * child under the child's own tag name. Nothing restricts val to particular values, so whatever
 * string is stored is written.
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
public class CT_ResizeHandles extends OfficeElement {
	public static final long serialVersionUID = -1L;
    /**
     * Resize Handles
     *  
     */
    @Nullable
    public java.lang.String val;

    @Nonnull
    public List<OfficeElement> members;

    /**
     * val starts from the literal rel through ITypeFormatter, so a fresh element serializes with
     * that value unless a caller replaces it.
     */
    public CT_ResizeHandles() {
    	this.val = (java.lang.String) ITypeFormatter.StringFormatter.valueOf("rel");
		members=new LinkedList<OfficeElement>();
    }

	public void appendMember(OfficeElement newChild){
		members.add( newChild);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any non-null child, but appendMember skips this check, so children can
	 * still be added.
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
        CT_ResizeHandles thiz=(CT_ResizeHandles)_child;
        _xmlSerializer.startTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
        
        _xmlSerializer.attribute("",
            "val",
            thiz.val.toString());
        
        for (Iterator<OfficeElement> it=thiz.getMembers();
                it.hasNext();) {
            OfficeElement e=(OfficeElement)it.next();
			e.serialize(e,_xmlSerializer, e.getTagName());
        }
        // endTag is skipped when anything above throws, and the catch prints and rethrows, so the
        // caller's output can be left with an unclosed element.
        _xmlSerializer.endTag(
            "http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
    }catch (Exception e){
        System.err.println("CT_ResizeHandles");
        System.err.println(e);
        throw new RuntimeException(e);
    }
    }
}
