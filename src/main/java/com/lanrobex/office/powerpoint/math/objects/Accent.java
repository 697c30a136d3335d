package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

/**
 * Accent object: an operator holding its properties, and one argument.
 */
public class Accent extends MathElem {

	public MathOperator optr;
    public MathOperand arg;
    
	public Accent() {
		super();
	}

	/**
	 * Reads "chr" and falls back to a fixed combining circumflex. Throws if optr
	 * is null, and a "chr" value of another type fails the cast.
	 */
	public StringProperty Character() {
		final Property accent = getProperty(optr.getOptrs(), "chr");
		return accent != null ? (StringProperty) accent : StringProperty.create("\u0302");
	}
	
	public MathOperand getArg() {
		return arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setArg(MathOperand arg) {
		this.arg = arg;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	public Accent(MathOperator optr,MathOperand arg) {
		super();
		this.optr = optr;
		this.arg = arg;
	}
}
