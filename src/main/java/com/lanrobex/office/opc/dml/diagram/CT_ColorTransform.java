package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Colour transform definition with title, description, category, style label and extension
 * children.
 */
@NotThreadSafe
public class CT_ColorTransform extends OfficeElement
{

	public static final long serialVersionUID = -1L;

	/**
	 * 颜色变换属性 (Color Transformation Attributes)
	 */
	@Nullable
	public String uniqueId = ITypeFormatter.StringFormatter.valueOf("");
	
	@Nullable
	public String minVer;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member)
	{
		this.members.add(member);
	}
	
	public Iterator<OfficeElement> getMembers()
	{
		return this.members.iterator();
	}

	/**
	 * Checks run in order and return true at the first match, otherwise false. A null member
	 * throws at getClass.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		Class<? extends OfficeElement> cls = member.getClass();
		/**
		 * 子元素清单 (Child Elements) 描述
		 */
		// title (标题)
		
		if(CT_CTName.class.isAssignableFrom(cls)) return true;
		
		// desc (描述)
		
		if(CT_CTDescription.class.isAssignableFrom(cls)) return true;
		
		// catLst (类别列表)
		
		if(CT_CTCategories.class.isAssignableFrom(cls)) return true;
		
		// styleLbl (样式标签)
		
		if(CT_CTStyleLabel.class.isAssignableFrom(cls)) return true;
		
		// extLst (扩充列表)
		
		if(CT_OfficeArtExtensionList.class.isAssignableFrom(cls)) return true;


		return false;
	}

	@Override
	public void serialize(OfficeElement o, XmlSerializer s, String tagName)
	{
		try
		{
			CT_ColorTransform e = (CT_ColorTransform)o;

			String qname = "http://schemas.openxmlformats.org/drawingml/2006/diagram";

			s.startTag(qname, tagName);

			// uniqueId starts with the formatter's value. Attributes go out in this order:
			// uniqueId first, then minVer.
			s.attribute("", "uniqueId", e.uniqueId.toString());

			// minVer has no initializer, so it is null until assigned. It is written only when
			// set.
			if(e.minVer != null) s.attribute("", "minVer", e.minVer.toString());

			Iterator<OfficeElement> iter;
			iter = e.getMembers();
			OfficeElement child;
			while(iter.hasNext())
			{
				child = iter.next();
				// Each child supplies its own tag name. The output order is the append order.
				child.serialize(child, s, child.getTagName());
			}

			s.endTag(qname, tagName);
		}
		catch (Exception ex)
		{
			// Exceptions are printed with the class name and rethrown.
			System.err.println("CT_ColorTransform");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
} // end of class
