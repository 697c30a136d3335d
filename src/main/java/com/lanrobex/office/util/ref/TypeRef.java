/*
 * Overloaded factories that pick a holder class from the argument's static type, so callers write
 * TypeRef.of(x) for any kind of value. Each method creates a new holder.
 */
package com.lanrobex.office.util.ref;

public final class TypeRef {
	public static BooleanRef of(boolean value) {
		return new BooleanRef(value);
	}

	public static ByteRef of(byte value) {
		return new ByteRef(value);
	}

	public static CharRef of(char value) {
		return new CharRef(value);
	}

	public static ShortRef of(short value) {
		return new ShortRef(value);
	}

	public static IntRef of(int value) {
		return new IntRef(value);
	}

	public static LongRef of(long value) {
		return new LongRef(value);
	}

	public static FloatRef of(float value) {
		return new FloatRef(value);
	}

	public static DoubleRef of(double value) {
		return new DoubleRef(value);
	}

	/**
	 * Java picks this overload for any reference argument, including boxed values such as Integer
	 * and null, because it matches without unboxing.
	 */
	public static <T>ObjectRef<T> of(T value) {
		return new ObjectRef<T>(value);
	}
}
