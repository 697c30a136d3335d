package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * PivotCache PCDKPI
 */

@NotThreadSafe
public class CT_PCDKPI extends OfficeElement
{
    /**
     * Name
     */

    @Nonnull
    public String uniqueName; // string

    /**
     * Caption
     */

    @Nullable
    public String caption; // string

    /**
     * 用于KPI的表达值的Loc中存储计算成员的名称
     */

    @Nonnull
    public String value2; // string

    /**
     * Goal
     */

    @Nullable
    public String goal; //string

    /**
     * Status
     */

    @Nullable
    public String status; // string

    /**
     * Trend
     */

    @Nullable
    public String trend; // string

    /**
     * Weight
     */

    @Nullable
    public String weight; // string

    /**
     * Time
     */

    @Nullable
    public String time; // string

    /**
     * Display Folder
     */

    @Nullable
    public String displayFolder; // string

    /**
     * Measure Group
     */

    @Nullable
    public String measureGroup; // string

    // Parent KPI 
    @Nullable
    public String parent;
    /**
     * appendMember accepts children, but isValidateMember admits none.
     */
    @Nonnull
    public List<OfficeElement> members = new LinkedList<OfficeElement>();
    public static final long serialVersionUID = -1;


    public void appendMember(OfficeElement newm) { this.members.add(newm); }
    public Iterator<OfficeElement> getMembers() { return members.iterator(); }
    public boolean isValidateMember(OfficeElement member) { return false; }

    /**
     * Up to eleven string attributes are written, in an order that differs from the field order. None
     * has a default; uniqueName and value2 must be non-null, and the optional caption, goal, status,
     * trend, weight, time, displayFolder, measureGroup and parent are omitted when null.
     */
    @Override
    public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
    {
        final String OOXML_URL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        try {
            // Casting o fails with ClassCastException for any other element type, and that also
            // ends in the catch.
            CT_PCDKPI tmp = (CT_PCDKPI) o;
            // start to write a sub tag just like styles
            serializer.startTag(OOXML_URL, tag);
            // string
            serializer.attribute("", "uniqueName", tmp.uniqueName.toString());
            // string
            if (tmp.caption != null) serializer.attribute("", "caption", tmp.caption.toString());
            // string
            if (tmp.displayFolder != null) serializer.attribute("", "displayFolder", tmp.displayFolder.toString());
            // string
            if (tmp.measureGroup != null) serializer.attribute("", "measureGroup", tmp.measureGroup.toString());
            // string
            if (tmp.parent != null) serializer.attribute("", "parent", tmp.parent.toString()); //string
            // string
            serializer.attribute("", "value", tmp.value2.toString());
            // string
            if (tmp.goal != null) serializer.attribute("", "goal", tmp.goal.toString());
            // string
            if (tmp.status != null) serializer.attribute("", "status", tmp.status.toString());
            // string
            if (tmp.trend != null) serializer.attribute("", "trend", tmp.trend.toString());
            // string
            if (tmp.weight != null) serializer.attribute("", "weight", tmp.weight.toString());
            // string
            if (tmp.time != null) serializer.attribute("", "time", tmp.time.toString());
            Iterator<OfficeElement> we = tmp.getMembers();
            while (we.hasNext()) {
                OfficeElement lastM = we.next();
                lastM.serialize(lastM, serializer, lastM.getTagName());
            }
            // write end tag
            serializer.endTag(OOXML_URL, tag);
        } catch (Exception ex) {
            // The exception is printed with the class name and then rethrown, so a partly written
            // element can remain in the output.
            System.err.println("CT_PCDKPI");
            System.err.println(ex);
            throw new RuntimeException(ex);
        }
    }
}
