/*
 * Holds an ordered list of effect children for one DrawingML element and writes it as XML.
 * appendMember stores each child in the list and, for eight effect types, also records it in a
 * typed field. isValidateMember accepts those same eight types. serialize walks the list and has
 * each child write itself between this element's start and end tags. Output depends only on the
 * list, so the typed fields are for reading, not writing.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * DrawingML - Effects
 * 
 * This element defines an effect list for shapes. The last appended member of each effect type is also kept in its own field.
 * 
 */
@NotThreadSafe
public class CT_EffectList extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nonnull
	public List<OfficeElement> members;
	/**
	 * Like the seven fields below, this stays null until a member of its type is appended, and
	 * each later one of that type replaces it. Assigning it directly does not add it to members,
	 * so it is not serialized.
	 */
	public CT_BlurEffect blur;
	public CT_FillOverlayEffect fillOverlay;
	public CT_GlowEffect glow;
	public CT_InnerShadowEffect innerShdw;
	public CT_OuterShadowEffect outerShdw;
	public CT_PresetShadowEffect prstShdw;
	public CT_ReflectionEffect reflection;
	public CT_SoftEdgesEffect softEdge;

	public CT_EffectList() {
		this.members = new LinkedList<OfficeElement>();
	}

	/**
	 * Does not consult isValidateMember, so any element, null included, is stored. Appending blur
	 * A, glow B, then blur C leaves members as [A, B, C], blur as C and glow as B, and all three
	 * are still written.
	 */
	public void appendMember(final OfficeElement member) {
		this.members.add(member);
		if (CT_BlurEffect.class.isInstance(member)) {
			this.blur = CT_BlurEffect.class.cast(member);
		}
		else if (CT_FillOverlayEffect.class.isInstance(member)) {
			this.fillOverlay = CT_FillOverlayEffect.class.cast(member);
		}
		else if (CT_GlowEffect.class.isInstance(member)) {
			this.glow = CT_GlowEffect.class.cast(member);
		}
		else if (CT_InnerShadowEffect.class.isInstance(member)) {
			this.innerShdw = CT_InnerShadowEffect.class.cast(member);
		}
		else if (CT_OuterShadowEffect.class.isInstance(member)) {
			this.outerShdw = CT_OuterShadowEffect.class.cast(member);
		}
		else if (CT_PresetShadowEffect.class.isInstance(member)) {
			this.prstShdw = CT_PresetShadowEffect.class.cast(member);
		}
		else if (CT_ReflectionEffect.class.isInstance(member)) {
			this.reflection = CT_ReflectionEffect.class.cast(member);
		}
		else if (CT_SoftEdgesEffect.class.isInstance(member)) {
			this.softEdge = CT_SoftEdgesEffect.class.cast(member);
		}
	}

	/**
	 * Iterates the live list in append order. Appending while iterating makes the next call to
	 * next throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * A null member gives false, and a subclass of any listed type gives true.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		if (CT_BlurEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_FillOverlayEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_GlowEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_InnerShadowEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_OuterShadowEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_PresetShadowEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_ReflectionEffect.class.isInstance(member)) {
			return true;
		}
		else if (CT_SoftEdgesEffect.class.isInstance(member)) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		// Any exception, including a failed cast or a child that throws, is printed to standard
		// error and rethrown. The end tag is then not written.
		try {
			final CT_EffectList e = (CT_EffectList) element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EffectList");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
