/*
 * Models a custom workbook view, holding its attributes in public fields and optional child
 * elements in members, and writes them through an XmlPull XmlSerializer. Fields with defaults are
 * preloaded from string literals via ITypeFormatter. name, guid, windowWidth, windowHeight and
 * activeSheetId have no default and must be assigned before serialize. serialize writes every
 * attribute in a fixed order, skipping only a null mergeInterval, then serializes each member in
 * insertion order inside the element. No locking guards the fields or the list.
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
public class CT_CustomWorkbookView extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * @Description : name
	 */
	@Nonnull()
	public String name;

	/**
	 * @Description : guid
	 */
	@Nonnull()
	public String guid;

	/**
	 * @Description : autoUpdate
	 */
	@Nullable()
	public Boolean autoUpdate = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : mergeInterval
	 */
	@Nullable()
	public Long mergeInterval;

	/**
	 * @Description : changesSavedWin
	 */
	@Nullable()
	public Boolean changesSavedWin = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : onlySync
	 */
	@Nullable()
	public Boolean onlySync = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : personalView
	 */
	@Nullable()
	public Boolean personalView = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : includePrintSettings
	 */
	@Nullable()
	public Boolean includePrintSettings = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : includeHiddenRowCol
	 */
	@Nullable()
	public Boolean includeHiddenRowCol = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : maximized
	 */
	@Nullable()
	public Boolean maximized = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : minimized
	 */
	@Nullable()
	public Boolean minimized = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : showHorizontalScroll
	 */
	@Nullable()
	public Boolean showHorizontalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : showVerticalScroll
	 */
	@Nullable()
	public Boolean showVerticalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : showSheetTabs
	 */
	@Nullable()
	public Boolean showSheetTabs = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : xWindow
	 */
	@Nullable()
	public Integer xWindow = ITypeFormatter.IntegerFormatter.valueOf("0");

	/**
	 * @Description : yWindow
	 */
	@Nullable()
	public Integer yWindow = ITypeFormatter.IntegerFormatter.valueOf("0");

	/**
	 * @Description : windowWidth
	 */
	@Nonnull()
	public Long windowWidth;

	/**
	 * @Description : windowHeight
	 */
	@Nonnull()
	public Long windowHeight;

	/**
	 * @Description : tabRatio
	 */
	@Nullable()
	public Long tabRatio = ITypeFormatter.LongFormatter.valueOf("600");

	/**
	 * @Description : activeSheetId
	 */
	@Nonnull()
	public Long activeSheetId;

	/**
	 * @Description : showFormulaBar
	 */
	@Nullable()
	public Boolean showFormulaBar = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : showStatusbar
	 */
	@Nullable()
	public Boolean showStatusbar = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : showComments
	 */
	@Nullable()
	public String showComments = ITypeFormatter.StringFormatter.valueOf("commIndicator");

	/**
	 * @Description : showObjects
	 */
	@Nullable()
	public String showObjects = ITypeFormatter.StringFormatter.valueOf("all");
	/**
	 * isValidateMember accepts only CT_ExtensionList, but the list itself holds any OfficeElement
	 * that is appended.
	 */
	@Nonnull()
	public List<OfficeElement> members;

	public CT_CustomWorkbookView() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appends without a type check; checking is left to callers through isValidateMember.
	 */
	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	/**
	 * The iterator walks the live list, so changing members while iterating throws
	 * ConcurrentModificationException on the next step.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * True only for CT_ExtensionList or its subclasses; null and every other type return false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_ExtensionList.class.isInstance(m)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			// The cast fails with ClassCastException for any other type, which is caught, printed
			// and rethrown before anything is written.
			CT_CustomWorkbookView e = (CT_CustomWorkbookView) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

			// name, guid, windowWidth, windowHeight and activeSheetId are written unconditionally;
			// if any of them is still null, toString throws NullPointerException after the start
			// tag is open.
			serializer.attribute("", "name", e.name.toString());
			serializer.attribute("", "guid", e.guid.toString());
			serializer.attribute("", "autoUpdate", e.autoUpdate.toString());
			// optional attribute without default
			if (e.mergeInterval != null) {
				// A mergeInterval of 5 writes mergeInterval="5"; null leaves the attribute out
				// entirely.
				serializer.attribute("", "mergeInterval", e.mergeInterval.toString());
			}
			serializer.attribute("", "changesSavedWin", e.changesSavedWin.toString());
			serializer.attribute("", "onlySync", e.onlySync.toString());
			serializer.attribute("", "personalView", e.personalView.toString());
			serializer.attribute("", "includePrintSettings", e.includePrintSettings.toString());
			serializer.attribute("", "includeHiddenRowCol", e.includeHiddenRowCol.toString());
			serializer.attribute("", "maximized", e.maximized.toString());
			serializer.attribute("", "minimized", e.minimized.toString());
			serializer.attribute("", "showHorizontalScroll", e.showHorizontalScroll.toString());
			serializer.attribute("", "showVerticalScroll", e.showVerticalScroll.toString());
			serializer.attribute("", "showSheetTabs", e.showSheetTabs.toString());
			// Numbers are written in decimal through toString: an xWindow of -20 writes "-20", and
			// a windowWidth of 16000 writes "16000".
			serializer.attribute("", "xWindow", e.xWindow.toString());
			serializer.attribute("", "yWindow", e.yWindow.toString());
			serializer.attribute("", "windowWidth", e.windowWidth.toString());
			serializer.attribute("", "windowHeight", e.windowHeight.toString());
			serializer.attribute("", "tabRatio", e.tabRatio.toString());
			serializer.attribute("", "activeSheetId", e.activeSheetId.toString());
			serializer.attribute("", "showFormulaBar", e.showFormulaBar.toString());
			serializer.attribute("", "showStatusbar", e.showStatusbar.toString());
			// showComments and showObjects are plain Strings written as given, with no check
			// against allowed values; the defaults come from "commIndicator" and "all".
			serializer.attribute("", "showComments", e.showComments.toString());
			serializer.attribute("", "showObjects", e.showObjects.toString());
			
			// Children come after every attribute, because attribute calls are accepted only
			// before content is written under the open tag.
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}
			
			// Uses the same namespace and tagname as startTag, so it closes the element opened
			// above.
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		} catch (Exception ex) {
			// Errors go to standard error and are rethrown; the output may be left with an open
			// tag.
			System.err.println("CT_CustomWorkbookView");
			System.err.println(ex);
			// The wrapper carries checked serializer exceptions out without a throws clause and
			// keeps the original as its cause.
			throw new RuntimeException(ex);
		}
	}
}
