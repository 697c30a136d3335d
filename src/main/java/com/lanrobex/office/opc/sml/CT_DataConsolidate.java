/*
 * Models a data consolidation element, made of a function name, four flags and CT_DataRefs
 * children, and writes it as XML through an XmlPull XmlSerializer. Every attribute has a default
 * parsed from a string literal by ITypeFormatter and is always written, so the output carries all
 * five attributes even when none was changed. serialize then writes members in insertion order and
 * closes the tag.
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

@NotThreadSafe
public class CT_DataConsolidate extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * @Description : function
	 */
	@Nullable()
	public String function = ITypeFormatter.StringFormatter.valueOf("sum");

	/**
	 * @Description : startLabels
	 */
	@Nullable()
	public Boolean startLabels = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : leftLabels
	 */
	@Nullable()
	public Boolean leftLabels = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : topLabels
	 */
	@Nullable()
	public Boolean topLabels = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : link
	 */
	@Nullable()
	public Boolean link = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull()
	public List<OfficeElement> members;

	public CT_DataConsolidate() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Only CT_DataRefs instances or subclasses are accepted, and null returns false; nothing in
	 * this class calls the check.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_DataRefs.class.isInstance(m)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			CT_DataConsolidate e = (CT_DataConsolidate) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// function is a plain String written as given, for example the default built from
			// "sum", and nothing limits it to particular names. Setting it or any flag to null
			// makes toString throw NullPointerException once startTag has run.
			serializer.attribute("", "function", e.function.toString());
			serializer.attribute("", "startLabels", e.startLabels.toString());
			serializer.attribute("", "leftLabels", e.leftLabels.toString());
			serializer.attribute("", "topLabels", e.topLabels.toString());
			serializer.attribute("", "link", e.link.toString());
			
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		} catch (Exception ex) {
			// Errors go to standard error and are rethrown, and the element may be left unclosed.
			System.err.println("CT_DataConsolidate");
			System.err.println(ex);
			// The original exception becomes the cause, so callers can unwrap the serializer's own
			// error.
			throw new RuntimeException(ex);
		}
	}
}
