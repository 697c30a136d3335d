/*
 * Integer codes for the DOCX, DOC and plain-text formats.
 */
package com.lanrobex.office.wio.convert;

public class FileTypes {
    public static final int DOCX = 0;
    public static final int DOC = 1;
    public static final int TXT = 2;
}
