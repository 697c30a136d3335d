/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrobex.office.powerpoint.view.shader;

public class BitmapColorFilter {

}
