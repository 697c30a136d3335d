/*
 * Container element with no attributes that writes its children, in insertion order, inside one
 * tag in the drawingml main namespace. serialize casts the given element, opens nodeName, calls
 * serialize on each child under the child's own tag name, and then closes the tag.
 * isValidateMember answers true for line properties, effect list and effect container instances.
 * appendMember adds without checking.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WholeE2oFormatting extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if(CT_LineProperties.class.isInstance(element)){
			return true;
		}
		if(CT_EffectList.class.isInstance(element)){
			return true;
		}
		if(CT_EffectContainer.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		
		try{

			String uri="http://schemas.openxmlformats.org/drawingml/2006/main";
			
			CT_WholeE2oFormatting p = (CT_WholeE2oFormatting)mbr;
			Iterator<OfficeElement> it;

			serializer.startTag(uri, nodeName);
			
			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Each child passes itself as mbr, so its own cast succeeds, and nested containers
				// recurse depth first in the same way.
				m.serialize(m, serializer, m.getTagName());
			}	
			
			serializer.endTag(uri, nodeName);			
		}catch(Exception e){
			// Exceptions are printed to stderr and rethrown. Anything already written stays in the
			// serializer, possibly without the closing tag.
			System.err.println("CT_WholeE2oFormatting");
			System.err.println(e);
			throw new RuntimeException(e);
		}	
		
	}
}
