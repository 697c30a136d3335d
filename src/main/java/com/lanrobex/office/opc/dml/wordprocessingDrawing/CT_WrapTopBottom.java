/*
 * Models a top-and-bottom wrap element with optional top and bottom distances and no wrapText
 * attribute. Child elements are appended in order, and the latest CT_EffectExtent is also kept in
 * effectExtent. serialize emits whichever distances are set, then each child in list order.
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
public class CT_WrapTopBottom extends OfficeElement {
    public static final long serialVersionUID = -1L;
    
    @Nullable
    public Long distT;
    
    @Nullable
    public Long distB;
    
    /**
     * Null until a CT_EffectExtent is appended through appendMember. Assigning it directly does
     * not add it to members, so serialize would not write it.
     */
    public CT_EffectExtent effectExtent;

    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    /**
     * Accepts any element type. Only CT_EffectExtent members also update effectExtent, so a later
     * one replaces an earlier one in the field while both stay listed.
     */
    public void appendMember(OfficeElement member) { 
        members.add(member);
        if (CT_EffectExtent.class.isInstance(member)) {
           this.effectExtent = (CT_EffectExtent)member;
        }
    }

    public Iterator<OfficeElement> getMembers() { 
        return members.iterator(); 
    } 

    /**
     * True only for CT_EffectExtent, matching the check in appendMember.
     */
    public boolean isValidateMember(OfficeElement member) {   
        if(CT_EffectExtent.class.isInstance(member))
            return true; 
        else 
        	return false; 

    } 

        @Override
        public void serialize(OfficeElement obj, XmlSerializer writer, String strElementName) {
            try
            {
            	CT_WrapTopBottom wrapTopBottom = (CT_WrapTopBottom)obj;
                writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
                // When both distances are null, the element is written with no attributes at all,
                // only its children.
                if (wrapTopBottom.distT != null)
                    writer.attribute("", "distT", wrapTopBottom.distT.toString());
                if (wrapTopBottom.distB != null)
                    writer.attribute("", "distB", wrapTopBottom.distB.toString());
                
                Iterator<OfficeElement> iter;
                iter = wrapTopBottom.getMembers();
                while (iter.hasNext())
                {
					OfficeElement doc_el = iter.next();
					// Children are written with their own tag names, after all attributes, which
					// XmlSerializer requires.
					doc_el.serialize(doc_el, writer, doc_el.getTagName());
				}
                
                writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            }
            catch(Exception ex)
            { 
               // Exceptions are printed to standard error here and rethrown.
               System.err.println("CT_WrapTopBottom");
               System.err.println(ex);
               throw new RuntimeException(ex);
            }
        }
}
