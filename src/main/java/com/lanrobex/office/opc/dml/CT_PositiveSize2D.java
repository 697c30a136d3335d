/*
 * Models a two-dimensional extent with Long cx and cy, written as attributes of an element named
 * by the caller. Its start and end tags use an empty namespace, unlike the DrawingML-namespaced
 * classes beside it. isValidateMember rejects every element, but appendMember stores any child,
 * and serialize writes them after the two sizes.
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
public class CT_PositiveSize2D extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Boxed Longs written in decimal, with no sign check. cx = 914400 and cy = 457200 give
	 * cx="914400" cy="457200".
	 */
	@Nonnull
	public Long cx;
	@Nonnull
	public Long cy;

	public CT_PositiveSize2D() {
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
			CT_PositiveSize2D toClean = (CT_PositiveSize2D)obj;
			xmls.startTag("", tagName);
			xmls.attribute("", "cx", toClean.cx.toString());
			xmls.attribute("", "cy", toClean.cy.toString());

			// Children go after both attributes, since XmlSerializer accepts attributes only
			// before child content.
			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("", tagName);

		} catch (Exception ex) {
			// A null cx or cy ends up here, printed and rethrown.
			System.err.println("CT_PositiveSize2D");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
