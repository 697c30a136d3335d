/*
 * Represents an XML element with a required type attribute, optional numeric val and maxVal, and
 * optional dates valIso and maxValIso. serialize opens a tag in the SpreadsheetML main namespace
 * and writes the attributes. It then serializes any appended children under their own tag names
 * before closing the tag. isValidateMember accepts no child type, so members is filled only by
 * direct appendMember calls.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.xsd.dateTimeType;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DynamicFilter extends OfficeElement {
	public static final long serialVersionUID = -1L;

	@Nullable
	public Double maxVal;
	@Nullable
	public Date maxValIso;
	/**
	 * type must be set before serialize, because calling toString on a null type throws and
	 * serialize rethrows that as a RuntimeException after the start tag has been written.
	 */
	@Nonnull
	public String type;
	@Nullable
	public Double val;
	@Nullable
	public Date valIso;


	public CT_DynamicFilter() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			CT_DynamicFilter ctdynamicfilter = (CT_DynamicFilter)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				// Attributes are written in this order; the nullable val, valIso, maxVal and
				// maxValIso are omitted when null.
				xmlSerializer.attribute("", "type", ctdynamicfilter.type.toString());

				// Doubles are written with Double.toString, so 5 is written as "5.0" and large
				// values use E notation, for example 1.0E10.
				if (ctdynamicfilter.val != null)
					xmlSerializer.attribute("", "val", ctdynamicfilter.val.toString());

				// Dates here and for maxValIso are written as ISO date-time text.
				if (ctdynamicfilter.valIso != null)
					xmlSerializer.attribute("", "valIso", dateTimeType.format(ctdynamicfilter.valIso));

				if (ctdynamicfilter.maxVal != null)
					xmlSerializer.attribute("", "maxVal", ctdynamicfilter.maxVal.toString());

				if (ctdynamicfilter.maxValIso != null)
					xmlSerializer.attribute("", "maxValIso", dateTimeType.format(ctdynamicfilter.maxValIso));

			}

			Iterator<OfficeElement> iterator = ctdynamicfilter.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_DynamicFilter");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		// fails on a null element
		m.getClass();
		// No child type is accepted, so any non-null element gives false.
		return false;
	}

}
