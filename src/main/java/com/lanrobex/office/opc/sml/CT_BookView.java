/*
 * Holds the settings of one view as nullable attribute fields and writes them as one element.
 * serialize starts tagName with a null namespace, writes each non-null attribute in a fixed order,
 * then lets each child member serialize itself in insertion order. Booleans that default to true
 * are written as "1" or "0", and numbers are written with toString. isValidateMember accepts only
 * CT_ExtensionList instances or subclasses.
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
public class CT_BookView extends OfficeElement {

    public static final long serialVersionUID = -1L;

    /**
     * Several fields start from formatter-produced values, so they are written out unless set to
     * null. xWindow, yWindow, windowWidth and windowHeight start null and are left out until set.
     */
    public @Nullable
    String visibility = ITypeFormatter.StringFormatter.valueOf("visible");
    public @Nullable
    Boolean minimized = ITypeFormatter.BooleanFormatter.valueOf("false");
    public @Nullable
    Boolean showHorizontalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nullable
    Boolean showVerticalScroll = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nullable
    Boolean showSheetTabs = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nullable
    Integer xWindow;
    public @Nullable
    Integer yWindow;
    public @Nullable
    Long windowWidth;
    public @Nullable
    Long windowHeight;
    /**
     * Written as the decimal text of the Long; for example, a value of 600 gives tabRatio="600".
     */
    public @Nullable
    Long tabRatio = ITypeFormatter.LongFormatter.valueOf("600");
    public @Nullable
    Long firstSheet = ITypeFormatter.LongFormatter.valueOf("0");
    public @Nullable
    Long activeTab = ITypeFormatter.LongFormatter.valueOf("0");
    public @Nullable
    Boolean autoFilterDateGrouping = ITypeFormatter.BooleanFormatter.valueOf("true");
    public @Nonnull
    List<OfficeElement> members = new LinkedList<OfficeElement>();

    public void appendMember(OfficeElement element) {
        members.add(element);
    }

    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }

    public boolean isValidateMember(OfficeElement member) {
        Class<?> type = member.getClass();
        if (CT_ExtensionList.class.isAssignableFrom(type)) {
            return true;
        }
        return false;
    }

    @Override
    public void serialize(OfficeElement obj, XmlSerializer serializer,
                          String tagName) {
        try {
            // A non-CT_BookView obj throws ClassCastException here, before startTag, so no partial
            // element is written.
            CT_BookView ele = (CT_BookView) obj;

            // The same null namespace is passed to endTag, so the end tag matches the start tag.
            // Unlike CT_AutoFilter, this element is not written in the spreadsheetml namespace.
            String nss = null;
            serializer.startTag(
                    nss,
                    tagName);

            // The null checks test this object's fields, while the values are read from ele. The
            // two are the same object when called as member.serialize(member, ...), as the member
            // loops in these classes do.
            if (visibility != null) {
                serializer.attribute("", "visibility", ele.visibility.toString());
            }

            // minimized is written as "1" only when true; the flags that default to true are
            // written as "1" or "0". null leaves the attribute out.
            if (minimized != null && minimized) {
                serializer.attribute("", "minimized", "1");
            }

            if (showHorizontalScroll != null) {
                serializer.attribute("", "showHorizontalScroll", showHorizontalScroll ? "1" : "0");
            }

            if (showVerticalScroll != null) {
                serializer.attribute("", "showVerticalScroll", showVerticalScroll ? "1" : "0");
            }

            if (showSheetTabs != null) {
                serializer.attribute("", "showSheetTabs", showSheetTabs ? "1" : "0");
            }

            // These four fields have no starting value and appear only after they are set. For
            // example, xWindow = 240 writes xWindow="240".
            if (xWindow != null) {
                serializer.attribute("", "xWindow", ele.xWindow.toString());
            }

            if (yWindow != null) {
                serializer.attribute("", "yWindow", ele.yWindow.toString());
            }

            if (windowWidth != null) {
                serializer.attribute("", "windowWidth", ele.windowWidth.toString());
            }

            if (windowHeight != null) {
                serializer.attribute("", "windowHeight", ele.windowHeight.toString());
            }

            if (tabRatio != null) {
                serializer.attribute("", "tabRatio", ele.tabRatio.toString());
            }

            if (firstSheet != null) {
                serializer.attribute("", "firstSheet", ele.firstSheet.toString());
            }

            if (activeTab != null) {
                serializer.attribute("", "activeTab", ele.activeTab.toString());
            }

            if (autoFilterDateGrouping != null) {
                // Like the other flags that default to true, autoFilterDateGrouping is written as
                // "1" or "0", so a false value is kept in the output rather than dropped.
                serializer.attribute("", "autoFilterDateGrouping", autoFilterDateGrouping ? "1" : "0");
            }

            // Children come only after every attribute, because the XML serializer accepts
            // attribute calls only while the start tag is still open.
            Iterator<OfficeElement> members = ele.getMembers();
            while (members.hasNext()) {
                OfficeElement member = members.next();
                member.serialize(member, serializer, member.getTagName());
            }
            serializer.endTag(
                    nss,
                    tagName);
        } catch (Exception ex) {
            // Failures are printed to standard error and rethrown.
            System.err.println("CT_BookView");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
