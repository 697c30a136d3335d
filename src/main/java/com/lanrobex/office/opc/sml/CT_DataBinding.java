package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DataBinding extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * @Description : DataBindingName
	 */
	@Nullable()
	public String DataBindingName;

	/**
	 * @Description : FileBinding
	 */
	@Nullable()
	public Boolean FileBinding;

	/**
	 * @Description : ConnectionID
	 */
	@Nullable()
	public Long ConnectionID;

	/**
	 * @Description : FileBindingName
	 */
	@Nullable()
	public String FileBindingName;

	/**
	 * @Description : DataBindingLoadMode
	 */
	@Nonnull()
	public Long DataBindingLoadMode;
	@Nonnull()
	public List<OfficeElement> members;

	public CT_DataBinding() {
		this.members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement m) {
		this.members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		// A null argument throws NullPointerException from getClass; any other element gets false,
		// so no child type is accepted.
		m.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			java.lang.String tagname) {
		try {
			// The cast throws ClassCastException for any other type, which is caught, printed and
			// rethrown before anything is written.
			CT_DataBinding e = (CT_DataBinding) m;
			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);
			// optional attributes without default are written only when set
			if (e.DataBindingName != null) {
				serializer.attribute("", "DataBindingName", e.DataBindingName.toString());
			}
			if (e.FileBinding != null) {
				serializer.attribute("", "FileBinding", e.FileBinding.toString());
			}
			if (e.ConnectionID != null) {
				serializer.attribute("", "ConnectionID", e.ConnectionID.toString());
			}
			if (e.FileBindingName != null) {
				serializer.attribute("", "FileBindingName", e.FileBindingName.toString());
			}
			// DataBindingLoadMode has no default and is always written, so it must be set first;
			// otherwise NullPointerException after startTag is caught, printed and rethrown.
			serializer.attribute("", "DataBindingLoadMode", e.DataBindingLoadMode.toString());
			// Appended members are still written, even though isValidateMember accepts none.
			Iterator<OfficeElement> iter = e.getMembers();
			while (iter.hasNext()) {
				OfficeElement em = iter.next();
				em.serialize(em, serializer, em.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagname);

		} catch (Exception ex) {
			System.err.println("CT_DataBinding");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
