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
public class CT_Error extends OfficeElement {
	public static final long serialVersionUID = -1L;

	/**
	 * Fields with an initializer start at false; the rest stay null until set. serialize
	 * writes u, f, c, cp, in, bc and fc only when they are non-null; v and the fields with an
	 * initializer are always written, so they must be non-null.
	 */
	@Nullable
	public Boolean b = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String bc;
	@Nullable
	public String c;
	@Nullable
	public Boolean f;
	@Nullable
	public String fc;
	@Nullable
	public Boolean i = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Long cp;
	@Nullable
	public Long in;
	@Nullable
	public Boolean st = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean u;
	@Nullable
	public Boolean un = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String v;


	public CT_Error() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmlSerializer, String tagName) {
		try
		{
			// The catch below prints the class name and exception and then rethrows the exception.
			CT_Error ctError = (CT_Error)obj;
			xmlSerializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			{
				// Attributes go out in fixed order, v first and b last. u, f, c, cp, in, bc and fc
				// have no default, so any of them left null is omitted.
				xmlSerializer.attribute("", "v", ctError.v.toString());

				if (ctError.u != null) xmlSerializer.attribute("", "u", ctError.u.toString());

				if (ctError.f != null) xmlSerializer.attribute("", "f", ctError.f.toString());

				if (ctError.c != null) xmlSerializer.attribute("", "c", ctError.c.toString());

				if (ctError.cp != null) xmlSerializer.attribute("", "cp", ctError.cp.toString());

				if (ctError.in != null) xmlSerializer.attribute("", "in", ctError.in.toString());

				if (ctError.bc != null) xmlSerializer.attribute("", "bc", ctError.bc.toString());

				if (ctError.fc != null) xmlSerializer.attribute("", "fc", ctError.fc.toString());

				xmlSerializer.attribute("", "i", ctError.i.toString());

				xmlSerializer.attribute("", "un", ctError.un.toString());

				xmlSerializer.attribute("", "st", ctError.st.toString());

				xmlSerializer.attribute("", "b", ctError.b.toString());

			}

			Iterator<OfficeElement> iterator = ctError.getMembers();
			while (iterator.hasNext()) {
				OfficeElement member = iterator.next();
				member.serialize(member, xmlSerializer, member.getTagName());
			}
			xmlSerializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_Error");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}


	@Nonnull
	public List<OfficeElement> members;

	public void appendMember(OfficeElement m) {
		members.add(m);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement m) {
		// A null m throws here. Only CT_Tuples and CT_X, or their subclasses, are accepted.
		m.getClass();
		if (CT_Tuples.class.isInstance(m)) return true;
		if (CT_X.class.isInstance(m)) return true;
		return false;
	}

}
