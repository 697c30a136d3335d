package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Each field maps to one attribute of the same name. This element accepts no child types of its
 * own.
 */
@NotThreadSafe
public class CT_DefinedName extends OfficeElement {
	public static final long serialVersionUID = -1;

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

	@Nullable
	public Long localSheetId;

	/**
	 * The boolean flags below start from "false" through the boolean formatter instead of being
	 * left unset.
	 */
	@Nullable
	public Boolean hidden = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean function = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean vbProcedure = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean xlm = ITypeFormatter.BooleanFormatter.valueOf("false");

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
	 * Always false. appendMember still stores any element and serialize still writes it, because
	 * neither consults this method.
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

			// Every attribute is emitted on each call in this fixed order, and all of them before
			// the first child.
			serializer.attribute("", "unnamed", o.unnamed.toString());
			serializer.attribute("", "name", o.name.toString());
			serializer.attribute("", "comment", o.comment.toString());
			serializer.attribute("", "customMenu", o.customMenu.toString());
			serializer.attribute("", "description", o.description.toString());
			serializer.attribute("", "help", o.help.toString());
			serializer.attribute("", "statusBar", o.statusBar.toString());
			serializer.attribute("", "localSheetId", o.localSheetId.toString());
			serializer.attribute("", "hidden", o.hidden.toString());
			serializer.attribute("", "function", o.function.toString());
			serializer.attribute("", "vbProcedure", o.vbProcedure.toString());
			serializer.attribute("", "xlm", o.xlm.toString());
			serializer.attribute("", "functionGroupId",
					o.functionGroupId.toString());
			serializer.attribute("", "shortcutKey", o.shortcutKey.toString());
			serializer.attribute("", "publishToServer",
					o.publishToServer.toString());
			serializer.attribute("", "workbookParameter",
					o.workbookParameter.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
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
