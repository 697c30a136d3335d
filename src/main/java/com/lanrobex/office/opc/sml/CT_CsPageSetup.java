/*
 * Carries page setup settings as public fields with presets and serializes them as one
 * spreadsheetml element. Paper size, first page number, orientation, four print flags, both DPI
 * values and copies start with preset values and are written with no null check. The paper
 * dimensions and the relationship id are optional. Members can be appended, but isValidateMember
 * rejects every element.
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
public class CT_CsPageSetup extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Numeric presets come from ITypeFormatter.LongFormatter parsing the literal, so paperSize,
	 * firstPageNumber, horizontalDpi, verticalDpi and copies start set and serialize writes them
	 * via Long.toString.
	 */
	@Nullable
	public Long paperSize = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public String paperHeight ;


	@Nullable
	public String paperWidth ;


	@Nullable
	public Long firstPageNumber = ITypeFormatter.LongFormatter.valueOf("1");

	/**
	 * orientation is a plain String, so serialize writes whatever text it holds without checking
	 * it against any set of allowed values.
	 */
	@Nullable
	public String orientation = ITypeFormatter.StringFormatter.valueOf("default");


	@Nullable
	public Boolean usePrinterDefaults = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean blackAndWhite = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean draft = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean useFirstPageNumber = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Long horizontalDpi = ITypeFormatter.LongFormatter.valueOf("600");

	@Nullable
	public Long verticalDpi = ITypeFormatter.LongFormatter.valueOf("600");

	@Nullable
	public Long copies = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public String id ;



	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(
			 OfficeElement member
	){

		members.add(member);
	}

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}


	/**
	 * Returns false for every input, so no child type is recognised; appended members are still
	 * serialized.
	 */
	public boolean isValidateMember(
			final OfficeElement member
	){
		return false;
	}

	@Override
	public void serialize(OfficeElement part,
			 XmlSerializer xw, String elementName){
		try {
			CT_CsPageSetup object = (CT_CsPageSetup) part;
			xw.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);

			// Attributes are written in declaration order. The preset ones have no null check, so
			// a caller that clears one to null gets a RuntimeException from the catch.
			xw.attribute("", "paperSize", object.paperSize.toString());

			// paperHeight, paperWidth and id start null and have no preset, so they are
			// written only when set.
			if (object.paperHeight != null)
				xw.attribute("", "paperHeight", object.paperHeight.toString());

			if (object.paperWidth != null)
				xw.attribute("", "paperWidth", object.paperWidth.toString());

			xw.attribute("", "firstPageNumber", object.firstPageNumber.toString());

			xw.attribute("", "orientation", object.orientation.toString());

			xw.attribute("", "usePrinterDefaults", object.usePrinterDefaults.toString());

			xw.attribute("", "blackAndWhite", object.blackAndWhite.toString());

			xw.attribute("", "draft", object.draft.toString());

			xw.attribute("", "useFirstPageNumber", object.useFirstPageNumber.toString());

			xw.attribute("", "horizontalDpi", object.horizontalDpi.toString());

			xw.attribute("", "verticalDpi", object.verticalDpi.toString());

			xw.attribute("", "copies", object.copies.toString());

			// The id attribute goes in the relationships namespace, while every other attribute
			// uses the empty namespace.
			if (object.id != null)
				xw.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", object.id.toString());


			Iterator<OfficeElement >itMember = object.getMembers();

			while(itMember.hasNext()) {
				OfficeElement member = itMember.next();
				member.serialize( member,xw, member.getTagName());

			}


			xw.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementName);
		} catch (Exception e) {
			System.err.println("CT_CsPageSetup");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}

}
