/*
 * Holds the run-level attributes and child elements of a DrawingML character properties element
 * and writes them to an XmlPull serializer. Attributes are nullable public fields written in a
 * fixed order. Children such as fills, effects, fonts and hyperlinks are appended to members and
 * written after the attributes in append order. Appending keeps no typed references, so children
 * are reached only through getMembers.
 */
package com.lanrobex.office.opc.dml;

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
public class CT_TextCharacterProperties extends OfficeElement {
	public static final long serialVersionUID = -1L;
	public @Nullable	Boolean	kumimoji	=	null;
	public @Nullable	String	lang	=	null;
	public @Nullable	String	altLang	=	null;
	public @Nullable	Integer	sz	=	null;
	public @Nullable	Boolean	b	=	null;
	public @Nullable	Boolean	i	=	null;
	public @Nullable	String	u	=	null;
	public @Nullable	String	strike	=	null;
	public @Nullable	Integer	kern	=	null;
	public @Nullable	String	cap	=	null;
	public @Nullable	String	spc	=	null;
	public @Nullable	Boolean	normalizeH	=	null;
	public @Nullable	String	baseline	=	null;
	public @Nullable	Boolean	noProof	=	null;
	/**
	 * dirty, err, smtClean and smtId start non-null (true, false, true, 0), so they are written
	 * even when untouched. Every other attribute starts null and is omitted from output unless set.
	 */
	public @Nullable	Boolean	dirty	=	ITypeFormatter.BooleanFormatter.valueOf("true");
	public @Nullable	Boolean	err	=	ITypeFormatter.BooleanFormatter.valueOf("false");
	public @Nullable	Boolean	smtClean	=	ITypeFormatter.BooleanFormatter.valueOf("true");
	public @Nullable	Long	smtId	=	ITypeFormatter.LongFormatter.valueOf("0");
	public @Nullable	String	bmk	=	null;
	/**
	 * Append order is output order; duplicates are kept.
	 */
	public @Nonnull List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/**
	 * Stores member without calling isValidateMember, so an element of a type not listed there is
	 * still serialized.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * True when member is an instance, subclasses included, of any class checked below; each check
	 * is independent, so their order does not change the result. A null member fails every
	 * isInstance check and yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if(CT_LineProperties.class.isInstance(member))
			return true;
		if(CT_NoFillProperties.class.isInstance(member))
			return true;
		if(CT_SolidColorFillProperties.class.isInstance(member))
			return true;
		if(CT_GradientFillProperties.class.isInstance(member))
			return true;
		if(CT_BlipFillProperties.class.isInstance(member))
			return true;
		if(CT_PatternFillProperties.class.isInstance(member))
			return true;
		if(CT_GroupFillProperties.class.isInstance(member))
			return true;
		if(CT_EffectList.class.isInstance(member))
			return true;
		if(CT_EffectContainer.class.isInstance(member))
			return true;
		if(CT_Color.class.isInstance(member))
			return true;
		if(CT_TextUnderlineLineFollowText.class.isInstance(member))
			return true;
		if(CT_LineProperties.class.isInstance(member))
			return true;
		if(CT_TextUnderlineFillFollowText.class.isInstance(member))
			return true;
		if(CT_TextUnderlineFillGroupWrapper.class.isInstance(member))
			return true;
		if(CT_TextFont.class.isInstance(member))
			return true;
		if(CT_TextFont.class.isInstance(member))
			return true;
		if(CT_TextFont.class.isInstance(member))
			return true;
		if(CT_TextFont.class.isInstance(member))
			return true;
		if(CT_Hyperlink.class.isInstance(member))
			return true;
		if(CT_Hyperlink.class.isInstance(member))
			return true;
		if(CT_Boolean.class.isInstance(member))
			return true;
		if(CT_OfficeArtExtensionList.class.isInstance(member))
			return true;
		return false;
	}

	/**
	 * data must be a CT_TextCharacterProperties. Null attributes are not written. Any exception is
	 * caught, printed with the class name and rethrown, and the end tag is skipped.
	 */
	@Override
	public void serialize(OfficeElement data, XmlSerializer serializer, String tagName) {
		try {
			// If data is another type, this cast fails before any start tag is written, and the
			// catch wraps the ClassCastException.
			CT_TextCharacterProperties elem = (CT_TextCharacterProperties) data;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			

			// Attributes go out unqualified, in this order. Booleans become true or false through
			// Boolean.toString and numbers become decimal text, so an untouched instance yields
			// dirty=true err=false smtClean=true smtId=0.
			if(elem.kumimoji != null) serializer.attribute("", "kumimoji", elem.kumimoji.toString());
			if(elem.lang != null) serializer.attribute("", "lang", elem.lang.toString());
			if(elem.altLang != null) serializer.attribute("", "altLang", elem.altLang.toString());
			if(elem.sz != null) serializer.attribute("", "sz", elem.sz.toString());
			if(elem.b != null) serializer.attribute("", "b", elem.b.toString());
			if(elem.i != null) serializer.attribute("", "i", elem.i.toString());
			if(elem.u != null) serializer.attribute("", "u", elem.u.toString());
			if(elem.strike != null) serializer.attribute("", "strike", elem.strike.toString());
			if(elem.kern != null) serializer.attribute("", "kern", elem.kern.toString());
			if(elem.cap != null) serializer.attribute("", "cap", elem.cap.toString());
			if(elem.spc != null) serializer.attribute("", "spc", elem.spc.toString());
			if(elem.normalizeH != null) serializer.attribute("", "normalizeH", elem.normalizeH.toString());
			if(elem.baseline != null) serializer.attribute("", "baseline", elem.baseline.toString());
			if(elem.noProof != null) serializer.attribute("", "noProof", elem.noProof.toString());
			if(elem.dirty != null) serializer.attribute("", "dirty", elem.dirty.toString());
			if(elem.err != null) serializer.attribute("", "err", elem.err.toString());
			if(elem.smtClean != null) serializer.attribute("", "smtClean", elem.smtClean.toString());
			if(elem.smtId != null) serializer.attribute("", "smtId", elem.smtId.toString());
			if(elem.bmk != null) serializer.attribute("", "bmk", elem.bmk.toString());
			
			// Each child writes itself under its own tag name. A child failure prints that child's
			// class name, then this one, and is wrapped once at each level.
			Iterator<OfficeElement> it = elem.getMembers();
			while(it.hasNext()){
				OfficeElement membmer = it.next();
				membmer.serialize(membmer, serializer,membmer.getTagName());
			}
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_TextCharacterProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
