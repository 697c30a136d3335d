package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Does Not Specify Wrapping Points.
 * <p>
 * This element specifies that the wrapping points around an object are the
 * bounding box of the drawing object itself, not any set of custom wrapping
 * points.
 */
@NotThreadSafe
public class CT_WrapNone extends OfficeElement {

	public static final long serialVersionUID = -1L;

	public CT_WrapNone() {
		super();
	}

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	@Override
	public void serialize(OfficeElement ele, XmlSerializer s, String name) {
		try {
			CT_WrapNone node = (CT_WrapNone) ele;
			// With no attributes and, in the usual case, no children, this writes an empty element
			// under the given name.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
			Iterator<OfficeElement> itr = node.getMembers();
			while (itr.hasNext()) {
				OfficeElement e = itr.next();
				e.serialize(e, s, e.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name);
		} catch (Exception e) {
			System.err.println("CT_WrapNone");
			System.err.println(e);
			throw new RuntimeException(e);
			
		}
	}

	/**
	 * No child element of any type is accepted. e.getClass() still runs, so a null argument throws
	 * NullPointerException instead of returning false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		e.getClass();
		return false;
	}

}
