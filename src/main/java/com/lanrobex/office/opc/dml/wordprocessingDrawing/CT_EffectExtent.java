/*
 * Models an extent element with four required string attributes l, t, r and b, written as XML in
 * the wordprocessingDrawing namespace. serialize writes the four values verbatim in that order,
 * then any appended children in append order, then the end tag. isValidateMember rejects every
 * element, yet appendMember still accepts whatever is passed and serialize writes it.
 */
package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Extent length
 */
@NotThreadSafe
public class CT_EffectExtent extends OfficeElement {
	public static final long serialVersionUID = -1l;


	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * The four edge values are written verbatim and are all required. A null one stops this
	 * element with the exception printed and rethrown.
	 */
	public @Nonnull String l;
	public @Nonnull String t;
	public @Nonnull String r;
	public @Nonnull String b;


	public void appendMember(OfficeElement member){
		members.add(member);
	}
	public java.util.Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	/**
	 * Always returns false for a non-null member; the getClass call only has the effect of
	 * throwing on a null one.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		member.getClass();
		return false;
	}
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try {
			CT_EffectExtent arg = (CT_EffectExtent)element;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
			//attributes

			serializer.attribute("", "l", arg.l.toString());
			serializer.attribute("", "t", arg.t.toString());
			serializer.attribute("", "r", arg.r.toString());
			serializer.attribute("", "b", arg.b.toString());



			// Normally empty, since no child kind is accepted as valid; anything appended anyway
			// is written after the four attributes.
			Iterator<OfficeElement> iter = arg.getMembers();
			while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", tagName);
		} catch (Exception e) {
			System.err.println("CT_EffectExtent");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
