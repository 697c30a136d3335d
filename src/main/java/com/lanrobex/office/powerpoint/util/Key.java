/*
 * Identifies an item by an optional text prefix, a long value and a scope; equals and hashCode use
 * all three fields, and toString writes the prefix followed by the value.
 */
package com.lanrobex.office.powerpoint.util;

import javax.annotation.Nullable;

public class Key {
	public KeyFactory.Scope scope;
	public long value;
	public String prefix;
	
	public Key(String prefix, long value, KeyFactory.Scope scope) {
		this.prefix = prefix;
		this.value = value;
		this.scope = scope;
	}
	
	/**
	 * Reverses toString: with prefix "p", "p12" gives 12; with a null prefix the whole string is
	 * parsed, and text that is not a long makes Long.parseLong throw NumberFormatException.
	 */
	public static long getValue(@Nullable String prefix, String key){
		if(prefix==null){
			return Long.parseLong(key);
		}
		if(!key.startsWith(prefix)){
			throw new IllegalArgumentException("Key '"+key+"' should have prefix '"+prefix+"'.");
		}
		return Long.parseLong(key.substring(prefix.length()));
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (Key.class != obj.getClass())
			return false;
		Key other = (Key) obj;
		if (prefix == null) {
			if (other.prefix != null)
				return false;
		} else if (!prefix.equals(other.prefix))
			return false;
		if (scope == null) {
			if (other.scope != null)
				return false;
		} else if (!scope.equals(other.scope))
			return false;
		if (value != other.value)
			return false;
		return true;
	}

	public String getPrefix() {
		return prefix;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
		result = prime * result + ((scope == null) ? 0 : scope.hashCode());
		// Folds the 64-bit value into an int by XOR of its high and low halves.
		result = prime * result + (int) (value ^ (value >>> 32));
		return result;
	}

	@Override
	public String toString() {
		if(prefix==null){
			return String.valueOf(value);
		}else{
			return prefix+value;
		}
	}

	public long getValue() {
		return value;
	}

	
}
