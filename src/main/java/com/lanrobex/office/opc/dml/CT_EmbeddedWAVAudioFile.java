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

/**
 * 
 * DrawingML - Shapes
 * 
 * This element contains a relationship Id which references a WAV audio file.
 * 
 */
@NotThreadSafe
public class CT_EmbeddedWAVAudioFile extends OfficeElement {

	public static final long serialVersionUID = -1;


	@Nonnull
	public String embed;
	@Nullable
	public String name;
	@Nonnull
	public List<OfficeElement> members;

	public CT_EmbeddedWAVAudioFile() {
		// name gets a default here but embed does not, so embed must be set before serialize.
		this.name = ITypeFormatter.StringFormatter.valueOf("");
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(final OfficeElement member) {
		this.members.add(member);

	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	/**
	 * Always false. A null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(final OfficeElement member) {
		member.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement element, final XmlSerializer s, final String tagName) {
		try {
			final CT_EmbeddedWAVAudioFile e = (CT_EmbeddedWAVAudioFile) element;

			// The embed attribute goes in the relationships namespace, and name in no namespace. A
			// null embed or name throws after the start tag, leaving it unclosed, and the error is
			// printed and rethrown.
			s.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Generate attributes
			s.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed", e.embed.toString());
			s.attribute("", "name", e.name.toString());

			// Generate elements

			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement ele = iter.next();
				ele.serialize(ele, s, ele.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch (Exception e) {
			System.err.println("CT_EmbeddedWAVAudioFile");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
