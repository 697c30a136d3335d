/*
 * Reads the shared strings part into a list with one entry per si element, in document order, so a
 * cell's shared string index is its position in strings. A small state machine in currentTag
 * follows the path sst, si, then either t or r followed by t. The text of every such t inside one
 * si is joined into a single entry. Elements outside that path are skipped by counting their depth
 * in ignoreStack.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxStringsParser extends XlsxBaseHandler {
    public String zipEntryName;

    public ArrayList<String> strings;

    public final static int TAG_DOCUMENT = 0;
    public final static int TAG_SST = 1;
    public final static int TAG_SST_SI = 2;
    public final static int TAG_SST_SI_T = 3;
    public final static int TAG_SST_SI_R = 4;
    public final static int TAG_SST_SI_R_T = 5;


    public int currentTag;
    /**
     * Depth inside an element being skipped; while it is above zero, a start changes nothing but
     * this count.
     */
    public int ignoreStack;
    public StringBuilder indexValueBuilder;


    public XlsxStringsParser(String entryName) {
        zipEntryName = entryName;
        strings = new ArrayList<String>();

        currentTag = TAG_DOCUMENT;
        ignoreStack = 0;
        indexValueBuilder = new StringBuilder();
    }

    @Override
    public boolean openZipEntry() {
        boolean nResult = false;

        if (m_zip != null && zipEntryName != null) {
            nResult = m_zip.openStream(zipEntryName);
        }

        return nResult;
    }

    private void addValue(String value) {
        if (strings == null) strings = new ArrayList<String>();

        strings.add(value);
    }

    /**
     * Returns "" instead of throwing for a negative or too large index, so with three strings
     * getData(3) gives "".
     */
    public String getData(int index) {
        String ret = "";
        if (strings != null && index < strings.size() && index >= 0) {
            ret = strings.get(index);
        }

        return ret;
    }

    @Override
    public boolean HandleElementStart(String name, String localName, Attributes atts) {
        boolean bRet = true;
        if (ignoreStack > 0) {
            ignoreStack++;
        } else {
            // A root element other than sst makes the handler return false.
            if (currentTag == TAG_DOCUMENT) {
                if ("sst".equals(localName)) {
                    currentTag = TAG_SST;
                } else {
                    bRet = false;
                }
            } else if (currentTag == TAG_SST) {
                if ("si".equals(localName)) {
                    currentTag = TAG_SST_SI;
                    indexValueBuilder.setLength(0);
                } else {
                    ignoreStack++;
                }
            } else if (currentTag == TAG_SST_SI) {
                if ("t".equals(localName)) {
                    currentTag = TAG_SST_SI_T;
                    m_addValue = true;
                } else if ("r".equals(localName)) {
                    currentTag = TAG_SST_SI_R;
                } else {
                    // Unknown children such as phonetic runs are skipped. For example
                    // <si><t>A</t><rPh><t>x</t></rPh></si> yields "A": the inner t only raises
                    // ignoreStack to 2, and its end lowers the count without matching the si
                    // state.
                    ignoreStack++;
                }
            } else if (currentTag == TAG_SST_SI_R) {
                if ("t".equals(localName)) {
                    currentTag = TAG_SST_SI_R_T;
                    m_addValue = true;
                } else {
                    ignoreStack++;
                }
            } else {
                bRet = false;
            }
        }
        return bRet;
    }

    @Override
    public boolean HandleElementEnd(String name, String localName) {
        boolean bRet = false;

        if (ignoreStack > 0) {
            ignoreStack--;
        }

        if (currentTag == TAG_SST) {
            if ("sst".equals(localName)) {
                currentTag = TAG_DOCUMENT;
                bRet = true;
            }
        } else if (currentTag == TAG_SST_SI) {
            if ("si".equals(localName)) {
                // The entry is added even when it has no text, so an empty si still takes its
                // index and later indexes stay aligned.
                addValue(indexValueBuilder.toString());
                currentTag = TAG_SST;
                bRet = true;
            }
        } else if (currentTag == TAG_SST_SI_T) {
            if ("t".equals(localName)) {
                // m_value holds the text of the t just closed, and it is reset so the next t
                // starts empty. Runs such as <r><t>Ab</t></r><r><t>c</t></r> add up to "Abc".
                indexValueBuilder.append(m_value != null ? m_value : "");
                m_addValue = false;
                resetValue();
                currentTag = TAG_SST_SI;
                bRet = true;
            }
        } else if (currentTag == TAG_SST_SI_R) {
            if ("r".equals(localName)) {
                currentTag = TAG_SST_SI;
                bRet = true;
            }
        } else if (currentTag == TAG_SST_SI_R_T) {
            if ("t".equals(localName)) {
                indexValueBuilder.append(m_value != null ? m_value : "");
                m_addValue = false;
                resetValue();
                currentTag = TAG_SST_SI_R;
                bRet = true;
            }
        }

        return bRet;
    }

    @Override
    public void resetValue() {
        m_value = null;
    }
}
