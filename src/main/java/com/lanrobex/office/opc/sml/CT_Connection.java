/*
 * Describes one connection as a large set of attribute fields plus CT_DbPr, CT_OlapPr, CT_WebPr,
 * CT_TextPr, CT_Parameters or CT_ExtensionList children, written as one element in the
 * spreadsheetml main namespace. serialize writes the start tag, then the attributes in a fixed
 * order, then each child in insertion order, then the end tag. Strings without defaults are
 * skipped when null, and the other attributes are always written. id and refreshedVersion start
 * null with no default, so both must be assigned before serialize.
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
public class CT_Connection extends OfficeElement {

    public static final long serialVersionUID = -1;

    // Elements
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    // Attributes
    @Nonnull
    public Long id;
    @Nullable
    public String sourceFile;
    @Nullable
    public String odcFile;
    @Nullable
    public Boolean keepAlive = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Long interval = ITypeFormatter.LongFormatter.valueOf("0");
    @Nullable
    public Long reconnectionMethod = ITypeFormatter.LongFormatter.valueOf("1");
    @Nullable
    public String name;
    @Nullable
    public String description;
    /**
     * type is a Long with no default and is skipped when null, unlike the defaulted Long fields
     * interval and reconnectionMethod, which are always written.
     */
    @Nullable
    public Long type;
    /**
     * Starts null with no default and is always written, so it must be assigned; a Short such as 3
     * is written as "3".
     */
    @Nonnull
    public Short refreshedVersion;
    @Nullable
    public Short minRefreshableVersion = ITypeFormatter.ShortFormatter.valueOf("0");
    @Nullable
    public Boolean savePassword = ITypeFormatter.BooleanFormatter.valueOf("false");
    /**
     * Emitted as the attribute "new".
     */
    @Nullable
    public Boolean new2 = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean deleted = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean onlyUseConnectionFile = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean background = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean refreshOnLoad = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public Boolean saveData = ITypeFormatter.BooleanFormatter.valueOf("false");
    @Nullable
    public String credentials = ITypeFormatter.StringFormatter.valueOf("integrated");
    @Nullable
    public String singleSignOnId;

    public void appendMember(OfficeElement member) {
    	members.add(member);
    }

    /**
     * Accepts any of six child types and returns false otherwise; it checks type only, not how
     * many of each were appended or in what order.
     */
    public boolean isValidateMember(OfficeElement member) {
        Class<CT_DbPr> classCT_DbPr= CT_DbPr.class;
        if (classCT_DbPr.isInstance(member)) return true;
        Class<CT_OlapPr> classCT_OlapPr= CT_OlapPr.class;
        if (classCT_OlapPr.isInstance(member)) return true;
        Class<CT_WebPr> classCT_WebPr= CT_WebPr.class;
        if (classCT_WebPr.isInstance(member)) return true;
        Class<CT_TextPr> classCT_TextPr= CT_TextPr.class;
        if (classCT_TextPr.isInstance(member)) return true;
        Class<CT_Parameters> classCT_Parameters= CT_Parameters.class;
        if (classCT_Parameters.isInstance(member)) return true;
        Class<CT_ExtensionList> classCT_ExtensionList= CT_ExtensionList.class;
        if (classCT_ExtensionList.isInstance(member)) return true;
        return false;
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    
    @Override
    public void serialize(OfficeElement officeElement, XmlSerializer serializer, String tag) {
        try{
        	CT_Connection ct_CT_Connection = (CT_Connection) officeElement;
        	serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
           	// id comes first and has no null check, so an unset id fails the whole element before
           	// any other attribute is written.
           	serializer.attribute("", "id", ct_CT_Connection.id.toString());
           	// Each optional string without a default is checked for null and omitted; the
           	// defaulted fields below are written unconditionally.
           	if (ct_CT_Connection.sourceFile != null)
           		serializer.attribute("", "sourceFile", ct_CT_Connection.sourceFile.toString());
           	if (ct_CT_Connection.odcFile != null)
           		serializer.attribute("", "odcFile", ct_CT_Connection.odcFile.toString());
           	serializer.attribute("", "keepAlive", ct_CT_Connection.keepAlive.toString());
           	serializer.attribute("", "interval", ct_CT_Connection.interval.toString());
           	if (ct_CT_Connection.name != null)
           		serializer.attribute("", "name", ct_CT_Connection.name.toString());
           	if (ct_CT_Connection.description != null)
           		serializer.attribute("", "description", ct_CT_Connection.description.toString());
           	if (ct_CT_Connection.type != null)
           		serializer.attribute("", "type", ct_CT_Connection.type.toString());
           	// reconnectionMethod is emitted here, after type, not next to interval where it is
           	// declared. XML readers look attributes up by name, so only the textual order changes.
           	serializer.attribute("", "reconnectionMethod", ct_CT_Connection.reconnectionMethod.toString());
           	serializer.attribute("", "refreshedVersion", ct_CT_Connection.refreshedVersion.toString());
           	serializer.attribute("", "minRefreshableVersion", ct_CT_Connection.minRefreshableVersion.toString());
           	serializer.attribute("", "savePassword", ct_CT_Connection.savePassword.toString());
           	// new cannot be a Java field name, so the value is read from new2.
           	serializer.attribute("", "new", ct_CT_Connection.new2.toString());
           	serializer.attribute("", "deleted", ct_CT_Connection.deleted.toString());
           	serializer.attribute("", "onlyUseConnectionFile", ct_CT_Connection.onlyUseConnectionFile.toString());
           	serializer.attribute("", "background", ct_CT_Connection.background.toString());
           	serializer.attribute("", "refreshOnLoad", ct_CT_Connection.refreshOnLoad.toString());
           	serializer.attribute("", "saveData", ct_CT_Connection.saveData.toString());
           	// credentials is written even at its initial value; setting it to null fails
           	// serialize, whereas singleSignOnId below may be null.
           	serializer.attribute("", "credentials", ct_CT_Connection.credentials.toString());
           	if (ct_CT_Connection.singleSignOnId != null)
           		serializer.attribute("", "singleSignOnId", ct_CT_Connection.singleSignOnId.toString());
           	// Children follow the last attribute in insertion order. A null attribute written
           	// without a check above throws, and the exception is printed and rethrown.
           	Iterator<OfficeElement> memberList = ct_CT_Connection.getMembers();
           	while(memberList.hasNext()){
           		OfficeElement member = memberList.next();
           		member.serialize(member, serializer, member.getTagName());
           	}
           	serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tag);
        }catch(Exception e){
            System.err.println("CT_Connection");
            System.err.println(e);
            // The wrapper keeps the original exception as its cause, and an enclosing element such
            // as CT_Connections wraps it again.
            throw new RuntimeException(e);
        }
    }
}
