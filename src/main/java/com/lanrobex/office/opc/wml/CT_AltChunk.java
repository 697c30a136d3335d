/*
 * Holds one element with an optional id attribute and an ordered list of children, and serializes
 * it with the same pattern as its sibling classes. appendMember stores every child in members and
 * also remembers a CT_AltChunkPr child in a typed field. isValidateMember accepts only that one
 * child type.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AltChunk extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	public CT_AltChunkPr altChunkPr;
	@Nullable
	public java.lang.String id;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	/**
	 * Every element goes into members; a CT_AltChunkPr is also kept in altChunkPr. After two such
	 * appends the field points at the second one, while both stay in members and both are
	 * serialized.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if( CT_AltChunkPr.class.isInstance(element)) {
			this.altChunkPr = (CT_AltChunkPr) element;
		}
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	public boolean isValidateMember(OfficeElement o) {
		if (CT_AltChunkPr.class.isInstance(o)) {
			return true;
		}
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_AltChunk o = (CT_AltChunk) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
    		// id goes into the relationships namespace rather than the main one, and it is written
    		// only when set.
    		if (o.id != null) {
    			serializer.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id","" + o.id.toString());
    		}

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_AltChunk");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
