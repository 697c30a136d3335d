/*
 * Mutable holder for two ints, value and extra; the constructor can optionally set value.
 */
package com.obvivex.seccom;

public class IntPair 
{
	public int extra;
	public int value;
	
	public IntPair() {}
	
	public IntPair(int value)
	{
		this.value = value;
	}
}
