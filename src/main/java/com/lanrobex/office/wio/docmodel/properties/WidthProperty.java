package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.geometry.FollowTextProperty;

import junit.framework.Assert;

/**
 * Generic class for representing width property, where any type of
 * value can be interpreted for various purposes.  
 * 
 */
public class WidthProperty extends Property implements FollowTextProperty {

	public static final long serialVersionUID = 1134289799024714919L;

	//
	// Defined types of values
	//
	
	public final static int NIL 		= 0;
	public final static int PROMILS 	= 1;
	public final static int TWIPS 		= 2;
	public final static int EMUS 		= 3;
	public final static int POINT 		= 4;
	public final static int AUTO 		= 5;
	
	/**
	 * Values of the property.
	 */
	public int type;
	public long value;
	
	/**
	 * Most common width types.
	 */
	public static final WidthProperty AUTO_WIDTH = new WidthProperty(AUTO,0);
	public static final WidthProperty DEFAULT_WIDTH = new WidthProperty(PROMILS,0);
	
	public static final WidthProperty NIL_WIDTH = new WidthProperty(NIL,0);
	public static final WidthProperty ZERO_EMU = new WidthProperty(EMUS,0);
	
	/**
	 * Construct a new WidthProperty with the given type.
	 * 
	 * @param type
	 * @param value
	 */
	public WidthProperty(int type, long value) {
		// Type must lie between NIL and AUTO; otherwise the JUnit assertion throws.
		Assert.assertTrue(type>=0);
		Assert.assertTrue(type<=AUTO);
		
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Create an instance of the property from the given type and value.
	 * 
	 * @param type
	 * @param value
	 * @return The instance (likely a new one).
	 */
	public static WidthProperty create(int type, long value) {
		// AUTO always maps to AUTO_WIDTH, so the value passed with it is dropped and reads back as
		// 0.
		if (type == AUTO) {
			return AUTO_WIDTH;
		}

        if (type == PROMILS && value == 0) {
            return DEFAULT_WIDTH;
        }
		
		return new WidthProperty(type, value);
	}
	
	@Override
	public boolean equals(Property obj) {
		if (obj instanceof WidthProperty) {
			WidthProperty wp = (WidthProperty) obj;
			return (type == wp.type && value == wp.value);
		}
		
		return false;
	}
	
	/**
	 * @return Type of the property.
	 */
	public final int getType() {
		return type;
	}
	
	/**
	 * @return Value of the property.
	 */
	public final long getValue() {
		return value;
	}
	
	/**
	 * Method isFollowText().
	 * 
	 * @see com.lanrobex.office.wio.docmodel.geometry.FollowTextProperty#isFollowText()
	 */
	@Override
	public boolean isFollowText() {
		return type == AUTO;
	}
	
	@Override
	public String toString() {
		switch (type) {
		case NIL: 
			return "Width: NIL value " + value;
		
		case PROMILS:
			return "Width: PROMILS value " + value;
			
		case TWIPS:
			// 360000 EMUs make one centimeter. For example, 567 twips give 567*635/360000, about
			// 1.0 cm.
			return "Width: TWIPS value " +  value + " CM: " +
				value*127.0*100/20/360000;
		
		case EMUS:
			return "Width: EMUS value " +  value + "CM: " + 
				value/360000.0;
		
		case POINT:
			return "Width: POINT value " + value;
			
		case AUTO:
			return "Width: AUTO value " + value;

		default:
			throw new IllegalStateException("Illegal value type " + type);
		}
	}
	
	/**
	 * Goes through create(), so the result can be a shared instance rather than a new copy.
	 */
	@Override
	public WidthProperty clone() throws CloneNotSupportedException {
		return create(type, value);
	}
	
	/**
	 * Get the value in the requested unit.
	 * 
	 * @param wantedType Of ones of the defined constants for the types.
	 * @return Double value in the requested unit.
	 */
	public final double getValue(int wantedType) {
		// check first special case where we don't need any conversion
		if (type == wantedType) {
			return value;
		}
		
		// convert source type to target type value
		if (TWIPS == wantedType) {
			if (type == EMUS) {
				// For example, 12700 EMUs become 20 twips.
				return (double)value/12700L*20;
			}
			
			if (type == POINT) {
				// For example, 100 POINT units become 20 twips.
				return (double)value*20/100;
			}
		}
		
		else if (EMUS == wantedType) {
			if (type == TWIPS) {
				// Each twip is 635 EMUs, so 20 twips become 12700.
				return (double) value*127*100/20;
			}
			
			if (type == POINT) {
				// For example, 100 POINT units become 12700 EMUs.
				return value*127L;
			}
		}
		
		else if (POINT == wantedType) {
			if (type == TWIPS) {
				return (double)value*100/20;
			}
			
			if (type == EMUS) {
				return (double)value/127;
			}
		}
		
		// Pairs with no conversion above, such as PROMILS or NIL, return the stored value
		// unchanged.
		return (double) value;
	}
}
