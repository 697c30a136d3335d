/*
 * Describes a column range with layout attributes and writes it as an element with a null
 * namespace, so it takes whatever namespace is in scope in the output. Numeric attributes are
 * written with toString, while the five flags are written only as "1" when true. The constructor
 * sets style and outlineLevel to 0 and all flags to false. A fresh instance serializing itself
 * with only min and max set therefore writes min, max, style="0" and outlineLevel="0" and nothing
 * else.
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
public class CT_Col extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * min and max have no default, and each is written only when the checked field is non-null.
	 */
	@Nonnull
	public Long min;
	@Nonnull
	public Long max;
	@Nullable
	public Double width;
	@Nullable
	public Long style;
	@Nullable
	public Boolean hidden;
	@Nullable
	public Boolean bestFit;
	@Nullable
	public Boolean customWidth;
	@Nullable
	public Boolean phonetic;
	@Nullable
	public Short outlineLevel;
	@Nullable
	public Boolean collapsed;
	
	@Nonnull
	public List<OfficeElement> members;
	
	public CT_Col() {
		super();
		this.style = ITypeFormatter.LongFormatter.valueOf("0");
		this.hidden = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.bestFit = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.customWidth = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.phonetic = ITypeFormatter.BooleanFormatter.valueOf("false");
		this.outlineLevel = ITypeFormatter.ShortFormatter.valueOf("0");
		this.collapsed = ITypeFormatter.BooleanFormatter.valueOf("false");
		members = new LinkedList<OfficeElement>();
	}
	
	public void appendMember(final OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * member.getClass() throws NullPointerException for null, and any other member is reported
	 * invalid.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer serializer, final String tagName) {
		try {
			CT_Col object = (CT_Col) element;
			
			serializer.startTag(null, tagName);
			if(min != null) {
				serializer.attribute("", "min", object.min.toString());
			}
			if(max != null) {
				serializer.attribute("", "max", object.max.toString());
			}
			if(width != null) {
				serializer.attribute("", "width", object.width.toString());
			}
			if(style != null) {
				serializer.attribute("", "style", object.style.toString());
			}
			// Flags are written as "1" rather than through Boolean.toString, and a false or null
			// flag is left out entirely instead of being written as 0.
			if(hidden != null && hidden) {
				serializer.attribute("", "hidden", "1");
			}
			if(bestFit != null && bestFit) {
				serializer.attribute("", "bestFit", "1");
			}
			if(customWidth != null && customWidth) {
				serializer.attribute("", "customWidth", "1");
			}
			if(phonetic != null && phonetic) {
				serializer.attribute("", "phonetic", "1");
			}
			if(outlineLevel != null) {
				serializer.attribute("", "outlineLevel", object.outlineLevel.toString());
			}
			if(collapsed != null && collapsed) {
				serializer.attribute("", "collapsed", "1");
			}

			
			Iterator<OfficeElement> it = object.getMembers();
			while (it.hasNext()) {
				OfficeElement child = it.next();
				child.serialize(child, serializer, child.getTagName());
			}
			// endTag must repeat the null namespace given to startTag so the serializer matches
			// the open element.
			serializer.endTag(null, tagName);
			  
		} catch (Exception e) {
			System.err.println("CT_Col");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}

}
