/*
 * Models one connection element: a required modelId, srcId and destId, source and destination
 * ordinals, three optional string attributes and a type with formatter defaults, plus
 * extension-list children. serialize writes all nine attributes and then the children, in the
 * diagram namespace.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Cxn extends OfficeElement {
	public void appendMember(final OfficeElement obj) {
		members.add(obj);
	}

	public  Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_OfficeArtExtensionList and its subclasses only; appendMember stores any element
	 * without this check.
	 */
	public  boolean isValidateMember(final OfficeElement obj) {
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(obj.getClass())) {
			return true;
		}
		return false;
	}

	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * modelId, srcOrd, destOrd, srcId and destId have no defaults and stay null until set.
	 * serialize dereferences each one, so all five must be assigned first.
	 */
	public @Nonnull String modelId;
	/**
	 * Long.toString writes the ordinal in decimal, so 2L is written as "2".
	 */
	public @Nonnull Long srcOrd;
	public @Nonnull Long destOrd;
	public @Nullable String type=ITypeFormatter.StringFormatter.valueOf("parOf");
	/**
	 * parTransId and sibTransId are strings that start from the literal "0"; they are not numbers.
	 */
	public @Nullable String parTransId=ITypeFormatter.StringFormatter.valueOf("0");
	public @Nullable String sibTransId=ITypeFormatter.StringFormatter.valueOf("0");
	public @Nullable String presId=ITypeFormatter.StringFormatter.valueOf("");
	public @Nonnull String srcId;
	public @Nonnull String destId;
	public static final long serialVersionUID=-1L;

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try {
			// The element written is the one passed in, not this. A non-CT_Cxn argument throws
			// ClassCastException, which the catch below prints and rethrows.
			CT_Cxn ct_Cxn=(CT_Cxn)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
			xmlSerializer.attribute("","modelId",ct_Cxn.modelId.toString());
			// Output order is modelId, type, srcId, destId, srcOrd, destOrd, then parTransId,
			// sibTransId and presId, which differs from the declaration order.
			xmlSerializer.attribute("","type",ct_Cxn.type.toString());
			xmlSerializer.attribute("","srcId",ct_Cxn.srcId.toString());
			xmlSerializer.attribute("","destId",ct_Cxn.destId.toString());
			xmlSerializer.attribute("","srcOrd",ct_Cxn.srcOrd.toString());
			xmlSerializer.attribute("","destOrd",ct_Cxn.destOrd.toString());
			xmlSerializer.attribute("","parTransId",ct_Cxn.parTransId.toString());
			xmlSerializer.attribute("","sibTransId",ct_Cxn.sibTransId.toString());
			xmlSerializer.attribute("","presId",ct_Cxn.presId.toString());
			Iterator<OfficeElement> itr=ct_Cxn.getMembers();
			while (itr.hasNext()) {
				OfficeElement obj1=itr.next();
				obj1.serialize(obj1, xmlSerializer, obj1.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram",tagName);
		} catch (Exception e) {
			System.err.println("CT_Cxn");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
