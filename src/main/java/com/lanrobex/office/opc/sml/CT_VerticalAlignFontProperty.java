/*
 * Writes a vertical-align font property element with one val attribute and any appended children.
 * The tag is started and ended with a null namespace passed to the serializer. serialize takes its
 * field values from its context argument cast to this class and writes the children in append
 * order.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**垂直对齐字体属性*/
@NotThreadSafe
public class CT_VerticalAlignFontProperty extends OfficeElement {

	public static final long serialVersionUID = -1L;
	
	/**垂直字体对齐方式*/
	public @Nonnull String val;
	
	/**
	 * Children are kept in insertion order and are written after the val attribute.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public void appendMember(OfficeElement obj){
		members.add(obj);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public boolean isValidateMember(OfficeElement obj) {
		Class clazz =obj.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement context, XmlSerializer xmls,
			String name) {
		try{
			CT_VerticalAlignFontProperty  verticalAlignFontProperty = (CT_VerticalAlignFontProperty) context;
			
			xmls.startTag(null, name);
			if(val != null)
				xmls.attribute("", "val", verticalAlignFontProperty.val.toString());
			Iterator<OfficeElement> iteratorList1 = verticalAlignFontProperty.getMembers();
			while (iteratorList1.hasNext()) {
				OfficeElement members = iteratorList1.next();
				// Each child is passed itself as context and writes under its own tag name.
				members.serialize(members, xmls, members.getTagName());
			}
			xmls.endTag(null, name);
		}catch(Exception e){
			// Failures are printed to stderr with the class name and rethrown wrapped in a
			// RuntimeException.
			System.err.println("CT_VerticalAlignFontProperty");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
