/*
 * Models a chart element with an optional val attribute and an ordered list of child elements, and
 * writes it as XML through an XmlPull serializer. Callers fill members with appendMember, then
 * call serialize, which emits the start tag, the attribute, each child in insertion order, and the
 * end tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LayoutTarget extends OfficeElement {
	
	public static final long serialVersionUID = -1L;
	
	/**
	 * Defaults to "outer"; a null value leaves the val attribute out.
	 */
	@Nullable
	public String val = ITypeFormatter.StringFormatter.valueOf("outer");
	

	@Nonnull
	public List<OfficeElement> members;
	
	public CT_LayoutTarget() {
		members = new LinkedList<OfficeElement>();
	}
	
	/**
	 * Adds to the end of members without calling isValidateMember, so the order of calls sets the
	 * order of child elements on output.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement element) {
		Class<?> membercls = element.getClass();
		return false;
	}
	
	
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer xs, String name) {
		try {
			CT_LayoutTarget obj = (CT_LayoutTarget)element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			
			// XmlPull requires attributes right after startTag and before any child content, so
			// this check must stay ahead of the member loop.
			if (obj.val != null)
				xs.attribute("", "val", obj.val.toString());
			
			Iterator<OfficeElement> it = obj.getMembers();
			while(it.hasNext()) {
				OfficeElement object = it.next();
				object.serialize(object, xs, object.getTagName());
			}
			
			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_LayoutTarget");
			System.err.println(e);
			throw new RuntimeException(e);
		}		
		
	}
	
}
