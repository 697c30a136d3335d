/*
 * Holds the document settings element as a plain ordered list of children with no attributes of
 * its own, written back as one tag wrapping each child in append order. appendMember stores any
 * element without checking it. isValidateMember separately answers whether an element is of one of
 * the settings child types, among them on/off flags, twips and decimal measures, strings, the math
 * properties and the schema library. There are no typed fields, so a particular setting can be
 * found only by walking getMembers and checking each child's type and tag name.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_MathPr;
import com.lanrobex.office.opc.schemaLibrary.CT_SchemaLibrary;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Settings extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/**
	 * Append order is output order, so callers control the sequence in which children appear;
	 * repeats of the same type are all kept and all written.
	 */
	@Nonnull
	public List<OfficeElement> members;

	{
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement self) {
		// No validation runs here; an element that isValidateMember would reject is still stored
		// and serialized.
		this.members.add(self);
	}

	public Iterator<OfficeElement> getMembers() {
		// Each call returns a new iterator over the live list. Appending while one is in use makes
		// that iterator fail on its next step, as LinkedList iterators are fail-fast.
		return this.members.iterator();
	}

	/**
	 * A null self fails every check and gives false.
	 */
	public boolean isValidateMember(OfficeElement self) {
		// Returns true for an instance, subclasses included, of any listed type. The checks run
		// top to bottom and the first match returns, but every match returns true, so the order
		// only affects how many checks run: a CT_Zoom passes the third, a CT_OnOff the fourth. The
		// first occurrence of a type decides, and the tag name is never consulted, so the result
		// says nothing about which setting an element stands for.
		if (CT_WriteProtection.class.isInstance(self))
			return true;
		if (CT_View.class.isInstance(self))
			return true;
		if (CT_Zoom.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_WritingStyle.class.isInstance(self))
			return true;
		if (CT_Proof.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_Rel.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_StylePaneFilter.class.isInstance(self))
			return true;
		if (CT_StyleSort.class.isInstance(self))
			return true;
		if (CT_DocType.class.isInstance(self))
			return true;
		if (CT_MailMerge.class.isInstance(self))
			return true;
		if (CT_TrackChangesView.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_DocProtect.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_DecimalNumber.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_DecimalNumberOrPrecent.class.isInstance(self))
			return true;
		if (CT_String.class.isInstance(self))
			return true;
		if (CT_String.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_DecimalNumber.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_DecimalNumber.class.isInstance(self))
			return true;
		if (CT_DecimalNumber.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_TwipsMeasure.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_CharacterSpacing.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_Kinsoku.class.isInstance(self))
			return true;
		if (CT_Kinsoku.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_SaveThroughXslt.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_ShapeDefaults.class.isInstance(self))
			return true;
		if (CT_FtnDocProps.class.isInstance(self))
			return true;
		if (CT_EdnDocProps.class.isInstance(self))
			return true;
		if (CT_Compat.class.isInstance(self))
			return true;
		if (CT_DocVars.class.isInstance(self))
			return true;
		if (CT_DocRsids.class.isInstance(self))
			return true;
		// CT_MathPr and, further down, CT_SchemaLibrary come from other packages and are accepted
		// like the local types.
		if (CT_MathPr.class.isInstance(self))
			return true;
		if (CT_String.class.isInstance(self))
			return true;
		if (CT_Language.class.isInstance(self))
			return true;
		if (CT_ColorSchemeMapping.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_Empty.class.isInstance(self))
			return true;
		if (CT_Captions.class.isInstance(self))
			return true;
		if (CT_ReadingModeInkLockDown.class.isInstance(self))
			return true;
		if (CT_SmartTagType.class.isInstance(self))
			return true;
		if (CT_SchemaLibrary.class.isInstance(self))
			return true;
		if (CT_ShapeDefaults.class.isInstance(self))
			return true;
		if (CT_OnOff.class.isInstance(self))
			return true;
		if (CT_String.class.isInstance(self))
			return true;
		if (CT_String.class.isInstance(self))
			return true;
		// Reached only for an element of none of the listed types, or for null.
		return false;
	}

	@Override
	public void serialize(OfficeElement self, XmlSerializer serializer,
			String name) {
		try {
			CT_Settings self2 = (CT_Settings) self;

			String USENS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
			String USETAG = name;

			// The settings element carries no attributes, so the children follow the start tag
			// directly.
			serializer.startTag(USENS, USETAG);

			Iterator<OfficeElement> it = self2.getMembers();
			while (it.hasNext()) {
				OfficeElement member = it.next();
				// Each child chooses its own tag name and writes its own attributes and nested
				// content. A child whose serialize throws ends this loop, and the catch below
				// wraps its exception again.
				member.serialize(member, serializer, member.getTagName());
			}

			// Closes with the same namespace and name used to open, since the serializer needs a
			// matching end tag.
			serializer.endTag(USENS, USETAG);

		} catch (Exception e) {
			// The exception is printed and rethrown. A failure partway through can leave the start
			// tag open and the earlier children already written.
			System.err.println("CT_Settings");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
