/*
 * Reads the relationships part of one sheet and stores each relationship's id with its target
 * resolved against the sheet's folder. It also remembers the first comments relationship, so
 * getCommentsPath can return that part's path. XlsxParser uses it to find a sheet's drawings and
 * comments.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

public class XlsxSheetRelsParser extends XlsxBaseRelsParser {

    public String m_path = null;
    public String m_commentsID = null;

    /**
     * The base path is the sheet part's folder up to and including the last '/', so
     * "xl/worksheets/sheet1.xml" gives "xl/worksheets/". A path with no '/', or whose only '/' is
     * its first character, leaves the base path unset.
     */
    public XlsxSheetRelsParser(String path) {

        m_path = new String(path);

        if (m_path != null) {
            int nLen = m_path.length();
            if (nLen > 0) {

                int index = nLen;

                do {

                } while (--index >= 0 && '/' != m_path.charAt(index));

                if (index > 0) {
                    setBasePath(m_path.substring(0, index + 1));
                }
            }
        }
    }

    @Override
    public boolean openZipEntry() {
        boolean nResult = false;

        if (m_zip != null && m_path != null) {

            int index = m_path.length();

            if (index > 0) {
                index--;
                String name = new String();
                String file;
                // find the last '/' separating the folder from the file name
                for (; index >= 0 && '/' != m_path.charAt(index); index--) {
                }

                // With no folder, the rels part is looked up at "_rels/" plus the whole path.
                // Otherwise "xl/worksheets/sheet1.xml" opens
                // "xl/worksheets/_rels/sheet1.xml.rels".
                if (index <= 0) {
                    file = new String(m_path);
                } else {
                    name = m_path.substring(0, index + 1);
                    file = m_path.substring(index + 1);
                }

                name = name + "_rels/" + file + ".rels";

                nResult = m_zip.openStream(name);
            }
        }

        return nResult;
    }

    /**
     * A Relationship is stored only when it carries Id, Target and Type, and one lacking any of
     * them is skipped. Always returns true.
     */
    @Override
    public boolean HandleElementStart(String name, String localName,
                                      Attributes atts) {
        boolean bRet = true;

        if (atts != null) {
            if (getLastTag().name.compareTo("Relationship") == 0) {
                String strId = null;
                String strPath = null;
                String strType = null;

                int RId = atts.getIndex("Id");
                if (-1 != RId) {
                    strId = atts.getValue(RId);

                    int RPath = atts.getIndex("Target");
                    if (-1 != RPath) {
                        strPath = atts.getValue(RPath);

                        int RType = atts.getIndex("Type");
                        if (-1 != RType) {
                            strType = atts.getValue(RType);
                            if (strId != null && strPath != null) {

                                // Only the first comments relationship is remembered; later ones
                                // are still stored as ordinary relationships.
                                if (m_commentsID == null) {
                                    if (strType != null && strType
                                            .compareTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments") == 0) {
                                        m_commentsID = new String(strId);
                                    }
                                }

                                RelsWorkbook rel = new RelsWorkbook();
                                rel.setId(strId);
                                rel.setRef(strPath, m_basePath);
                                add(rel);
                            }
                        }
                    }
                }
            }
        }

        return bRet;
    }

    /**
     * Null when the sheet has no comments relationship; otherwise the resolved target stored for
     * that id.
     */
    public String getCommentsPath() {

        String nResult = null;
        if (m_commentsID != null) {
            nResult = getByRef(m_commentsID);
        }
        return nResult;
    }

}
