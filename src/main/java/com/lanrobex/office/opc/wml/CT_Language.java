/*
 * Holds three optional language strings and a list of child elements, and writes them as one
 * element in the main WordprocessingML namespace through an XmlPull serializer. Callers set the
 * public fields and call appendMember. serialize then writes the start tag, one attribute for each
 * non-null field, each member in append order, and the end tag.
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

/**
 * Language.
 * 
 */
@NotThreadSafe
public class CT_Language extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * westernLanguage.
	 */
	@Nullable
	public String val;

	/**
	 * eastAsianLanguage.
	 */
	@Nullable
	public String eastAsia;

	/**
	 * complexScriptLanguage.
	 */
	@Nullable
	public String bidi;

	@Nonnull
	public List<OfficeElement> members;

	/**
	 * Starts with an empty list, so getMembers and serialize work before anything is appended.
	 */
	public CT_Language() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every element. appendMember does not call it, so it does not limit what
	 * members holds.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			// Fields are read from the element argument, not from this, so a call such as
			// x.serialize(y, s, "lang") writes y.
			CT_Language o = (CT_Language) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );
			}
			if (o.eastAsia != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia", o.eastAsia.toString() );
			}
			if (o.bidi != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi", o.bidi.toString() );
			}

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure is printed to standard error with the class name and is rethrown.
			// Whatever was already written stays in the serializer.
			System.err.println("CT_Language");			
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
