/*
 * Holds a vertical alignment value as a string and writes it as the text content of an element in
 * the wordprocessingDrawing namespace. Appended members, if any, follow that text in insertion
 * order, although isValidateMember returns false for every one.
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
public class ST_AlignVType extends OfficeElement {
    public static final long serialVersionUID = -1L;

    /**
     * Written as element text without a null check, so it must be set before serialize.
     */
    @Nonnull
    public String val;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    /**
     * Adds the member unconditionally. Nothing here checks isValidateMember.
     */
    public void appendMember(OfficeElement member) { 
        members.add(member);
    }

    public Iterator<OfficeElement> getMembers() { 
        return members.iterator(); 
    } 

    /**
     * Always false, whatever member is passed.
     */
    public boolean isValidateMember(OfficeElement member) {   
    	    return false; 

    } 

    @Override
    public void serialize(OfficeElement obj, XmlSerializer writer, String strElementName) {
        try
        {
        	ST_AlignVType posAlignVert = (ST_AlignVType)obj;

            writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            // Text is emitted before any child. For example, val "top" with an empty members list
            // yields only the start tag, top, and the end tag.
            writer.text(posAlignVert.val.toString());
            
            Iterator<OfficeElement> iter;
            iter = posAlignVert.getMembers();
            while (iter.hasNext()) {
            	OfficeElement doc_el = iter.next();
            	doc_el.serialize(doc_el, writer, doc_el.getTagName());
            }
            
            writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
        }
        catch(Exception ex)
        {
            System.err.println("ST_AlignVType");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }            
}
