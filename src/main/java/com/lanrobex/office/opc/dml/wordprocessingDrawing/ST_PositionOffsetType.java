/*
 * Holds an integer offset and writes it in decimal as the text content of an element in the
 * wordprocessingDrawing namespace. Appended members follow the text in insertion order. Mutable
 * and unsynchronized like the other elements here.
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
public class ST_PositionOffsetType extends OfficeElement {
    public static final long serialVersionUID = -1L;
    
    /**
     * Boxed Integer, so it may be null. serialize calls toString on it, so it must be set before
     * writing.
     */
    @Nonnull
    public Integer val;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    /**
     * Stores any member. isValidateMember is not applied.
     */
    public void appendMember(OfficeElement member) { 
        members.add(member);
    }

    public Iterator<OfficeElement> getMembers() { 
        return members.iterator(); 
    } 

    /**
     * Returns false for every member.
     */
    public boolean isValidateMember(OfficeElement member) { 	    
    	return false; 

    } 

        @Override
        public void serialize(OfficeElement obj, XmlSerializer writer, String strElementName) {
            try
            {
            	// Reads from obj, not this. A non-matching type throws ClassCastException, which
            	// the catch below prints and rethrows before any tag is written.
            	ST_PositionOffsetType offset = (ST_PositionOffsetType)obj;
                writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
                // Integer.toString gives plain decimal with a leading minus for negatives. For
                // example, -9525 becomes "-9525".
                writer.text(offset.val.toString());
                
                Iterator<OfficeElement> iter;
                iter = offset.getMembers();
                while (iter.hasNext())
                {
					OfficeElement doc_el = iter.next();
					// Each child serializes under its own tag name, placed after the offset text.
					doc_el.serialize(doc_el, writer, doc_el.getTagName());
				}
                
                writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            }
            catch(Exception ex)
            { 
               // The class name is printed before the exception so the failing element type shows
               // up in standard error.
               System.err.println("ST_PositionOffsetType");
               System.err.println(ex);
               throw new RuntimeException(ex);
            }
        } 

}
