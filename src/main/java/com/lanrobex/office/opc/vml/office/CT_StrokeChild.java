/*
 * Holds the settings of one stroke element in the Office namespace as nullable public fields and
 * writes them as XML through an XmlPull serializer. Callers set fields and append child elements,
 * then call serialize with the object itself. serialize opens the tag, adds an attribute only for
 * each non-null field, writes every appended child in list order, and closes the tag with the same
 * name. The fields and the child list are shared mutable state with no locking, so nothing may
 * change them while serialize runs.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StrokeChild extends OfficeElement {
	public static final long serialVersionUID = -1L;
	/**
	 * Written in the VML namespace. The four fields from href on use the Office namespace, and
	 * every other field is written without a namespace.
	 */
	@Nullable
	public String ext;
	@Nullable
	public String on;
	@Nullable
	public String weight;
	@Nullable
	public String color;
	@Nullable
	public String color2;
	@Nullable
	public String opacity;
	@Nullable
	public String linestyle;
	/**
	 * The only numeric field. serialize writes it with BigDecimal.toString, so a value built as
	 * new BigDecimal("1E+3") comes out as 1E+3 rather than 1000, while new BigDecimal("8") comes
	 * out as 8.
	 */
	@Nullable
	public BigDecimal miterlimit;
	@Nullable
	public String joinstyle;
	@Nullable
	public String endcap;
	@Nullable
	public String dashstyle;
	@Nullable
	public String insetpen;
	@Nullable
	public String filltype;
	@Nullable
	public String src;
	@Nullable
	public String imageaspect;
	@Nullable
	public String imagesize;
	@Nullable
	public String imagealignshape;
	@Nullable
	public String startarrow;
	@Nullable
	public String startarrowwidth;
	@Nullable
	public String startarrowlength;
	@Nullable
	public String endarrow;
	@Nullable
	public String endarrowwidth;
	@Nullable
	public String endarrowlength;
	/**
	 * This field and the three after it are written in the Office namespace, the same namespace as
	 * the element tag itself.
	 */
	@Nullable
	public String href;
	@Nullable
	public String althref;
	@Nullable
	public String title;
	@Nullable
	public String forcedash;
	/**
	 * Child elements in the order they will be written. The constructor sets it, so it is not null
	 * unless a caller reassigns the public field.
	 */
	@Nonnull
	public List<OfficeElement> members;

	public CT_StrokeChild() {
		members = new LinkedList<OfficeElement>();
	}

	/**
	 * Appends to the end with no check. isValidateMember is not consulted, and a null member is
	 * accepted here but makes serialize fail when it reaches that entry.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Returns a live iterator over the list, so appending while a caller iterates makes the
	 * iterator's next call throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// No child element type is accepted; a null member still fails
		member.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer, String name) {
		try {
			// Reads from the element argument, not from this. If element is not a CT_StrokeChild,
			// the cast throws ClassCastException, which the catch below wraps.
			com.lanrobex.office.opc.vml.office.CT_StrokeChild elementSelf = (com.lanrobex.office.opc.vml.office.CT_StrokeChild) element;
			xmlSerializer.startTag("urn:schemas-microsoft-com:office:office", name);
			// All attributes are written before any child because the serializer accepts
			// attributes only while the start tag is still open. They appear in the fixed order of
			// these checks.
			if (elementSelf.ext != null) {
				xmlSerializer.attribute("urn:schemas-microsoft-com:vml", "ext", elementSelf.ext.toString());
			}
			if (elementSelf.on != null) {
				xmlSerializer.attribute("", "on", elementSelf.on.toString());
			}
			if (elementSelf.weight != null) {
				xmlSerializer.attribute("", "weight", elementSelf.weight.toString());
			}
			if (elementSelf.color != null) {
				xmlSerializer.attribute("", "color", elementSelf.color.toString());
			}
			if (elementSelf.color2 != null) {
				xmlSerializer.attribute("", "color2", elementSelf.color2.toString());
			}
			if (elementSelf.opacity != null) {
				xmlSerializer.attribute("", "opacity", elementSelf.opacity.toString());
			}
			if (elementSelf.linestyle != null) {
				xmlSerializer.attribute("", "linestyle", elementSelf.linestyle.toString());
			}
			if (elementSelf.miterlimit != null) {
				xmlSerializer.attribute("", "miterlimit", elementSelf.miterlimit.toString());
			}
			if (elementSelf.joinstyle != null) {
				xmlSerializer.attribute("", "joinstyle", elementSelf.joinstyle.toString());
			}
			if (elementSelf.endcap != null) {
				xmlSerializer.attribute("", "endcap", elementSelf.endcap.toString());
			}
			if (elementSelf.dashstyle != null) {
				xmlSerializer.attribute("", "dashstyle", elementSelf.dashstyle.toString());
			}
			if (elementSelf.insetpen != null) {
				xmlSerializer.attribute("", "insetpen", elementSelf.insetpen.toString());
			}
			if (elementSelf.filltype != null) {
				xmlSerializer.attribute("", "filltype", elementSelf.filltype.toString());
			}
			if (elementSelf.src != null) {
				xmlSerializer.attribute("", "src", elementSelf.src.toString());
			}
			if (elementSelf.imageaspect != null) {
				xmlSerializer.attribute("", "imageaspect", elementSelf.imageaspect.toString());
			}
			if (elementSelf.imagesize != null) {
				xmlSerializer.attribute("", "imagesize", elementSelf.imagesize.toString());
			}
			if (elementSelf.imagealignshape != null) {
				xmlSerializer.attribute("", "imagealignshape", elementSelf.imagealignshape.toString());
			}
			if (elementSelf.startarrow != null) {
				xmlSerializer.attribute("", "startarrow", elementSelf.startarrow.toString());
			}
			if (elementSelf.startarrowwidth != null) {
				xmlSerializer.attribute("", "startarrowwidth", elementSelf.startarrowwidth.toString());
			}
			if (elementSelf.startarrowlength != null) {
				xmlSerializer.attribute("", "startarrowlength", elementSelf.startarrowlength.toString());
			}
			if (elementSelf.endarrow != null) {
				xmlSerializer.attribute("", "endarrow", elementSelf.endarrow.toString());
			}
			if (elementSelf.endarrowwidth != null) {
				xmlSerializer.attribute("", "endarrowwidth", elementSelf.endarrowwidth.toString());
			}
			if (elementSelf.endarrowlength != null) {
				xmlSerializer.attribute("", "endarrowlength", elementSelf.endarrowlength.toString());
			}
			if (elementSelf.href != null) {
				xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "href", elementSelf.href.toString());
			}
			if (elementSelf.althref != null) {
				xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "althref", elementSelf.althref.toString());
			}
			if (elementSelf.title != null) {
				xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "title", elementSelf.title.toString());
			}
			if (elementSelf.forcedash != null) {
				xmlSerializer.attribute("urn:schemas-microsoft-com:office:office", "forcedash", elementSelf.forcedash.toString());
			}
			Iterator<OfficeElement> it_member = elementSelf.getMembers();
			while (it_member.hasNext()) {
				OfficeElement member = it_member.next();
				// Each child supplies its own tag name and namespace. If a child throws, control
				// passes to this method's catch, and the enclosing end tag is never written.
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("urn:schemas-microsoft-com:office:office", name);
		} catch (Exception ex) {
			// Prints this class name and the exception to standard error before wrapping it, so
			// the log shows which element type failed.
			System.err.println("CT_StrokeChild");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
