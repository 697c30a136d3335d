/*
 * Builds and writes one defined-name element. It has a required name attribute, the element text
 * in unnamed, optional text and number attributes, and six Boolean flags that start from
 * BooleanFormatter.valueOf("false"). serialize opens the tag in the spreadsheetml main namespace,
 * writes name, then each non-null optional attribute in a fixed order, then the text, then any
 * appended children. isValidateMember rejects every child class, but appendMember stores whatever
 * it is given and serialize still writes those children.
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
 * Each field except unnamed maps to one attribute of the same name; unnamed holds the element
 * text. This element accepts no child types of its own.
 */
@NotThreadSafe
public class CT_DefinedName extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * This becomes the element's text content. It has no default, so it must be assigned before
	 * serialize, which calls toString on it.
	 */
	@Nonnull
	public String unnamed;

	@Nonnull
	public String name;

	@Nullable
	public String comment;

	@Nullable
	public String customMenu;

	@Nullable
	public String description;

	@Nullable
	public String help;

	@Nullable
	public String statusBar;

	/**
	 * When set, this is written in decimal through Long.toString, so 2 becomes localSheetId="2".
	 */
	@Nullable
	public Long localSheetId;

	/**
	 * serialize checks these flags only for null, not against their defaults. Any non-null flag is
	 * written even when it equals its initial value, so set a flag to null to leave its attribute
	 * out.
	 */
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean function = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean vbProcedure = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean xlm = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * When set, this is written in decimal; when it is null the attribute is omitted.
	 */
	@Nullable
	public Long functionGroupId;

	@Nullable
	public String shortcutKey;

	@Nullable
	public Boolean publishToServer = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean workbookParameter = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DefinedName() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * No class passes this check, so the method returns false for any child.
	 */
	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		// Exceptions are printed to standard error with the class name and rethrown.
		try {
			CT_DefinedName o = (CT_DefinedName) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// Every attribute that is set is emitted in this fixed order, and all of them before
			// the element text and the first child.
			serializer.attribute("", "name", o.name.toString());
			if (o.comment != null)
				serializer.attribute("", "comment", o.comment.toString());
			if (o.customMenu != null)
				serializer.attribute("", "customMenu", o.customMenu.toString());
			if (o.description != null)
				serializer.attribute("", "description", o.description.toString());
			if (o.help != null)
				serializer.attribute("", "help", o.help.toString());
			if (o.statusBar != null)
				serializer.attribute("", "statusBar", o.statusBar.toString());
			if (o.localSheetId != null)
				serializer.attribute("", "localSheetId", o.localSheetId.toString());
			if (o.hidden != null)
				serializer.attribute("", "hidden", o.hidden.toString());
			if (o.function != null)
				serializer.attribute("", "function", o.function.toString());
			if (o.vbProcedure != null)
				serializer.attribute("", "vbProcedure", o.vbProcedure.toString());
			if (o.xlm != null)
				serializer.attribute("", "xlm", o.xlm.toString());
			if (o.functionGroupId != null)
				serializer.attribute("", "functionGroupId",
						o.functionGroupId.toString());
			if (o.shortcutKey != null)
				serializer.attribute("", "shortcutKey", o.shortcutKey.toString());
			if (o.publishToServer != null)
				serializer.attribute("", "publishToServer",
						o.publishToServer.toString());
			if (o.workbookParameter != null)
				serializer.attribute("", "workbookParameter",
						o.workbookParameter.toString());
			// The text must come after every attribute, because an XmlPull serializer accepts
			// attribute calls only before any content is written into the open tag.
			serializer.text(o.unnamed.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// Any appended children are written after the text, in insertion order.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DefinedName");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
