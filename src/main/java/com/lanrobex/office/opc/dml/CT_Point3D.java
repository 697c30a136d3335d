/*
 * Models a three-dimensional point whose x, y and z are strings, written verbatim as attributes in
 * the DrawingML main namespace. isValidateMember rejects every element. appendMember still stores
 * any child, and serialize writes those children after the three coordinates.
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
public class CT_Point3D extends OfficeElement{

	public static final long serialVersionUID = -1L;

	/**
	 * Stored as strings, so no numeric format is enforced. x = "12700" is written unchanged as
	 * x="12700".
	 */
	@Nonnull
	public String x;
	@Nonnull
	public String y;
	@Nonnull
	public String z;

	public CT_Point3D() {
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
			CT_Point3D toClean = (CT_Point3D)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmls.attribute("", "x", toClean.x.toString());
			xmls.attribute("", "y", toClean.y.toString());
			// A null coordinate throws here. The catch prints and rethrows it, so endTag is
			// skipped.
			xmls.attribute("", "z", toClean.z.toString());

			// Children are written only after all three attributes, because XmlSerializer rejects
			// attributes once child content has started.
			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_Point3D");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
