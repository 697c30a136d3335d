package com.lanrobex.office.powerpoint.math.element.function;

import com.lanrobex.office.powerpoint.math.IControlProperties;
import com.lanrobex.office.powerpoint.math.element.IMathFunctionElement;
import com.lanrobex.office.powerpoint.math.element.MathElement;

import javax.annotation.Nullable;

/**
 * The is a minimal abstract class that inherits from
 * {@link com.lanrobex.office.powerpoint.math.element.MathElement} and
 * implements {@link com.lanrobex.office.powerpoint.math.element.IMathFunctionElement}.
 * 
 * Not all MathElements are also MathFunctionElements.
 * 
 * 
 */
public abstract class MathFunctionElement extends MathElement implements
		IMathFunctionElement {
	public static final long serialVersionUID = 4345778171804487263L;

	/**
	 * Default constructor with default values for all control properties.
	 */
	public MathFunctionElement() {
		// Delegates with null, so both constructors end the same way: only the superclass
		// constructor runs.
		this(null);
	}

	/**
	 * Constructor taking control properties; they are not stored.
	 */
	public MathFunctionElement(
			@Nullable final IControlProperties controlProperties) {
		// controlProperties is dropped here, so a subclass that needs it must store it itself.
		super();
	}

}
