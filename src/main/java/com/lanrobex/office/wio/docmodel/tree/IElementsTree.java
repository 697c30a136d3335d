package com.lanrobex.office.wio.docmodel.tree;

import java.io.Serializable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Elements kept at text positions, such as the properties holders of paragraphs, spans or ranges.
 * An element at position p covers the text up to and including p from the previous element.
 */
public interface IElementsTree<T extends Serializable> {

	/**
	 * Deletes the range from start to end and shifts the following positions back.
	 */
	void deletePositions(int start, int end);

	/**
	 * Position of the first element at or after pos, or -1 when there is none.
	 */
	int getExactPositionOfElement(@Nonnegative int pos);

	/**
	 * Position of the last element before pos, or -1.
	 */
	int getPreviousElementPosition(@Nonnegative int pos);

	IElementsTreeIterator<T> getIterator(int providedPosition);

	/**
	 * Counts elements with positions in [startPosition, endPosition).
	 */
	int getNumElements(int startPosition, int endPosition);

	boolean isEmpty();

	/**
	 * Removes the elements in the range without moving later positions.
	 */
	void removeElements(int startPosition, int endPosition);

	/**
	 * Moves the elements at and after pos right by shiftArg positions.
	 */
	void shiftRight(int pos, int shiftArg);

	@Nullable
	T getElementAtPosition(@Nonnegative int pos);

	void setElementAtPosition(@Nonnull T element, @Nonnegative int pos);
}
