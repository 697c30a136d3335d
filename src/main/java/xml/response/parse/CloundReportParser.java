/*
 * SAX handler that turns a Report element into a CloundReport. Most of the data comes from
 * attributes read in startElement. Each SClass, RClass, DClass and Apk element adds one new object
 * to the matching list, Rating replaces the report's rating, and Reviews stores its count. Element
 * text is gathered by characters, reset at each start and end tag, and copied into the report's
 * string fields in endElement. Every branch writes into the report created when Report opens, so
 * that element must come first.
 */
package xml.response.parse;

import app.logging2.Logger;
import app.util.ValueParser;

import com.obvivex.emmsdk.component.net.response.info.CloundReport;
import com.obvivex.emmsdk.component.net.response.info.DClass;
import com.obvivex.emmsdk.component.net.response.info.RClass;
import com.obvivex.emmsdk.component.net.response.info.Rating;
import com.obvivex.emmsdk.component.net.response.info.SClass;
import com.obvivex.emmsdk.component.net.response.info.ScanedApkInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public final class CloundReportParser extends DefaultHandler2 {
    public String text = "";
    public CloundReport report = null;
    public boolean recording = false;

    public final CloundReport getReport() {
        return report;
    }

    @Override
    public final void characters(char[] ch, int i, int j) {
        // Text is gathered on every call; because each tag empties it, a field receives only its
        // own element's characters.
        text = text + new String(ch, i, j);
    }

    @Override
    public final void endDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void endElement(String s, String s2, String s3) {
        // The closing Report gets only the characters seen since the previous tag, because
        // text is reset at each one.
        if (s2.equals("Report")) {
            report.report = text;
        } else if (s2.equals("ScanId")) {
            report.scanId = text;
        } else if (s2.equals("Note")) {
            report.note = text;
        } else if (s2.equals("Reason")) {
            report.reason = text;
        } else if (s2.equals("Advice")) {
            report.advice = text;
        }
        // Resetting after each closing tag lets the next element's value start empty.
        text = "";
    }

    @Override
    public final void startDocument() {
        try {
            super.startDocument();
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public final void startElement(String s, String s2, String s3, Attributes att) {
        text = "";
        if (s2.equals("Report")) {
            // A second Report element replaces the object, dropping the lists filled so far.
            report = new CloundReport();
        } else if (s2.equals("SClass")) {

            SClass sClass = new SClass();

            String sId = att.getValue("ID");
            // The ID attribute goes through ValueParser, while text keeps the raw attribute value,
            // which is null when the attribute is absent.
            sClass.id = ValueParser.parse(sId);
            String sText = att.getValue("text");
            sClass.text = sText;
            report.sClassList.add(sClass);
            Logger.logInfo("CloundReportParser", "sClassList_sClass_id:" + sClass.id);
            Logger.logInfo("CloundReportParser", "sClassList_sClass_text:" + sClass.text);

        } else if (s2.equals("RClass")) {
            RClass rClass = new RClass();

            String rId = att.getValue("ID");
            rClass.id = ValueParser.parse(rId);
            String rText = att.getValue("text");
            rClass.text = rText;
            // Among the three class elements only RClass carries an Advice attribute, and it is
            // stored unparsed.
            String rAdvice = att.getValue("Advice");
            rClass.advice = rAdvice;
            report.rClassList.add(rClass);
            Logger.logInfo("CloundReportParser", "rClassList_rClass_id:" + rClass.id);
            Logger.logInfo("CloundReportParser", "rClassList_rClass_text:" + rClass.text);
            Logger.logInfo("CloundReportParser", "rClassList_rClass_advice:" + rClass.advice);

        } else if (s2.equals("DClass")) {
            DClass dClass = new DClass();

            String dId = att.getValue("ID");
            dClass.id = ValueParser.parse(dId);
            String dText = att.getValue("text");
            dClass.text = dText;
            report.dClassList.add(dClass);
            // size() is read after the add, so the first DClass logs as dClassList_dClass1 and the
            // second as dClassList_dClass2.
            Logger.logInfo("CloundReportParser", "dClassList_dClass" +
                    report.dClassList.size() + "_id:" + dClass.id);
            Logger.logInfo("CloundReportParser", "dClassList_dClass" +
                    report.dClassList.size() + "_text:" + dClass.text);

        } else if (s2.equals("Apk")) {
            ScanedApkInfo apk = new ScanedApkInfo();

            String rclass = att.getValue("rclass");
            // Numeric attributes go through ValueParser, while virusName and pkgName stay raw
            // strings.
            apk.rClass = ValueParser.parse(rclass);
            String dclass = att.getValue("dclass");
            apk.dClass = ValueParser.parse(dclass);
            String virusName = att.getValue("virusName");
            apk.virusName = virusName;
            String wanted = att.getValue("wanted");
            apk.wanted = ValueParser.parse(wanted);
            String systemApp = att.getValue("systemApp");
            // Boolean.parseBoolean gives true only for "true" in any letter case; a missing
            // attribute or "1" gives false.
            apk.systemApp = Boolean.parseBoolean(systemApp);
            String security = att.getValue("security");
            apk.security = ValueParser.parse(security);
            String pkgName = att.getValue("pkgName");
            apk.pkgName = pkgName;
            String serverId = att.getValue("serverId");
            apk.serverId = ValueParser.parse(serverId);
            report.apkList.add(apk);
        } else if (s2.equals("Rating")) {
            Rating rating = new Rating();
            String score = att.getValue("score");
            // cntUniq is stored in the number field; each Rating element replaces the previous one
            // instead of adding to a list.
            rating.score = ValueParser.parse(score);
            String cntUniq = att.getValue("cntUniq");
            rating.number = ValueParser.parse(cntUniq);
            report.rating = rating;
        } else if (s2.equals("Reviews")) {
            String cnt = att.getValue("cnt");
            // The review count is kept as the unparsed attribute string.
            report.reviews = cnt;
        }
    }
}
