/*
 * Composes colour transforms: transform runs the list in order, feeding each result into the next.
 * An empty list returns the input unchanged.
 */
package com.lanrobex.office.drawing.color;

import java.util.LinkedList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

public class ColorTransformChain implements ColorTransform {

	public static final long serialVersionUID = 800573015683008944L;

	/**
	 * Public and mutable; list order is the order the transforms are applied.
	 */
	public List<ColorTransform> transforms = new LinkedList<ColorTransform>();

	public static ColorTransformChainBuilder builder() {
		return new ColorTransformChainBuilder();
	}

	@Nonnull
	public ImmutableList<ColorTransform> getChildTransforms() {
		// Returns a snapshot copy, so later list edits don't show in it. A null entry makes the
		// copy throw.
		return ImmutableList.copyOf(transforms);
	}

	@Override
	public int transform(int c) {
		for (ColorTransform transform : transforms) {
			c = transform.transform(c);
		}
		return c;
	}

	public static class ColorTransformChainBuilder {
		public ColorTransformChain chain = new ColorTransformChain();

		/**
		 * Returns the same chain instance on every call.
		 */
		public ColorTransformChain build() {
			return chain;
		}
	}
}
