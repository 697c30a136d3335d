/*
 * Models a theme element as an ordered list of child elements plus a name attribute, and writes it
 * as XML in the DrawingML main namespace. Children come in through appendMember, which keeps every
 * one in members and also points a typed field at the last child of each of five recognized kinds.
 * isValidateMember reports whether a child belongs to one of those kinds. serialize emits the
 * start tag, the name attribute, each child in append order and then the end tag.
 */
package com.lanrobex.office.opc.dml.theme;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_BaseStyles;
import com.lanrobex.office.opc.dml.CT_ColorSchemeList;
import com.lanrobex.office.opc.dml.CT_CustomColorList;
import com.lanrobex.office.opc.dml.CT_ObjectStyleDefaults;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CT_Theme extends OfficeElement {
	
	public static final long serialVersionUID = 1L;
	/**
	 * Holds children in the order appendMember received them; serialize walks this list, so this
	 * order is the output order, and the typed fields below only reference entries in it.
	 */
	public List<OfficeElement> members= new LinkedList<OfficeElement>();
	public String name;
	public CT_CustomColorList custClrLst;
	public CT_OfficeArtExtensionList extLst;
	public CT_ColorSchemeList extraClrSchemeLst;
	public CT_ObjectStyleDefaults objectDefaults;
	public CT_BaseStyles themeElements;


	
	
	/**
	 * Every element is added to members whatever its type. If two of the same kind are appended,
	 * both stay in the list and both are written, while the typed field keeps only the later one.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
		if(CT_CustomColorList.class.isInstance(element))
			this.custClrLst = (CT_CustomColorList)element;
		else if(CT_OfficeArtExtensionList.class.isInstance(element))
			this.extLst = (CT_OfficeArtExtensionList)element;
		else if(CT_ColorSchemeList.class.isInstance(element))
			this.extraClrSchemeLst = (CT_ColorSchemeList)element;
		else if(CT_ObjectStyleDefaults.class.isInstance(element))
			this.objectDefaults = (CT_ObjectStyleDefaults)element;
		else if(CT_BaseStyles.class.isInstance(element))
			this.themeElements = (CT_BaseStyles)element;
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Uses isAssignableFrom, so subclasses of the five kinds also pass; appendMember does not
	 * consult this, and a null element throws from getClass.
	 */
	public boolean isValidateMember(OfficeElement element) {
		Class<?> suppElementClass = element.getClass();
		if (CT_CustomColorList.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_OfficeArtExtensionList.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_ColorSchemeList.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_ObjectStyleDefaults.class.isAssignableFrom(suppElementClass)) return true;
		if (CT_BaseStyles.class.isAssignableFrom(suppElementClass)) return true;
		return false;
	}
	
	@Override
		public void serialize(OfficeElement arg0, XmlSerializer serializer, String ns) {
			// Any exception is printed to standard error and rethrown.
			try {
				CT_Theme arg = (CT_Theme)arg0;
				
				// The third parameter, though named ns, supplies the tag's local name, while the
				// namespace URI is fixed.
				serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", ns);

								serializer.attribute("", "name", arg.name);
				
				// Each child is handed itself and its own tag name, so nested elements recurse
				// through the same pattern.
				Iterator<OfficeElement> iter = arg.getMembers();
				while(iter.hasNext()){
				OfficeElement ele = iter.next();
				ele.serialize(ele, serializer, ele.getTagName());
				}
				serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", ns);
			} catch (Exception e) {
				System.err.println("CT_Theme");
				System.err.println(e);
				throw new RuntimeException(e);
			}
			
	}
}
