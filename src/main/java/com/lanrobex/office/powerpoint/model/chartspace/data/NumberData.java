/*
 * Serializable chart number that pairs a double with an optional format code. equals and hashCode
 * both use the two fields, so equal instances behave as the same map key or set entry.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

public class NumberData implements Serializable {
	
	public static final long serialVersionUID = 8196933106274024324L;

	public String formatCode;

	public double value;
	
	public NumberData(double value) {
		// A null format code means none; equals counts null as equal only to null.
		this(null, value);
	}

	public NumberData(String formatCode, double value) {
		this.formatCode = formatCode;
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		// An exact class check, so an instance of a subclass is never equal to a NumberData.
		if (NumberData.class != obj.getClass())
			return false;
		
		NumberData other = (NumberData) obj;
		if (formatCode == null) {
			if (other.formatCode != null)
				return false;
		} else if (!formatCode.equals(other.formatCode))
			return false;
		
		// Bit-pattern comparison makes NaN equal to NaN but 0.0 unequal to -0.0, unlike ==.
		if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value))
			return false;
		
		return true;
	}

	public String getFormatCode() {
		return formatCode;
	}

	public double getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((formatCode == null) ? 0 : formatCode.hashCode());
		long temp;
		temp = Double.doubleToLongBits(value);
		// Folds the 64-bit pattern into 32 bits, the same way Double.hashCode does.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		
		return result;
	}

	@Override
	public String toString() {
		return "NumberData [formatCode=" + formatCode + ", value=" + value + "]";
	}

}
