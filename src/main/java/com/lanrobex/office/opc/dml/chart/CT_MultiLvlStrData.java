/*
 * Collects the children of a multi-level string cache and writes them inside one start and end tag
 * in the chart namespace, with no attributes. Children stay in insertion order in members, and
 * serialize emits them in that order, each under the tag name it reports. isValidateMember reports
 * whether a child is one of three accepted types, but appendMember adds anything without calling
 * it, so the check is up to the caller.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * multiLvlStrCache (Multi Level String Data)
 *
*/
@NotThreadSafe
public class CT_MultiLvlStrData extends OfficeElement { 

	public static final long serialVersionUID = -1L;

	// child elements
	@Nonnull
	public List<OfficeElement> members;

	// constructor
	public CT_MultiLvlStrData() {
		members = new LinkedList<OfficeElement>();
	}
	
	// public methods
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// isInstance also matches subclasses and returns false for null, so a null member is
		// rejected.
		if (CT_UnsignedInt.class.isInstance(member)) {
			return true;
		} else if (CT_Lvl.class.isInstance(member)) {
			return true;
		} else if (CT_ExtensionList.class.isInstance(member)) {
			return true;
		}
		
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer s, String name) {
		// Exceptions are printed to stderr with the class name and then rethrown.
		try {
			CT_MultiLvlStrData elem = (CT_MultiLvlStrData)element;

			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);

			// elements
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement member = iter.next();
				// The child serializes itself under its own tag name; an exception from it reaches
				// the catch below.
				member.serialize(member, s, member.getTagName());
			}

			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
		} catch (Exception e) {
			System.err.println("CT_MultiLvlStrData");
			System.err.println(e);
			// Even a RuntimeException is wrapped again, so a failure deep in a tree reaches the
			// caller wrapped once per level, with each level's class name printed on the way out.
			throw new RuntimeException(e);
		}
	}
}
