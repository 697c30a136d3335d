package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * Value represent percentage, where 100000 represents 100%.
 */
public class PercentageProperty extends Property{
	public static final long serialVersionUID = -5868690550026315770L;

	public static final PercentageProperty ZERO = new PercentageProperty(0);//For percentage property, the value 0 always be the 0.
	
	public static final PercentageProperty HUNDRED = new PercentageProperty(100000);
	
	public int value;

	public PercentageProperty(int value){
		this.value = value;
	}


	public static PercentageProperty create(int value){
		if(value == 0){
			return ZERO;
		}
		return new PercentageProperty(value);
	}
	

	@Override
	public boolean equals(Property obj) {
		// Casts without a type check, so pass only a PercentageProperty.
		PercentageProperty pP = (PercentageProperty) obj;
		return pP.value == this.value;
	}


	/**
	 * Returns percent, not a fraction: 50000 gives 50.0, and 150000 gives 150.0.
	 */
	public double getPercentage(){
		return this.value / 1000.d;
	}
	
	/**
	 * A percentage is represented by the ST_Percentage simple type which varies from 0 to 100000. 
	 * A value greater than 100000 represents a percentage great than 100%, 
	 * 0 represents a 0% and 100000 represents a 100% percentage. <p>
	 * A value of 1000 represent 1% and etc.
	 * @return The value of Percentage that just used within OOXML.
	 */
	public int getPercentageRepresentValue(){
		return this.value;
	}

	@Override
	public String toString() {
		// Integer division truncates: 12500 prints as 12%.
		return "Percentage(" + this.value/1000+"%)";
	}
	
	@Override
	public PercentageProperty clone() throws CloneNotSupportedException{
		// A zero value returns the shared ZERO, so never change value on a clone or on the result
		// of create(0).
		return PercentageProperty.create(this.value);
	}

}
