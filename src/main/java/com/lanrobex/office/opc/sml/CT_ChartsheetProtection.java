/*
 * Models chartsheet protection settings as nullable public fields and writes them as attributes of
 * one element in the spreadsheetml main namespace. serialize emits each attribute only when its
 * field is non-null, in a fixed order from password to objects. It then writes any appended child
 * elements in list order before closing the tag. Failures from the cast or the serializer are
 * printed to standard error and rethrown wrapped in RuntimeException.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Chartsheet protection element. Every attribute is optional and is left out when null.
 */
@NotThreadSafe
public class CT_ChartsheetProtection extends OfficeElement {
	public static final long serialVersionUID = -1L;
	@Nullable
	public String password;
	@Nullable
	public String algorithmName;
	@Nullable
	public String hashValue;
	@Nullable
	public String saltValue;
	/**
	 * Written with Long.toString, so a value of 100000 appears as spinCount="100000".
	 */
	@Nullable
	public Long spinCount;
	@Nullable
	public Boolean content;
	@Nullable
	public Boolean objects;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_ChartsheetProtection() {
		super();
		// content and objects start as false; serialize leaves either out when it is null.
		this.content = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.objects = ITypeFormatter.BooleanFormatter.valueOf("false");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * member.getClass() throws NullPointerException for a null member, and every non-null member
	 * is reported invalid.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			// Passing an element of another type makes this cast throw ClassCastException, which
			// the catch block prints and wraps.
			CT_ChartsheetProtection object = (CT_ChartsheetProtection) element;
			
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			if(object.password != null) {
				serializer.attribute("", "password", object.password.toString());
			}
			if(object.algorithmName != null) {
				serializer.attribute("", "algorithmName", object.algorithmName.toString());
			}
			if(object.hashValue != null) {
				serializer.attribute("", "hashValue", object.hashValue.toString());
			}
			if(object.saltValue != null) {
				serializer.attribute("", "saltValue", object.saltValue.toString());
			}
			if(object.spinCount != null) {
				serializer.attribute("", "spinCount", object.spinCount.toString());
			}
			// Boolean.toString writes "true" or "false" here, so the false constructor defaults
			// appear as content="false" and objects="false".
			if(object.content != null) {
				serializer.attribute("", "content", object.content.toString());
			}
			if(object.objects != null) {
				serializer.attribute("", "objects", object.objects.toString());
			}

			
			// Children are written after all attributes because the XmlPull serializer accepts
			// attribute calls only before any content of the current start tag.
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_ChartsheetProtection");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
