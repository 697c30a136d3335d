/*
 * Models an element with a required link, an optional contentType and a list of child elements,
 * and writes them as XML through an XmlPull serializer. Children are added with appendMember and
 * kept in insertion order. serialize opens the tag, writes the attributes, passes each child to
 * its own serialize call under its own tag name, then closes the tag. isValidateMember answers
 * true only for CT_OfficeArtExtensionList instances, and appendMember adds whatever it is given
 * without consulting it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_VideoFile extends OfficeElement {
	public static final long serialVersionUID = -1;
	
	@Nonnull
	public String link;

	@Nullable
	public String contentType;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement element) {
		if(CT_OfficeArtExtensionList.class.isInstance(element)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mbr, XmlSerializer serializer,
			String nodeName) {
		try{
			
			// mbr must be a CT_VideoFile. Any other type throws ClassCastException, which the
			// catch below prints and rethrows.
			CT_VideoFile p = (CT_VideoFile)mbr;
			Iterator<OfficeElement> it;
			String uri="http://schemas.openxmlformats.org/drawingml/2006/main";
			String uri2="http://schemas.openxmlformats.org/officeDocument/2006/relationships";
			
			// link is qualified with the relationships namespace URI, while contentType uses the
			// empty namespace. Both must come straight after startTag, because XmlPull accepts
			// attributes only before any content of the element.
			serializer.startTag(uri, nodeName);
			serializer.attribute(uri2, 
					"link", p.link.toString());
			if(p.contentType != null){
				serializer.attribute("", 
						"contentType", p.contentType.toString());
			}

			it = p.getMembers();
			while(it.hasNext()){
				OfficeElement m=it.next();
				// Each child passes itself as mbr, so its own cast succeeds and nested elements
				// recurse the same way.
				m.serialize(m, serializer, m.getTagName());
			}			

			serializer.endTag(uri, nodeName);
			
		}catch(Exception e){
			System.err.println("CT_VideoFile");
			System.err.println(e);
			throw new RuntimeException("CT_VideoFile serialization failed", e);
		}	
		
	}
}
