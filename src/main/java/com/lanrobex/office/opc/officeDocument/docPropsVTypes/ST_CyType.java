package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Currency Value)
This simple type represents a currency value, held as a string.
It is written as the element text; no child elements are accepted.

 *
 */
@NotThreadSafe
public class ST_CyType extends OfficeElement {
	/**
	 * Cached `ST_CyType` objects are not shown to be serialized, so this value only matters if
	 * Java serialization is used.
	 */
	public static final long serialVersionUID = -1L;
	@Nonnull
	public String unnamed;
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	public void appendMember(OfficeElement parm1){
		members.add(parm1);
	}
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public boolean isValidateMember(OfficeElement tmp) {
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			ST_CyType me = (ST_CyType)el;
			// ns_uri is used as the element's local name; the namespace is always docPropsVTypes.
			xs.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", ns_uri);
			// The text is written ahead of the member loop. A null unnamed throws here and is
			// caught below.
			xs.text(me.unnamed.toString());
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", ns_uri);
		}catch(Exception e){
			// Any exception is printed to standard error and rethrown.
			System.err.println("ST_CyType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
