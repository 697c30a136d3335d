package com.lanrobex.office.opc.officeDocument.docPropsVTypes;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Error Code)
This simple type represents an error code, held as a string.
It is written as the element text; no child elements are accepted.

 *
 */
@NotThreadSafe
public class ST_ErrorType extends OfficeElement {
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
		// No member type is accepted here, but appendMember does not consult this check.
		return false;
	}
	@Override
	public void serialize(OfficeElement el, XmlSerializer xs, String ns_uri){
		try{
			ST_ErrorType me = (ST_ErrorType)el;
			// ns_uri becomes the local name, not a namespace.
			xs.startTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", ns_uri);
			// The text is written ahead of the member loop. A null unnamed raises
			// NullPointerException, caught below.
			xs.text(me.unnamed.toString());
			Iterator<OfficeElement> mi = me.getMembers();
			while(mi.hasNext()){
				OfficeElement memel = mi.next();
				memel.serialize(memel, xs, memel.getTagName());
			}
			xs.endTag("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes", ns_uri);
		}catch(Exception e){
			// Any exception, including ClassCastException for a foreign el, is printed and
			// rethrown.
			System.err.println("ST_ErrorType");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
