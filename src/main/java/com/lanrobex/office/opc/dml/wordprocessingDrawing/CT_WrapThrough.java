/*
 * Models a through-wrap element with a required wrapText attribute, optional left and right
 * distances, and child elements. A CT_WrapPath member is also cached in wrapPolygon as it is
 * appended. serialize writes the attributes first and then every member in insertion order, each
 * under the child's own tag name.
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
public class CT_WrapThrough extends OfficeElement {
    public static final long serialVersionUID = -1L;
    
    @Nonnull
    public String wrapText;
    
    @Nullable
    public Long distL;
    
    @Nullable
    public Long distR;
    
    /**
     * Null until a CT_WrapPath is appended, and holds the latest one if several are. Setting it
     * directly does not put it into members, so serialize ignores it.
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
     * Returns true only for CT_WrapPath. appendMember accepts other types without calling this.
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
    		CT_WrapThrough wrapThrough = (CT_WrapThrough)obj;
            writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            // wrapText is written without a null check, so it must be set first. distL and distR
            // are skipped when null.
            writer.attribute("", "wrapText", wrapThrough.wrapText.toString());
            if (wrapThrough.distL != null)
                writer.attribute("", "distL", wrapThrough.distL.toString());
            if (wrapThrough.distR != null)
                writer.attribute("", "distR", wrapThrough.distR.toString());
            
            Iterator<OfficeElement> iter;
            // Iterates the members of obj, which is the same list as wrapThrough's because both
            // refer to the cast object.
            iter = ((CT_WrapThrough)obj).getMembers();
            while (iter.hasNext()) {
            	OfficeElement doc_el = iter.next();
            	doc_el.serialize(doc_el, writer, doc_el.getTagName());
            }
            
            writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
        }
        catch(Exception ex)
        {
            System.err.println("CT_WrapThrough");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }        
}
