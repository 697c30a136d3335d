/*
 * Plain holder for one layout value, with no reading or drawing logic.
 */
package com.lanrobex.mfconverter.wmf.records;

/**
 * SetLayout 设置DC的布局<br>
 */
public class SetLayout {
	public int layout;
}
