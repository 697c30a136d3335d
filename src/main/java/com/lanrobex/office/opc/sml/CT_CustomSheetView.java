/*
 * Models a custom sheet view and writes it as XML through an XmlPull XmlSerializer. Public fields
 * hold the attributes, most of them preloaded with defaults parsed from string literals by
 * ITypeFormatter. members holds child elements in the order appendMember added them. serialize
 * opens the tag in the SpreadsheetML main namespace and always writes guid and every defaulted
 * attribute, adding topLeftCell only when it is set. It then has each child serialize itself
 * before closing the tag, and nothing guards the fields or the list against use from several
 * threads.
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
 * Custom Sheet View
 */
@NotThreadSafe
public class CT_CustomSheetView extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * @Description : guid
	 */
	@Nonnull()
	public String guid;

	/**
	 * @Description : scale
	 */
	@Nullable()
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");

	/**
	 * @Description : colorId
	 */
	@Nullable()
	public Long colorId = ITypeFormatter.LongFormatter.valueOf("64");

	/**
	 * @Description : showPageBreaks
	 */
	@Nullable()
	public Boolean showPageBreaks = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : showFormulas
	 */
	@Nullable()
	public Boolean showFormulas = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : showGridLines
	 */
	@Nullable()
	public Boolean showGridLines = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : showRowCol
	 */
	@Nullable()
	public Boolean showRowCol = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : outlineSymbols
	 */
	@Nullable()
	public Boolean outlineSymbols = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : zeroValues
	 */
	@Nullable()
	public Boolean zeroValues = ITypeFormatter.BooleanFormatter.valueOf("true");

	/**
	 * @Description : fitToPage
	 */
	@Nullable()
	public Boolean fitToPage = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : printArea
	 */
	@Nullable()
	public Boolean printArea = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : filter
	 */
	@Nullable()
	public Boolean filter = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : showAutoFilter
	 */
	@Nullable()
	public Boolean showAutoFilter = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : hiddenRows
	 */
	@Nullable()
	public Boolean hiddenRows = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : hiddenColumns
	 */
	@Nullable()
	public Boolean hiddenColumns = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : state
	 */
	@Nullable()
	public String state = ITypeFormatter.StringFormatter.valueOf("visible");

	/**
	 * @Description : filterUnique
	 */
	@Nullable()
	public Boolean filterUnique = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * @Description : view
	 */
	@Nullable()
	public String view = ITypeFormatter.StringFormatter.valueOf("normal");

	/**
	 * @Description : topLeftCell
	 */
	@Nullable()
	public String topLeftCell;

	/**
	 * @Description : showRuler
	 */
	@Nullable()
	public Boolean showRuler = ITypeFormatter.BooleanFormatter.valueOf("true");
	/**
	 * Child elements are kept in insertion order and written after all attributes, so attributes
	 * may be set before or after children are added.
	 */
	@Nonnull()
	public List<OfficeElement> members;

	/**
	 * The list is created here, so members is non-null after construction unless a caller
	 * reassigns the public field.
	 */
	public CT_CustomSheetView() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Adds without calling isValidateMember, so any OfficeElement is accepted here and later
	 * serialized; callers that need the type check call isValidateMember themselves.
	 */
	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	/**
	 * The iterator walks the live list, so adding a member while it is in use makes its next call
	 * throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Uses isInstance, so subclasses of the listed types pass and null yields false; for example,
	 * a CT_Pane returns true at the first test, while a CT_DataBar falls through every branch to
	 * false.
	 */
	public boolean isValidateMember(OfficeElement m) {
		if (CT_Pane.class.isInstance(m)) {
			return true;
		} else if (CT_Selection.class.isInstance(m)) {
			return true;
		} else if (CT_PageBreak.class.isInstance(m)) {
			return true;
		} else if (CT_PageBreak.class.isInstance(m)) {
			return true;
		} else if (CT_PageMargins.class.isInstance(m)) {
			return true;
		} else if (CT_PrintOptions.class.isInstance(m)) {
			return true;
		} else if (CT_PageSetup.class.isInstance(m)) {
			return true;
		} else if (CT_HeaderFooter.class.isInstance(m)) {
			return true;
		} else if (CT_AutoFilter.class.isInstance(m)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(m)) {
			return true;
		}

		return false;
	}

	/**
	 * m is cast to this class rather than this instance being used; another type throws
	 * ClassCastException, which the catch prints and rethrows before any tag is written.
	 */
	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			CT_CustomSheetView e = (CT_CustomSheetView) m;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// guid has no default and must be assigned first; a null guid, or any defaulted field
			// reset to null, makes toString throw NullPointerException after the start tag is
			// already written.
			serializer.attribute("", "guid", e.guid.toString());
			// Defaults are written rather than omitted, through toString: scale keeps the value
			// built from "100" unless changed, a scale of 150 writes "150", and a false flag
			// writes "false".
			serializer.attribute("", "scale", e.scale.toString());
			serializer.attribute("", "colorId", e.colorId.toString());
			serializer.attribute("", "showPageBreaks", e.showPageBreaks.toString());
			serializer.attribute("", "showFormulas", e.showFormulas.toString());
			serializer.attribute("", "showGridLines", e.showGridLines.toString());
			serializer.attribute("", "showRowCol", e.showRowCol.toString());
			serializer.attribute("", "outlineSymbols", e.outlineSymbols.toString());
			serializer.attribute("", "zeroValues", e.zeroValues.toString());
			serializer.attribute("", "fitToPage", e.fitToPage.toString());
			serializer.attribute("", "printArea", e.printArea.toString());
			serializer.attribute("", "filter", e.filter.toString());
			serializer.attribute("", "showAutoFilter", e.showAutoFilter.toString());
			serializer.attribute("", "hiddenRows", e.hiddenRows.toString());
			serializer.attribute("", "hiddenColumns", e.hiddenColumns.toString());
			serializer.attribute("", "state", e.state.toString());
			serializer.attribute("", "filterUnique", e.filterUnique.toString());
			serializer.attribute("", "view", e.view.toString());
			serializer.attribute("", "showRuler", e.showRuler.toString());
			// optional attribute without default
			if (e.topLeftCell != null) {
				// Written after showRuler, so it is the last attribute when present; "B3" gives
				// topLeftCell="B3", and null leaves the attribute out.
				serializer.attribute("", "topLeftCell", e.topLeftCell.toString());
			}

			// Children follow every attribute because XmlSerializer takes attribute calls only
			// before content under the open tag. Each child passes itself as m and its own
			// getTagName, so each child's serialize must accept its own type.
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}

			// Closes with the same namespace and tagname given to startTag, matching the element
			// opened above.
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
		} catch (Exception ex) {
			// Failures are printed to standard error and rethrown, and the output may hold an
			// unclosed tag.
			System.err.println("CT_CustomSheetView");
			System.err.println(ex);
			// Wrapping in RuntimeException lets checked serializer exceptions leave without a
			// throws clause, and the original stays available as the cause.
			throw new RuntimeException(ex);
		}
	}
}
