/*
 * Holds the print page setup attributes of a sheet, most of them with a default, plus an optional
 * relationship id, and writes them as one element followed by any appended children. serialize
 * writes paperSize unconditionally, then each other attribute in a fixed order only if it is
 * non-null. Boolean flags are encoded as "1" or "0". The tag is opened and closed with a null
 * namespace. Unlike the sibling classes, failures print a stack trace rather than a class name and
 * message, and are rethrown wrapped.
 */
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
public class CT_PageSetup extends OfficeElement
{
	public static final long serialVersionUID = -1L;

	// attributes
	@Nullable
	public Long paperSize = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public String paperHeight;
	@Nullable
	public String paperWidth;
	@Nullable
	public Long scale = ITypeFormatter.LongFormatter.valueOf("100");
	@Nullable
	public Long firstPageNumber = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Long fitToWidth = ITypeFormatter.LongFormatter.valueOf("1");
	@Nullable
	public Long fitToHeight = ITypeFormatter.LongFormatter.valueOf("1");
	/**
	 * String attributes such as pageOrder, orientation, cellComments and errors are written
	 * verbatim, so any value the caller assigns reaches the output unchanged.
	 */
	@Nullable	
	public String pageOrder = ITypeFormatter.StringFormatter.valueOf("downThenOver");
	@Nullable	
	public String orientation = ITypeFormatter.StringFormatter.valueOf("default");
	@Nullable
	public Boolean usePrinterDefaults = ITypeFormatter.BooleanFormatter.valueOf("true");
	@Nullable
	public Boolean blackAndWhite = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean draft = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public String cellComments = ITypeFormatter.StringFormatter.valueOf("none");
	/**
	 * Like blackAndWhite and draft, useFirstPageNumber is emitted only as "1" when true; false and
	 * null both omit it.
	 */
	@Nullable
	public Boolean useFirstPageNumber = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public String errors = ITypeFormatter.StringFormatter.valueOf("displayed");
	@Nullable
	public Long horizontalDpi = ITypeFormatter.LongFormatter.valueOf("600");
	@Nullable
	public Long verticalDpi = ITypeFormatter.LongFormatter.valueOf("600");
	@Nullable
	public Long copies = ITypeFormatter.LongFormatter.valueOf("1");
	
	/**
	 * id has no default; when set it is written under the literal attribute name "r:id" with an
	 * empty namespace, so the serializer does not bind the r prefix itself.
	 */
	@Nullable
	public String id;

	
	
	
	
	
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement paragraph)
    {
        members.add(paragraph);
    }

    public Iterator<OfficeElement> getMembers()
    {
        return members.iterator();
    }

	public boolean isValidateMember(OfficeElement paragraph) {
		@SuppressWarnings("rawtypes")
		Class mclass=paragraph.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer xmlSerializer,
			String tagName) {
		try{
			CT_PageSetup ctPageSetup=(CT_PageSetup)element;
			// The null namespace here must match the one passed to endTag below.
			xmlSerializer.startTag(null, tagName);
			// attributes
			xmlSerializer.attribute("", "paperSize", ctPageSetup.paperSize.toString());
			if(paperHeight != null)
			xmlSerializer.attribute("","paperHeight",ctPageSetup.paperHeight.toString());
			if(paperWidth != null)
			xmlSerializer.attribute("","paperWidth",ctPageSetup.paperWidth.toString());
			if (scale !=null)
			xmlSerializer.attribute("", "scale", ctPageSetup.scale.toString());
			if (firstPageNumber !=null)
			xmlSerializer.attribute("", "firstPageNumber", ctPageSetup.firstPageNumber.toString());
			if (fitToWidth !=null)
			xmlSerializer.attribute("", "fitToWidth", ctPageSetup.fitToWidth.toString());
			if (fitToHeight !=null)
			xmlSerializer.attribute("", "fitToHeight", ctPageSetup.fitToHeight.toString());
			
			if(pageOrder!=null)
			xmlSerializer.attribute("", "pageOrder", ctPageSetup.pageOrder.toString());
			if(orientation!=null)
			xmlSerializer.attribute("", "orientation", ctPageSetup.orientation.toString());
			
			// usePrinterDefaults, which defaults to true, is written as "1" or "0"; blackAndWhite and
			// draft as "1" only when true. null leaves the attribute out, so by default
			// usePrinterDefaults appears while blackAndWhite and draft do not.
			if(usePrinterDefaults != null) 
			xmlSerializer.attribute("","usePrinterDefaults",usePrinterDefaults ? "1" : "0");
			if(blackAndWhite != null && blackAndWhite==true) 
			xmlSerializer.attribute("","blackAndWhite","1");
			if(draft != null && draft==true) 
			xmlSerializer.attribute("","draft","1");
			
			if(cellComments!=null)
			xmlSerializer.attribute("", "cellComments", ctPageSetup.cellComments.toString());
			
			if(useFirstPageNumber != null && useFirstPageNumber==true) 
			xmlSerializer.attribute("","useFirstPageNumber","1");
			
			if(errors != null)
			xmlSerializer.attribute("","errors",ctPageSetup.errors.toString());
			if(horizontalDpi != null)
			xmlSerializer.attribute("","horizontalDpi",ctPageSetup.horizontalDpi.toString());
			if(verticalDpi != null)
			xmlSerializer.attribute("","verticalDpi",ctPageSetup.verticalDpi.toString());
			if(copies != null)
			xmlSerializer.attribute("","copies",ctPageSetup.copies.toString());

			if(id != null)
			xmlSerializer.attribute("","r:id",ctPageSetup.id.toString());
			
			//members
			Iterator<OfficeElement> iterator;
			OfficeElement officeElement;
			iterator =ctPageSetup.getMembers();
			while(iterator.hasNext())
			{
				// Children follow all attributes, each serialized under its own tag name in
				// insertion order.
				officeElement=(OfficeElement)iterator.next();
				officeElement.serialize(officeElement, xmlSerializer,officeElement.getTagName());				
			}
			xmlSerializer.endTag(null, tagName);
		}catch(Exception exception){
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
		
	}
}
