/*
 * Holds seventeen optional attributes, three of them BigInteger and fourteen of them strings, plus
 * a list of child elements. serialize writes only the non-null attributes, in the fixed field
 * order, and then the appended children and the end tag. Each value is taken from toString, so
 * BigInteger fields come out in decimal. No field is checked for format here; strings go to the
 * serializer unchanged.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WriteProtection extends OfficeElement{
    public final static long serialVersionUID = -1l;

    @Nullable
    public  String recommended;
    @Nullable
    public  String algorithmName;
    @Nullable
    public  String hashValue;
    @Nullable
    public  String saltValue;
    /**
     * This is written with BigInteger.toString, so a value of 100000 becomes the attribute text
     * 100000. No range is enforced here, so negative or very large values are written as they are.
     */
    @Nullable
    public  BigInteger spinCount;
    @Nullable
    public  String cryptProviderType;
    @Nullable
    public  String cryptAlgorithmClass;
    @Nullable
    public  String cryptAlgorithmType;
    @Nullable
    public  BigInteger cryptAlgorithmSid;
    @Nullable
    public  BigInteger cryptSpinCount;
    @Nullable
    public  String cryptProvider;
    @Nullable
    public  String algIdExt;
    @Nullable
    public  String algIdExtSource;
    @Nullable
    public  String cryptProviderTypeExt;
    @Nullable
    public  String cryptProviderTypeExtSource;
    @Nullable
    public  String hash;
    @Nullable
    public  String salt;
    
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement member) {
		members.add(member); 
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public boolean isValidateMember(OfficeElement member) {
		// Returns false for every member and throws NullPointerException on a null one.
		// appendMember does not call it, so it places no limit on what members holds.
		member.getClass();
		return false; 
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer ,String tagName ) {
		try {
			// An element of another type throws ClassCastException before startTag, so nothing is
			// written and the catch prints and rethrows the error.
			CT_WriteProtection temp = (CT_WriteProtection)element;
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
			// optional attributes are written only when set
			if(temp.recommended != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","recommended",temp.recommended.toString());
			if(temp.algorithmName != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","algorithmName",temp.algorithmName.toString());
			if(temp.hashValue != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","hashValue",temp.hashValue.toString());
			if(temp.saltValue != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","saltValue",temp.saltValue.toString());
			// Each field is tested on its own, so any combination can be written. With every field
			// null, the element is written with no attributes at all.
			if(temp.spinCount != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","spinCount",temp.spinCount.toString());
			if(temp.cryptProviderType != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptProviderType",temp.cryptProviderType.toString());
			if(temp.cryptAlgorithmClass != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptAlgorithmClass",temp.cryptAlgorithmClass.toString());
			if(temp.cryptAlgorithmType != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptAlgorithmType",temp.cryptAlgorithmType.toString());
			if(temp.cryptAlgorithmSid != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptAlgorithmSid",temp.cryptAlgorithmSid.toString());
			if(temp.cryptSpinCount != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptSpinCount",temp.cryptSpinCount.toString());
			if(temp.cryptProvider != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptProvider",temp.cryptProvider.toString());
			if(temp.algIdExt != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","algIdExt",temp.algIdExt.toString());
			if(temp.algIdExtSource != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","algIdExtSource",temp.algIdExtSource.toString());
			if(temp.cryptProviderTypeExt != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptProviderTypeExt",temp.cryptProviderTypeExt.toString());
			if(temp.cryptProviderTypeExtSource != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","cryptProviderTypeExtSource",temp.cryptProviderTypeExtSource.toString());
			if(temp.hash != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","hash",temp.hash.toString());
			if(temp.salt != null)
				serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","salt",temp.salt.toString());
			// Children come only after the last attribute, because an XmlSerializer takes
			// attributes only between startTag and the first content. Moving this loop above any
			// attribute call would make the serializer reject that attribute.
			Iterator<OfficeElement> it = temp.getMembers();
			while(it.hasNext()){
				OfficeElement tempChild = it.next();
				// Each child supplies its own tag name through getTagName rather than taking a
				// name from this class, and it is passed as both the receiver and the element
				// argument.
				tempChild.serialize(tempChild,serializer,tempChild.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
		} catch (Exception ex) {
			// Serializer IOExceptions and child RuntimeExceptions both end up here. The class name
			// and the exception go to standard error, and the exception is wrapped so that callers
			// never see a checked exception from serialize.
			System.err.println(CT_WriteProtection.class.getSimpleName());
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}

}
