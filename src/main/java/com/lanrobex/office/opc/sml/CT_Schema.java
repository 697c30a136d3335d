package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element with four string attributes (ID required), optional text and a member list.
 * isValidateMember accepts no child type.
 */
@NotThreadSafe
public class CT_Schema extends OfficeElement
{
    @Nonnull
    public List<OfficeElement> members;
    @Nullable
    public String unnamed;
    @Nonnull
    public String ID;
    @Nullable
    public String SchemaRef;
    @Nullable
    public String Namespace;
    @Nullable
    public String SchemaLanguage;
    public CT_Schema()
    {
        members = new LinkedList<OfficeElement>();
    }

    public static final long serialVersionUID = -1L;

	public void appendMember(OfficeElement obj)
    {
            members.add(obj);
    }

	public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }
    
    /**
     * getClass() throws NullPointerException for a null member. Any non-null member is rejected.
     */
    public boolean isValidateMember(OfficeElement member)
    {
        member.getClass();
        return false;
    }

    
	@Override
	public void serialize(OfficeElement obj, XmlSerializer xml,final String nodeName) {
		 // ID is written unconditionally, so it must be set; the attributes marked nullable are
		 // written only when set. If ID is null, the catch below ends output partway through the
		 // element.
		 try{
			 	CT_Schema i = (CT_Schema) obj;
	            xml.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", nodeName);
	            String attr = null;
	            attr = i.ID.toString();
	            xml.attribute("","ID",attr);
	            if (i.SchemaRef != null) {
	                attr = i.SchemaRef.toString();
	                xml.attribute("","SchemaRef",attr);
	            }
	            if (i.Namespace != null) {
	                attr = i.Namespace.toString();
	                xml.attribute("","Namespace",attr);
	            }
	            if (i.SchemaLanguage != null) {
	                attr = i.SchemaLanguage.toString();
	                xml.attribute("","SchemaLanguage",attr);
	            }
	            // unnamed is the element's text, written after the attributes.
	            if (i.unnamed != null) {
	                xml.text(i.unnamed.toString());
	            }
	            Iterator<OfficeElement> childs =  i.getMembers();
	            while(childs.hasNext())
	            {
	                OfficeElement child = childs.next();
	                // Each child serializes itself under its own tag name, in insertion order.
	                child.serialize(child,xml,child.getTagName());
	            }
	            xml.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", nodeName);
			}catch(Exception e)
				{
				 	System.err.println("CT_Schema");
		            System.err.println(e);
		            throw new RuntimeException(e);
		        }
	}
}
