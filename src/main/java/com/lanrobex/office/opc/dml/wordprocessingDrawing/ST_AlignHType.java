/*
 * Holds a horizontal alignment value as a string and writes it as the text content of an element
 * in the wordprocessingDrawing namespace. Members may still be appended, and they are written
 * after the text even though isValidateMember returns false for every member.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class ST_AlignHType extends OfficeElement {
    public static final long serialVersionUID = -1L;
    
    /**
     * Written verbatim as element text and must be non-null when serialize runs.
     */
    @Nonnull
    public String val;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    /**
     * Stores the member with no type check.
     */
    public void appendMember(OfficeElement member) {
        members.add(member);
    }

    public Iterator<OfficeElement> getMembers() { 
        return members.iterator(); 
    } 

    /**
     * Returns false for every input, null included.
     */
    public boolean isValidateMember(OfficeElement member) {   
	    return false ; 
    } 
        
    @Override
    public void serialize(OfficeElement obj, XmlSerializer writer, String strElementName) {
        try
        {
        	ST_AlignHType posAlignHoriz = (ST_AlignHType)obj;

            writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            // Text comes before any children. For example, with val "center" and no members, the
            // output is the start tag, then center, then the end tag.
            writer.text(posAlignHoriz.val.toString());
            
            Iterator<OfficeElement> iter;
            iter = posAlignHoriz.getMembers();
            while (iter.hasNext()) {
            	OfficeElement doc_el = iter.next();
            	doc_el.serialize(doc_el, writer, doc_el.getTagName());
            }
            
            writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
        }
        catch(Exception ex)
        {
            System.err.println("ST_AlignHType");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }        
}
