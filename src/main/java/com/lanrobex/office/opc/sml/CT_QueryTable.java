/*
 * Models a query table element with a required name and connectionId, a block of defaulted flags,
 * optional formatting flags, and child elements. Fields are public and set directly, and the
 * defaulted ones start from values parsed by ITypeFormatter, so a fresh instance already carries
 * them. serialize writes the start tag in the spreadsheet namespace, then every attribute, then
 * each child in append order, then the end tag. A missing required value or a failing child
 * reaches the caller as a RuntimeException, after the class name and cause are printed to stderr.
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
public class CT_QueryTable extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nonnull
	public String name;

	/**
	 * serialize writes each defaulted field from here through intermediate unconditionally, so it
	 * appears in the output even when it equals its default. Setting one of them to null makes
	 * serialize throw.
	 */
	@Nullable
	public Boolean headers = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean rowNumbers = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean disableRefresh = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean backgroundRefresh = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean firstBackgroundRefresh = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean refreshOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * growShrinkType is a plain string, so serialize writes whatever text it holds without
	 * checking it.
	 */
	@Nullable
	public String growShrinkType = ITypeFormatter.StringFormatter.valueOf("insertDelete");

	@Nullable
	public Boolean fillFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean removeDataOnSave = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean disableEdit = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean preserveFormatting = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean adjustColumnWidth = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean intermediate = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * connectionId has no initializer and must be assigned before serialize, which calls toString
	 * on it.
	 */
	@Nonnull
	public Long connectionId;

	/**
	 * These fields have no default; serialize writes each one only when it is set.
	 */
	@Nullable
	public Long autoFormatId;

	@Nullable
	public Boolean applyNumberFormats;

	@Nullable
	public Boolean applyBorderFormats;

	@Nullable
	public Boolean applyFontFormats;

	@Nullable
	public Boolean applyPatternFormats;

	@Nullable
	public Boolean applyAlignmentFormats;

	@Nullable
	public Boolean applyWidthHeightFormats;

	/**
	 * Children keep their append order, and the output uses that order.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	/**
	 * Default constructor
	 *
	 */
	public CT_QueryTable() {
		super();
	}

	/**
	 * Appends a member
	 */
	public void appendMember(OfficeElement aObject) {
		members.add(aObject);
	}

	/**
	 * Gets the members
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Checks whether the element is of an allowed member type
	 */
	public boolean isValidateMember(OfficeElement aObject) {
		// Only refresh settings and extension lists pass, and appendMember adds elements without
		// consulting this.
		if (CT_QueryTableRefresh.class.isInstance(aObject)) {
			return true;
		}
		if (CT_ExtensionList.class.isInstance(aObject)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement aObject, XmlSerializer serializer, String tagName) {
		try {
			// The attributes and children come from the passed element, not from this. Passing
			// anything other than a CT_QueryTable raises a ClassCastException, which the catch
			// below handles.
			CT_QueryTable target = (CT_QueryTable)aObject;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			// Attributes are written in this order, the optional ones only when set, and all of
			// them before any child.
			serializer.attribute("", "name", target.name.toString());
			// From here on, a null in any defaulted field throws a NullPointerException. That
			// stops the element midway and leaves its start tag open in the serializer.
			serializer.attribute("", "headers", target.headers.toString());
			serializer.attribute("", "rowNumbers", target.rowNumbers.toString());
			serializer.attribute("", "disableRefresh", target.disableRefresh.toString());
			serializer.attribute("", "backgroundRefresh", target.backgroundRefresh.toString());
			serializer.attribute("", "firstBackgroundRefresh", target.firstBackgroundRefresh.toString());
			serializer.attribute("", "refreshOnLoad", target.refreshOnLoad.toString());
			serializer.attribute("", "growShrinkType", target.growShrinkType.toString());
			serializer.attribute("", "fillFormulas", target.fillFormulas.toString());
			serializer.attribute("", "removeDataOnSave", target.removeDataOnSave.toString());
			serializer.attribute("", "disableEdit", target.disableEdit.toString());
			serializer.attribute("", "preserveFormatting", target.preserveFormatting.toString());
			serializer.attribute("", "adjustColumnWidth", target.adjustColumnWidth.toString());
			serializer.attribute("", "intermediate", target.intermediate.toString());
			serializer.attribute("", "connectionId", target.connectionId.toString());
			// Example: with only autoFormatId set to 16 and the apply flags left null, exactly one
			// extra attribute, autoFormatId="16", follows connectionId.
			if (target.autoFormatId != null)
				serializer.attribute("", "autoFormatId", target.autoFormatId.toString());
			if (target.applyNumberFormats != null)
				serializer.attribute("", "applyNumberFormats", target.applyNumberFormats.toString());
			if (target.applyBorderFormats != null)
				serializer.attribute("", "applyBorderFormats", target.applyBorderFormats.toString());
			if (target.applyFontFormats != null)
				serializer.attribute("", "applyFontFormats", target.applyFontFormats.toString());
			if (target.applyPatternFormats != null)
				serializer.attribute("", "applyPatternFormats", target.applyPatternFormats.toString());
			if (target.applyAlignmentFormats != null)
				serializer.attribute("", "applyAlignmentFormats", target.applyAlignmentFormats.toString());
			if (target.applyWidthHeightFormats != null)
				serializer.attribute("", "applyWidthHeightFormats", target.applyWidthHeightFormats.toString());

			// getMembers walks the live list. Changing members while this loop runs makes the
			// iterator throw, and the catch below prints and rethrows the exception.
			Iterator<OfficeElement> it = target.getMembers();
			while (it.hasNext()) {
				OfficeElement aChild = it.next();
				// Each child supplies its own tag name and is passed itself as the element to
				// write, so nesting recurses through the children's serialize methods.
				aChild.serialize(aChild, serializer, aChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} catch (Exception e) {
			// Any failure, from an IOException in the serializer to a null field, is printed with
			// the class name and rethrown wrapped. The caller therefore sees a single unchecked
			// exception type.
			System.err.println("CT_QueryTable");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
