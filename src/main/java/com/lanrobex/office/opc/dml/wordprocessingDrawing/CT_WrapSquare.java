/*
 * Models a square-wrap element with a required wrapText attribute, four optional distance
 * attributes and an ordered list of child elements. Children enter through appendMember, which
 * also keeps the latest CT_EffectExtent in a field for direct access. serialize writes the
 * attributes and then every child in insertion order. Instances are mutable and unsynchronized.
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
public class CT_WrapSquare extends OfficeElement {
    public static final long serialVersionUID = -1L;
    @Nullable
    public Long distT;
    
    @Nullable
    public Long distB;
    
    @Nullable
    public Long distL;
    
    @Nullable
    public Long distR;
    
    /**
     * Set only by appendMember. Assigning it directly does not add it to members, so serialize
     * would not write it.
     */
    public CT_EffectExtent effectExtent;
    
    /**
     * Must be set before serialize, which calls toString on it with no null check. A null value
     * ends in a NullPointerException wrapped in RuntimeException.
     */
    @Nonnull
    public String wrapText;
    
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>(); 
    
    /**
     * Every member is stored whatever its type, because isValidateMember is not consulted here. If
     * two CT_EffectExtent members arrive, both stay in the list and the field holds the second.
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
         * True only for CT_EffectExtent, the same test appendMember uses to fill effectExtent.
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
                CT_WrapSquare wrapSquare = (CT_WrapSquare) obj;

                writer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
                // XmlSerializer takes attributes only right after startTag, before any child
                // content, so all attributes are emitted ahead of the member loop.
                writer.attribute("", "wrapText", wrapSquare.wrapText.toString());
                // Null distances are left out. For example, distT = 114300 writes distT="114300",
                // and a null distB writes nothing.
                if (wrapSquare.distT != null)
                    writer.attribute("", "distT", wrapSquare.distT.toString());
                if (wrapSquare.distB != null)
                    writer.attribute("", "distB", wrapSquare.distB.toString());
                if (wrapSquare.distL != null)
                    writer.attribute("", "distL", wrapSquare.distL.toString());
                if (wrapSquare.distR != null)
                    writer.attribute("", "distR", wrapSquare.distR.toString());

                Iterator<OfficeElement> iter;
                iter = wrapSquare.getMembers();
                while (iter.hasNext()) {
                	OfficeElement doc_el = iter.next();
                	// Each child writes itself under its own tag name, so the order of members is
                	// the order in the output.
                	doc_el.serialize(doc_el, writer, doc_el.getTagName());
                }
                writer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", strElementName);
            }
            catch(Exception ex)
            { 
               System.err.println("CT_WrapSquare");
               System.err.println(ex);
               throw new RuntimeException(ex);
            }
        }


}
