/*
 * Holds one element whose children are written, in insertion order, between its start and end
 * tags, with no attributes of its own. appendMember keeps every child in members and also records
 * a CT_OnOff child in matchSrc. isValidateMember accepts only CT_OnOff.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AltChunkPr extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	public CT_OnOff matchSrc;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	/**
	 * A later CT_OnOff replaces matchSrc, but serialize reads members only, so the field does not
	 * change the output and earlier ones are still written.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if( CT_OnOff.class.isInstance(element)) {
			this.matchSrc = (CT_OnOff) element;
		}
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	public boolean isValidateMember(OfficeElement o) {
		if (CT_OnOff.class.isInstance(o)) {
			return true;
		}
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		// Any exception, including a failed cast of object, is printed to standard error and
		// rethrown.
		try {
			CT_AltChunkPr o = (CT_AltChunkPr) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_AltChunkPr");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
