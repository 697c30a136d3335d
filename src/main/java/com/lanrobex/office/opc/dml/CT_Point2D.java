/*
 * Models a two-dimensional point with Long coordinates x and y, written as attributes of an
 * element named by the caller. The start and end tags use an empty namespace, unlike the
 * DrawingML-namespaced classes beside it. isValidateMember rejects every element, but appendMember
 * stores any child, and serialize writes those children after the coordinates.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Point2D extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Boxed Longs start out null, and both must be set before serialize or it fails.
	 */
	@Nonnull
	public Long x;
	@Nonnull
	public Long y;

	public CT_Point2D() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		this.members.add(e);
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		e.getClass(); // fails on a null element
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_Point2D toClean = (CT_Point2D)obj;
			// endTag must receive this same empty namespace, because XmlSerializer matches an end
			// tag to the open tag by both namespace and name.
			xmls.startTag("", tagName);
			// Longs are written in decimal, e.g. x = 914400 gives x="914400". A null x or y
			// throws, and the exception is printed and rethrown.
			xmls.attribute("", "x", toClean.x.toString());
			xmls.attribute("", "y", toClean.y.toString());

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("", tagName);

		} catch (Exception ex) {
			System.err.println("CT_Point2D");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
