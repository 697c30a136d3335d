/*
 * Lists the three vertical merge states, with NONE meaning no merge.
 */
package com.lanrobex.office.powerpoint.properties.ext;

public enum VMergeEnum {
    NONE, FIRSTMERGED, SUBMERGED;
}
