/*
 * Models a diagram element with eleven string attributes and children of the nine types
 * isValidateMember accepts, and writes it to an XmlSerializer. Callers must set func, op and val,
 * which have no defaults, then add children through appendMember and call serialize. serialize
 * writes the start tag, all attributes, each child under its own tag name, and then the end tag.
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
public class CT_When extends OfficeElement {
	public static final long serialVersionUID = -1;

	@Nullable
	public String name=ITypeFormatter.StringFormatter.valueOf("");;

	@Nullable
	public String axis = ITypeFormatter.StringFormatter.valueOf("none");;

	@Nullable
	public String ptType = ITypeFormatter.StringFormatter.valueOf("all");;

	/**
	 * hideLastTrans, st, cnt and step hold text rather than parsed values, so serialize copies
	 * whatever string is assigned without checking its form.
	 */
	@Nullable
	public String hideLastTrans = ITypeFormatter.StringFormatter.valueOf("true");;

	@Nullable
	public String st = ITypeFormatter.StringFormatter.valueOf("1");;

	@Nullable
	public String cnt = ITypeFormatter.StringFormatter.valueOf("0");;

	@Nullable
	public String step = ITypeFormatter.StringFormatter.valueOf("1");;

	@Nonnull
	public String func;

	@Nullable
	public String arg = ITypeFormatter.StringFormatter.valueOf("none");;

	@Nonnull
	public String op;

	@Nonnull
	public String val;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();


	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Checks the nine accepted types in sequence, and the first match returns true. A null
		// member throws at getClass before any check.
		member.getClass();
		if (CT_Algorithm.class.isInstance(member))
			return true;
		if (CT_Shape.class.isInstance(member))
			return true;
		if (CT_PresentationOf.class.isInstance(member))
			return true;
		if (CT_Constraints.class.isInstance(member))
			return true;
		if (CT_Rules.class.isInstance(member))
			return true;
		if (CT_ForEach.class.isInstance(member))
			return true;
		if (CT_LayoutNode.class.isInstance(member))
			return true;
		if (CT_Choose.class.isInstance(member))
			return true;
		if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String nameElement) {
		try {
			CT_When obj1 = (CT_When) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
			// Every attribute is written on each call, defaults included, in this fixed order. A
			// null in any field throws, and the start tag stays open after the catch rethrows.
			serializer.attribute("", "name", obj1.name.toString());
			serializer.attribute("", "axis", obj1.axis.toString());
			serializer.attribute("", "ptType", obj1.ptType.toString());
			serializer.attribute("", "hideLastTrans", obj1.hideLastTrans.toString());
			serializer.attribute("", "st", obj1.st.toString());
			serializer.attribute("", "cnt", obj1.cnt.toString());
			serializer.attribute("", "step", obj1.step.toString());
			serializer.attribute("", "func", obj1.func.toString());
			serializer.attribute("", "arg", obj1.arg.toString());
			serializer.attribute("", "op", obj1.op.toString());
			serializer.attribute("", "val", obj1.val.toString());

			// Children may themselves hold children, so serialization runs depth-first. A failure
			// deep in the tree is printed once for each enclosing element as it propagates.
			for (Iterator<OfficeElement> iterator = obj1.getMembers(); iterator.hasNext();) {
				OfficeElement obj2 = (OfficeElement) iterator.next();
				obj2.serialize(obj2, serializer, obj2.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", nameElement);
		}
		catch (Exception e) {
			System.err.println("CT_When");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


}
