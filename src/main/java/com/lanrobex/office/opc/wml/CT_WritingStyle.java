package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WritingStyle extends OfficeElement{
    public final static long serialVersionUID = -1l;

    @Nonnull
    public  String lang;
    @Nonnull
    public  String vendorID;
    @Nonnull
    public  String dllVersion;
    @Nullable
    public  String nlCheck;
    @Nonnull
    public  String checkStyle;
    @Nonnull
    public  String appName;
    
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member); 
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns false for every member. appendMember ignores it, so children are added without
		// any type check.
		member.getClass();
		return false; 
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer ,String tagName ) {
		try {
			CT_WritingStyle temp = (CT_WritingStyle)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// A null required attribute throws NullPointerException at its line. The catch prints
			// and rethrows it, the attributes already written remain, and the end tag is not
			// written.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","lang",temp.lang.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","vendorID",temp.vendorID.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","dllVersion",temp.dllVersion.toString());
			if(temp.nlCheck != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","nlCheck",temp.nlCheck.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","checkStyle",temp.checkStyle.toString());
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","appName",temp.appName.toString());
			// Each child writes itself under its own tag name, in append order. A null entry
			// throws NullPointerException at the child call, and the catch prints and wraps it.
			Iterator<OfficeElement> it = temp.getMembers();
			while(it.hasNext()){
				OfficeElement tempChild = it.next();
				tempChild.serialize(tempChild,serializer,tempChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		} catch (Exception ex) {
			System.err.println(CT_WritingStyle.class.getSimpleName());
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
