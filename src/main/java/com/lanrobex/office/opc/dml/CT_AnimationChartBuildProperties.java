/*
 * Describes chart build animation through two attributes, bld and animBg, both written on a
 * DrawingML-namespace element named by the caller. Each attribute starts from a value the
 * formatter produces, so a new instance serializes both attributes without any assignment.
 * Appended members follow the attributes in insertion order.
 */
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
 * This element specifies the animation build properties for a chart diagram.
 * 
 */

@NotThreadSafe
public class CT_AnimationChartBuildProperties extends OfficeElement
{

	/**
	 * 
	 * This attribute specifies the build animation considerations.
	 * 
	 */

	@Nullable
	public String bld = ITypeFormatter.StringFormatter.valueOf("allAtOnce");

	/**
	 * 
	 * This attribute determines if the background shape should have an
	 * animation transition applied to it.
	 * 
	 */

	@Nullable
	public Boolean animBg = ITypeFormatter.BooleanFormatter.valueOf("true");

	public static final long serialVersionUID = -1L;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e)
	{
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement e)
	{
		// Rejects every element; members added through appendMember are still serialized.
		return false;
	}

	@SuppressWarnings("boxing")
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer,
			String nodeName)
	{
		try
		{
			CT_AnimationChartBuildProperties ct = (CT_AnimationChartBuildProperties) e;
			/*
			 * Attributes
			 */
			serializer
					.startTag(
							"http://schemas.openxmlformats.org/drawingml/2006/main",
							nodeName);
			// Both attributes are written unconditionally, unlike optional attributes guarded by a
			// null check. Setting bld or animBg to null makes toString throw NullPointerException,
			// which reaches the catch and is rethrown.
			serializer.attribute("", "bld", ct.bld.toString());
			// Boolean.toString yields "true" or "false", the literal text placed in the attribute.
			serializer.attribute("", "animBg", ct.animBg.toString());
			/*
			 * Elements
			 */
			Iterator<OfficeElement> it = ct.getMembers();
			while (it.hasNext())
			{
				OfficeElement office = it.next();
				// Children follow both attributes, because XmlSerializer accepts attributes only
				// before any content.
				office.serialize(office, serializer, office.getTagName());
			}
			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					nodeName);
		} catch (Exception ex)
		{
			// Printed and rethrown.
			System.err.println("CT_AnimationChartBuildProperties");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
