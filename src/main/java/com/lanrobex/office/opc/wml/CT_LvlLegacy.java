/*
 * Models legacy list numbering settings as three optional string attributes plus child elements,
 * and writes them as one XML element. serialize emits each non-null attribute, then every member
 * in append order, then the end tag.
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
 * Legacy List Numbering Settings.
 * 
 */
@NotThreadSafe
public class CT_LvlLegacy extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Legacy List Setting.
	 */
	@Nullable
	public String legacy;

	/**
	 * Legacy Indent Settings.
	 */
	@Nullable
	public String legacyIndent;

	/**
	 * Legacy Space Setting.
	 */
	@Nullable
	public String legacySpace;

	@Nonnull
	public List<OfficeElement> members;

	public CT_LvlLegacy() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any element; no child class is accepted here.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			// An argument that is not a CT_LvlLegacy fails this cast before anything is written.
			CT_LvlLegacy o = (CT_LvlLegacy) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// Attributes are written in the order legacy, legacySpace, legacyIndent, which is not
			// the field declaration order. Reordering these lines changes the attribute order in
			// the output.
			if (o.legacy != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacy", o.legacy.toString() );
			if (o.legacySpace != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacySpace", o.legacySpace.toString() );
			if (o.legacyIndent != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "legacyIndent", o.legacyIndent.toString() );

			// Each member serializes itself under the tag name it reports, so nested content is
			// written recursively into the same serializer.
			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures are printed to standard error and rethrown.
			System.err.println("CT_LvlLegacy");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
