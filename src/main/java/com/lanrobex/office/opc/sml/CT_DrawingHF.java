/*
 * Represents an element that links header/footer drawing content. It has a required relationship
 * id and eighteen optional numeric attributes whose names combine l/c/r, h/f and o/e/f. serialize
 * opens the tag in the spreadsheetml main namespace, writes id in the relationships namespace,
 * writes each set numeric attribute in the listed order, then the children, and closes the tag.
 * isValidateMember rejects every child class.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DrawingHF extends OfficeElement {
	public static final long serialVersionUID = -1;

	/**
	 * This is required and is written with no null check, so an unset id ends serialize in the
	 * catch block with the tag still open.
	 */
	@Nonnull
	public String id;

	/**
	 * Each of these optional Longs is written in decimal when set and left out when null.
	 */
	@Nullable
	public Long lho;

	@Nullable
	public Long lhe;

	@Nullable
	public Long lhf;

	@Nullable
	public Long cho;

	@Nullable
	public Long che;

	@Nullable
	public Long chf;

	@Nullable
	public Long rho;

	@Nullable
	public Long rhe;

	@Nullable
	public Long rhf;

	@Nullable
	public Long lfo;

	@Nullable
	public Long lfe;

	@Nullable
	public Long lff;

	@Nullable
	public Long cfo;

	@Nullable
	public Long cfe;

	@Nullable
	public Long cff;

	@Nullable
	public Long rfo;

	@Nullable
	public Long rfe;

	@Nullable
	public Long rff;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DrawingHF() {
	}

	public void appendMember(OfficeElement childNode) {
		members.add(childNode);
	}

	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement childNode) {
		final Class<?> c = childNode.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement officeElem, XmlSerializer serializer,
			String elemName) {
		try {
			CT_DrawingHF o = (CT_DrawingHF) officeElem;

			String NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(NSS, elemName);

			// id is the only attribute given a namespace, the relationships namespace; every other
			// attribute uses the empty namespace.
			NSS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
			serializer.attribute(NSS, "id", o.id.toString());

			// NSS is set back to the main namespace so that endTag closes the element under the
			// same namespace that startTag used. Without this reset, the end tag would not match
			// the start tag.
			NSS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			// The output attribute order follows these lines, and all that are set must be written
			// before the child loop.
			if (o.lho != null) serializer.attribute("", "lho", o.lho.toString());
			if (o.lhe != null) serializer.attribute("", "lhe", o.lhe.toString());
			if (o.lhf != null) serializer.attribute("", "lhf", o.lhf.toString());
			if (o.cho != null) serializer.attribute("", "cho", o.cho.toString());
			if (o.che != null) serializer.attribute("", "che", o.che.toString());
			if (o.chf != null) serializer.attribute("", "chf", o.chf.toString());
			if (o.rho != null) serializer.attribute("", "rho", o.rho.toString());
			if (o.rhe != null) serializer.attribute("", "rhe", o.rhe.toString());
			if (o.rhf != null) serializer.attribute("", "rhf", o.rhf.toString());
			if (o.lfo != null) serializer.attribute("", "lfo", o.lfo.toString());
			if (o.lfe != null) serializer.attribute("", "lfe", o.lfe.toString());
			if (o.lff != null) serializer.attribute("", "lff", o.lff.toString());
			if (o.cfo != null) serializer.attribute("", "cfo", o.cfo.toString());
			if (o.cfe != null) serializer.attribute("", "cfe", o.cfe.toString());
			if (o.cff != null) serializer.attribute("", "cff", o.cff.toString());
			if (o.rfo != null) serializer.attribute("", "rfo", o.rfo.toString());
			if (o.rfe != null) serializer.attribute("", "rfe", o.rfe.toString());
			if (o.rff != null) serializer.attribute("", "rff", o.rff.toString());

			Iterator<OfficeElement> objs = o.getMembers();
			OfficeElement obj;
			while (objs.hasNext()) {
				obj = objs.next();
				// The loop writes any members that appendMember stored, even though
				// isValidateMember accepts none.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag(NSS, elemName);

		} catch (Exception e) {
			System.err.println("CT_DrawingHF");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
