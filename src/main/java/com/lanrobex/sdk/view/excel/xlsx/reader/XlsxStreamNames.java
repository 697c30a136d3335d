/*
 * Reads the package root relationships at "_rels/.rels" and records the target of the
 * officeDocument relationship as the workbook part path. The workbook's rels path and folder are
 * both derived from that path.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxStreamNames extends XlsxBaseRelsParser {

    public String m_workbook;

    public XlsxStreamNames() {}

    public String getWorkbook() {
        return m_workbook;
    }

    /**
     * For "xl/workbook.xml" this gives "xl/_rels/workbook.xml.rels". It returns null when no
     * workbook was found or its path has no '/'.
     */
    public String getWorkbookRels() {

        if (m_workbook != null) {
            int index = m_workbook.lastIndexOf("/");
            if (index >= 0) {
                StringBuffer buffer = new StringBuffer(m_workbook.substring(0,
                        index + 1));
                String name = m_workbook.substring(index + 1);
                buffer.append("_rels/").append(name).append(".rels");
                return buffer.toString();
            }
        }

        return null;
    }

    /**
     * "xl/workbook.xml" gives "xl/"; a path without a folder returns null.
     */
    public String getWorkbookRoot() {

        if (m_workbook != null) {
            int index = m_workbook.lastIndexOf("/");
            if (index > 0) {
                return m_workbook.substring(0, index + 1);
            }
        }

        return null;
    }

    @Override
    public boolean openZipEntry() {
        boolean nResult = false;
        if (m_zip != null) {
            nResult = m_zip.openStream("_rels/.rels");
        }
        return nResult;
    }

    @Override
    public boolean HandleElementStart(String name, String localName,
                                      Attributes atts) {
        boolean bRet = true;

        if (atts != null) {
            if (getLastTag().name.compareTo("Relationship") == 0) {
                String strId = null;
                String strPath = null;

                int RId = atts.getIndex("Id");
                if (-1 != RId) {
                    strId = atts.getValue(RId);

                    int RType = atts.getIndex("Type");
                    if (-1 != RType) {
                        String strType = atts.getValue(RType);
                        if (strType != null
                                && strType
                                .compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument") == 0) {

                            int RPath = atts.getIndex("Target");
                            if (-1 != RPath) {
                                strPath = atts.getValue(RPath);
                                if (strId != null && strPath != null) {

                                    // strip a leading '/' from absolute targets
                                    if (strPath.startsWith("/", 0)) {
                                        // For example "/xl/workbook.xml" becomes the entry name
                                        // "xl/workbook.xml".
                                        strPath = strPath.substring(1);
                                    }

                                    // If several officeDocument relationships appear, the last one
                                    // read wins; relationships of other types are ignored
                                    // entirely.
                                    m_workbook = new String(strPath);
                                }
                            }
                        }
                    }
                }
            }
        }

        return bRet;
    }

}
