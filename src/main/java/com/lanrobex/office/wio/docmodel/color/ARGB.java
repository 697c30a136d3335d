/*
 * Serializable color type whose constructors take separate alpha, red, green, blue components or
 * one packed int.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class ARGB implements Serializable {
    public static final long serialVersionUID = 1L;

    public ARGB(int red, int green, int blue){}
    public ARGB(int alpha, int red, int green, int blue){}
    public ARGB(int argb){}
}
