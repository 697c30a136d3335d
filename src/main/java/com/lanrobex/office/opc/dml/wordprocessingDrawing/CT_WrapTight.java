/*
 * Models a tight-wrap element with a required wrapText attribute, optional left and right
 * distances, and child elements. The latest CT_WrapPath appended is kept in wrapPolygon. serialize
 * emits the attributes, then each member in the order it was appended.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WrapTight extends OfficeElement {
    public static final long serialVersionUID = -1L;
    
    @Nonnull
    public String wrapText;
    
    @Nullable
    public Long distL;
    
    @Nullable
    public Long distR;
    
    /**
     * Filled only through appendMember. Direct assignment leaves members unchanged, so the polygon
     * would not be written.
     */
    public CT_WrapPath wrapPolygon;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    public void appendMember(OfficeElement member) { 
        members.add(member);
        if (CT_WrapPath.class.isInstance(member)) {
           this.wrapPolygon = (CT_WrapPath)member;
        }
    }

    public Iterator<OfficeElement> getMembers() { 
        return members.iterator(); 
    } 

    /**
     * True only for CT_WrapPath instances. Nothing in appendMember enforces it.
     */
    public boolean isValidateMember(OfficeElement member) {   
        if(CT_WrapPath.class.isInstance(member))
            return true; 
        else 
        	return false; 
    } 
        
    @Override
    public void serialize(OfficeElement obj, XmlSerializer writer, String strElementName) {
        try
        {    	
    		CT_WrapTight wrapTight = (CT_WrapTight)obj;
            writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            // Throws inside the try if wrapText is null, so wrapText must be set before
            // serializing.
            writer.attribute("", "wrapText", wrapTight.wrapText.toString());
            if (wrapTight.distL != null)
                writer.attribute("", "distL", wrapTight.distL.toString());
            if (wrapTight.distR != null)
                writer.attribute("", "distR", wrapTight.distR.toString());
            
            Iterator<OfficeElement> iter;
            iter = wrapTight.getMembers();
            while (iter.hasNext()) {
            	OfficeElement doc_el = iter.next();
            	// If a child throws inside its own serialize, the exception is caught here as
            	// well, printed again under this class name and wrapped in a further
            	// RuntimeException.
            	doc_el.serialize(doc_el, writer, doc_el.getTagName());
            }
            
            writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
        }
        catch(Exception ex)
        {
            System.err.println("CT_WrapTight");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }        
}
