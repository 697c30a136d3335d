/*
 * Writes one element with an optional val attribute, a required percent attribute and any appended
 * children, in that order, through an XmlPull serializer. percent has no initializer, so it must
 * be set before serialize.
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
public class CT_Zoom extends OfficeElement{
    public final static long serialVersionUID = -1l;

    @Nullable
    public  String val;
    @Nonnull
    public  String percent;
    
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member); 
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false; 
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer ,String tagName ) {
		try {
			CT_Zoom temp = (CT_Zoom)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// A null val leaves the attribute out entirely rather than writing an empty value.
			// percent is still written after it.
			if(temp.val != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","val",temp.val.toString());
			// A null percent throws here; the catch prints and rethrows it and leaves the start tag
			// unclosed.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","percent",temp.percent.toString());
			// Children follow the attributes in append order, each under its own getTagName. The
			// iterator is live, so appending to members during this loop throws
			// ConcurrentModificationException, which the catch below prints and wraps.
			Iterator<OfficeElement> it = temp.getMembers();
			while(it.hasNext()){
				OfficeElement tempChild = it.next();
				tempChild.serialize(tempChild,serializer,tempChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		} catch (Exception ex) {
			System.err.println(CT_Zoom.class.getSimpleName());
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
