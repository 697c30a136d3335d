/*
 * Models a polar adjust handle: six optional string attributes for guide references and radius and
 * angle bounds, plus a CT_AdjPoint2D position child. appendMember stores every child in members
 * and points pos at the last CT_AdjPoint2D added. isValidateMember accepts only that type.
 * serialize writes the start tag, the non-null attributes in a fixed order, the members in append
 * order, then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PolarAdjustHandle extends OfficeElement{

	public static final long serialVersionUID = -1L;

	@Nullable
	public String gdRefR;
	@Nullable
	public String minR;
	@Nullable
	public String maxR;
	@Nullable
	public String gdRefAng;
	@Nullable
	public String minAng;
	@Nullable
	public String maxAng;

	/**
	 * Only a link into members. serialize writes children from the member list, so setting pos
	 * directly does not put it in the output.
	 */
	public CT_AdjPoint2D pos;

	public CT_PolarAdjustHandle() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		// There is no type check here. Appending a second CT_AdjPoint2D writes both and leaves pos
		// pointing to the second.
		this.members.add(e);
		if(CT_AdjPoint2D.class.isInstance(e)){
			CT_AdjPoint2D ele = (CT_AdjPoint2D)e;
			this.pos = ele;
		}
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		Class <CT_AdjPoint2D> myClass = CT_AdjPoint2D.class;
		// A null e throws here, before the type test. Subclasses of CT_AdjPoint2D also pass the
		// test.
		Class tempClass = e.getClass();
		if(myClass.isInstance(e)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_PolarAdjustHandle toClean = (CT_PolarAdjustHandle)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// Each null attribute is left out. With only gdRefAng and maxAng set, the tag gets
			// gdRefAng and then maxAng, in the order of these lines.
			if(toClean.gdRefR != null) xmls.attribute("", "gdRefR", toClean.gdRefR.toString());
			if(toClean.minR != null) xmls.attribute("", "minR", toClean.minR.toString());
			if(toClean.maxR != null) xmls.attribute("", "maxR", toClean.maxR.toString());
			if(toClean.gdRefAng != null) xmls.attribute("", "gdRefAng", toClean.gdRefAng.toString());
			if(toClean.minAng != null) xmls.attribute("", "minAng", toClean.minAng.toString());
			if(toClean.maxAng != null) xmls.attribute("", "maxAng", toClean.maxAng.toString());

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			System.err.println("CT_PolarAdjustHandle");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
