/*
 * Implements a doubly linked list between two lazily created sentinel nodes, head and tail,
 * supporting appending, clearing, size queries, iteration and splitting; the other List methods
 * throw UnsupportedOperationException. Elements are visited and edited through LinkedListIterator,
 * whose nextElement is the node next() will return, so reaching tail means the end. Cleared or
 * removed nodes get both links nulled, which lets an iterator still pointing at them throw
 * ConcurrentModificationException. No locking is done.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class LinkedListNoSync<E> implements List<E> {
	public ListElement<E> head, tail;
	public int size;

	public void add(int index, E ob) {
		throw new UnsupportedOperationException();
	}

	public boolean add(E ob) {
		initialize();

		// Null is refused because iterator remove and set treat a null value as no element.
		if (ob == null) {
			throw new IllegalArgumentException();
		}

		ListElement<E> nlistel = new ListElement<E>();
		nlistel.value = ob;
		nlistel.prev = tail.prev;
		tail.prev.next = nlistel;
		nlistel.next = tail;
		tail.prev = nlistel;

		size++;
		return true;
	}

	public boolean addAll(Collection<? extends E> col) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(int index, Collection<? extends E> col) {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		ListElement<E> current = head;

		// Unlinks every node, sentinels included, so iterators holding any of them fail their
		// validity check; the next add or iterator call rebuilds the sentinels.
		while (current != null) {
			ListElement<E> next = current.next;
			current.next = null;
			current.prev = null;
			current.value = null;
			if (next == null)
				break;
			current = next;
		}

		head = null;
		tail = null;
		size = 0;
	}

	public boolean contains(Object ob) {
		throw new UnsupportedOperationException();
	}

	public boolean containsAll(Collection<?> col) {
		throw new UnsupportedOperationException();
	}

	public E get(int index) {
		throw new UnsupportedOperationException();
	}

	public int indexOf(Object ob) {
		throw new UnsupportedOperationException();
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public Iterator<E> iterator() {
		return this.listIterator();
	}

	public int lastIndexOf(Object ob) {
		throw new UnsupportedOperationException();
	}

	public ListIterator<E> listIterator() {
		initialize();
		return new LinkedListIterator(head.next);
	}

	public ListIterator<E> listIterator(int index) {
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException();
		}

		// Walks from the nearer end: for size 5 and index 3 it starts at tail and steps back
		// twice, leaving the element at index 3 as the next one returned.
		if (index < (size >> 1)) {
			ListIterator<E> forwardIterator = listIterator();
			while (index > 0) {
				forwardIterator.next();
				index--;
			}
			return forwardIterator;
		}
		ListIterator<E> backwardsIterator = reverseListIterator();
		while (index < size) {
			backwardsIterator.previous();
			index++;
		}
		return backwardsIterator;
	}

	public E remove(int index) {
		throw new UnsupportedOperationException();
	}

	public boolean remove(Object ob) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(Collection<?> col) {
		throw new UnsupportedOperationException();
	}

	public boolean retainAll(Collection<?> col) {
		throw new UnsupportedOperationException();
	}

	public ListIterator<E> reverseListIterator() {
		initialize();
		return new LinkedListIterator(tail);
	}

	public E set(int index, E ob) {
		throw new UnsupportedOperationException();
	}

	public int size() {
		return size;
	}

	/**
	 * The iterator must be a LinkedListIterator over this list. Everything from its next position
	 * to the end moves to the returned list, so [a, b, c, d] with the iterator after b keeps [a,
	 * b] here and returns [c, d]; at the end an empty list is returned. The iterator is then left
	 * at this list's end.
	 */
	public LinkedListNoSync<E> split(ListIterator<E> i) {
		LinkedListNoSync<E> newll = new LinkedListNoSync<E>();
		LinkedListIterator lli = (LinkedListIterator) i;

		ListElement<E> leftSide = lli.nextElement;
		ListElement<E> rightSide = tail;
		if (leftSide == rightSide)
			;
		else {
			lli.nextElement = tail;
			lli.lastReturnedElement = null;
			newll.initialize();

			ListElement<E> leftNxt = leftSide.prev;

			newll.head.next = leftSide;
			leftSide.prev = newll.head;

			ListElement<E> rightNxt = tail.prev;

			newll.tail.prev = rightNxt;
			rightNxt.next = newll.tail;

			tail.prev = leftNxt;
			leftNxt.next = tail;

			// Both sizes are recounted by walking the nodes, since the index of the cut point is
			// not known.
			countObjects();
			newll.countObjects();

		}

		return newll;
	}

	public List<E> subList(int fromIndex, int toIndex) {
		throw new UnsupportedOperationException();
	}

	public Object[] toArray() {
		throw new UnsupportedOperationException();
	}

	public <T> T[] toArray(T[] array) {
		throw new UnsupportedOperationException();
	}

	private final void countObjects() {
		if (head != null) {
			size = 0;
			// counts the elements between the head and tail sentinels
			ListElement<E> le = head.next;
			// Starting at the first element, each step that reaches a non-null node counts one;
			// for [a, b] the steps reach b and tail, giving 2, and an empty list gives 0.
			while ((le = le.next) != null) {
				size++;
			}
		} else {
			size = 0;
		}
	}

	private final void initialize() {
		if (head == null) {
			head = new ListElement<E>();
			tail = new ListElement<E>();

			head.next = tail;
			tail.prev = head;
		}
	}

	public static class ListElement<E> {
		public ListElement<E> prev, next;
		public E value;
	}

	public class LinkedListIterator implements ListIterator<E> {
		public ListElement<E> lastReturnedElement;
		public ListElement<E> nextElement;

		public LinkedListIterator(ListElement<E> start) {
			nextElement = start;
		}

		private void checkIteratorValid() {
			// A node with both links null has been unlinked by clear or remove.
			if ((nextElement.next == null) && (nextElement.prev == null))
				throw new ConcurrentModificationException();
		}

		public void add(E ob) {
			checkIteratorValid();
			ListElement<E> nlistel = new ListElement<E>();
			nlistel.value = ob;

			// Inserts before nextElement, so the following next() is unaffected;
			// lastReturnedElement is cleared so that remove and set cannot target a node from
			// before the insert.
			nlistel.next = nextElement;
			nlistel.prev = nextElement.prev;
			nextElement.prev = nlistel;
			nlistel.prev.next = nlistel;

			lastReturnedElement = null;
			size++;
		}

		public boolean hasNext() {
			checkIteratorValid();
			if (nextElement.next == null) {
				return false;
			}
			return true;
		}

		public boolean hasPrevious() {
			checkIteratorValid();
			// nextElement.prev is head exactly when no element precedes the cursor.
			if (nextElement.prev.prev == null) {
				return false;
			}
			return true;
		}

		public E next() {
			checkIteratorValid();
			ListElement<E> nextNext = nextElement.next;
			if (nextNext == null) {
				throw new NoSuchElementException();
			}
			lastReturnedElement = nextElement;
			E result = nextElement.value;
			nextElement = nextNext;
			return result;
		}

		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		public E previous() {
			checkIteratorValid();
			ListElement<E> elRs = nextElement.prev;
			if (elRs.prev == null) {
				throw new NoSuchElementException();
			}
			// After previous() the cursor sits on the returned node, so next() would return it
			// again.
			nextElement = elRs;
			lastReturnedElement = elRs;
			return elRs.value;
		}

		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		public void remove() {
			if (lastReturnedElement == null || lastReturnedElement.value == null)
				throw new IllegalStateException();
			// Moving the cursor to the successor fits both next() and previous(), since either way
			// the cursor must not stay on the removed node.
			nextElement = lastReturnedElement.next;
			lastReturnedElement.next.prev = lastReturnedElement.prev;
			lastReturnedElement.prev.next = lastReturnedElement.next;
			lastReturnedElement.next = null;
			lastReturnedElement.prev = null;
			lastReturnedElement.value = null;
			lastReturnedElement = null;
			size--;
		}

		public void set(E o) {
			checkIteratorValid();
			if (lastReturnedElement == null || lastReturnedElement.value == null)
				throw new IllegalStateException();
			lastReturnedElement.value = o;
		}
	}
}
