/*
 * Stores serializable elements at sparse, ascending integer positions in two levels: a Root vector
 * of Node vectors, each a SortedVector. A root key holds the absolute position of the last element
 * in its node. Node keys are offsets from the preceding root key, and the first node's keys are
 * absolute. Because of this, moving all later positions only touches the tail of one node plus the
 * root keys. Lookups search the root, convert the position with rootToNodePos, then search that
 * node. Writes split full nodes, deletes trim and drop nodes, and deletions and writes before the
 * last position bump changeCount, which live iterators check on every call.
 */
package com.lanrobex.office.wio.docmodel.tree;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import junit.framework.Assert;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

public class ElementsTree<T extends Serializable> implements IElementsTree<T>, Externalizable {

    /**
     * A node is split once it holds NODE_MAX_SIZE elements and a write targets a position it does
     * not already contain.
     */
    public static final int NODE_GRANULARITY = 512, NODE_MAX_SIZE = NODE_GRANULARITY;

	public static final int ROOT_GRANULARITY = 64;

	public static class Node<T extends Serializable> extends SortedVector<T> {
		public static final long serialVersionUID = 4361218462743265838L;

		public Node() {
			super();
		}

		public Node(int initialCapacity) {
			super(initialCapacity);
		}

		@Override
		public int getGranularity() {
			return NODE_GRANULARITY;
		}

		/**
		 * Splits this node in half, moving the upper half into newNode, and inserts the key/value pair into the
		 * half it belongs to.
		 */
		public void splitInsert(int key, T value, Node<T> newNode) {
			Preconditions.checkArgument(count > 1, "At least two element.");
			int index = keyToIndex(key);
			// from is the first index that moves; with count 4, indexes 2 and 3 move.
			int from = count >> 1; // moved are >= from
			int moved = count - from;
            // startKey, the last key that stays, becomes this node's maximum and so the base the
            // moved keys are rebased against. The caller checks that the key is absent, so when
            // index < from the inserted key stays below startKey and this maximum is unchanged.
            int startKey = keys[from - 1];
            if (index < from) {
				newNode.shift(0, moved);
				for (int i = 0; i < moved; i++)
					newNode.keys[i] = keys[from + i] - startKey;
				System.arraycopy(values, from, newNode.values, 0, moved);
				remove(from, count);
				shift(index, 1);
				keys[index] = key;
				values[index] = value;
			} else {
				// Example: keys [10,20,30,40] and key 35 give index 3, from 2 and startKey 20;
				// index becomes 1, newNode ends as [10,15,20] and this node keeps [10,20].
				index -= from;
				// moved is >= from
				newNode.shift(0, moved + 1); // long arraycopys!!
				for (int i = 0; i < index; i++)
					newNode.keys[i] = keys[from + i] - startKey;
				System.arraycopy(values, from, newNode.values, 0, index); // copy up to the "to be inserted" position
				
				newNode.keys[index] = key - startKey;
				newNode.values[index] = value;
				
				for (int i = index; i < moved; i++)
					newNode.keys[i + 1] = keys[from + i] - startKey;
				System.arraycopy(values, from + index, newNode.values, index + 1, count - from - index); // copy
																										// past
																										// "to be
																										// inserted"
																										// position
				remove(from, count);
			}
		}
	}

	public static class Root<T extends Serializable> extends SortedVector<Node<T>> {
		public static final long serialVersionUID = 8219296788957755681L;

		/**
		 * A fresh root holds one empty node keyed Integer.MIN_VALUE, so any non-negative position
		 * searches past it to index count, which setElement folds back onto this node.
		 */
		public Root() {
			super();
			values[0] = new Node<T>();
			keys[0] = Integer.MIN_VALUE;
			count = 1;
		}

		/**
		 * Creates no nodes; readExternal fills them in.
		 */
		public Root(int initialCapacity) {
			super(initialCapacity);
		}

		@Override
		public int getGranularity() {
			return ROOT_GRANULARITY;
		}

		/**
		 * Example: with root keys [100,200], node 1's key 30 is position 130, while node 0's keys
		 * are used as they are.
		 */
		public int nodeToRootPos(int nodeIndex, int nodePos) {
			return nodeIndex > 0 ? nodePos + keys[nodeIndex - 1] : nodePos;
		}

		public int rootToNodePos(int nodeindex, int documentPos) {
			return nodeindex > 0 ? documentPos - keys[nodeindex - 1] : documentPos;
		}

		/*
		 * Deletes the range from start to end position.
		 */
		public void deleteRange(int start, int end, boolean adjustKeys) {
			Preconditions.checkArgument(start <= end);
			// Elements in [start, end) go: keyToIndex(end) lands on the first element at or past
			// end, and that element stays.
			int decrementValue = end - start;
			// Each index is the first node whose last position is at or past the bound; an index
			// equal to count means past every element.
			int startNode = keyToIndex(start);
			int endNode = keyToIndex(end);
			if (startNode == endNode) {
				// deletion within one node
				if (startNode < count) {
					Node<T> node = indexToValue(startNode);
					int fromIndex = node.keyToIndex(rootToNodePos(startNode, start));
					int toIndex = node.keyToIndex(rootToNodePos(startNode, end));
					Preconditions.checkPositionIndexes(fromIndex, toIndex, node.getSize());
					node.remove(fromIndex, toIndex);
					// Fix keys
					if(adjustKeys) {
						node.decrementKeys(fromIndex, decrementValue);
						decrementKeys(startNode, decrementValue);
					}
				}
			} else {
				if (startNode >= endNode || startNode >= count)
					throw new RuntimeException();
				Node<T> startNodeObj = indexToValue(startNode);
				int startNodeIndex = startNodeObj.keyToIndex(rootToNodePos(startNode, start));
				if (startNodeIndex >= startNodeObj.getSize())
					throw new RuntimeException();
				// Computed before the start node is trimmed, so it is the end node's old base.
				int endNodeRootKey = nodeToRootPos(endNode, 0);
				// A partly kept start node is cut to its head and its root key reset to its new
				// last position; startNode then names the first node to drop.
				if (startNodeIndex > 0) {
					startNodeObj.remove(startNodeIndex, startNodeObj.getSize());
					keys[startNode] = nodeToRootPos(startNode, startNodeObj.getMaxKey());
					startNode++;
				}
				if (endNode >= count) { // range reaches past the last node
					// When the first node is removed entirely, it is cleared but kept with key
					// Integer.MIN_VALUE, the same form as a fresh root, so the root keeps a node.
					if (startNode == 0) {
						startNodeObj.remove(0, startNodeObj.getSize());
						keys[0] = Integer.MIN_VALUE;
						startNode++;
					} 
				} else { // trim the start of the end node
					Node<T> endNodeObj = indexToValue(endNode);
					int index = endNodeObj.keyToIndex(end - endNodeRootKey);
					if (index >= endNodeObj.getSize())
						throw new RuntimeException();
					// Rebases the end node from its old base onto the base of the node that will
					// precede it once the middle nodes are gone. Example with adjustKeys: root
					// keys [100,200,300], deleting 150..250, with node 1 holding relative keys 10,
					// 50 and 90. Node 1 keeps 10 and its root key becomes 110. This value is 200 -
					// 110 = 90, so the end node's keys move by 90 - 100 = -10. Root key 300 drops
					// to 200, and old position 260 reads 110 + 50 = 160.
					int insertShiftCount = endNodeRootKey - nodeToRootPos(startNode, 0);
					endNodeObj.remove(0, index);
					if (!adjustKeys) {
						// Determine how much this node's positions will be
						// shifted. This is the position between start and end.
						// What is left will be shifted by endNodeRootKey -
						// end
						
						endNodeObj.incrementKeys(0, insertShiftCount);
					} else { // also adjust for decrementing
						// Determine how much this node's positions will be
						// shifted. This is the position between start and end.
						// What is left will be shifted by endNodeRootKey - end
						endNodeObj.offsetKeys(0, insertShiftCount - decrementValue);
					}

				}
				// Drops the whole nodes between the kept start node and the end node, or every
				// node from startNode on when the range reached past the last node.
				remove(startNode, endNode);
				if (adjustKeys)
					decrementKeys(startNode, decrementValue);
			}
			// Checks that the root key of the node now at startNode equals the absolute position
			// of its last element.
			if (startNode != this.count && nodeToRootPos(startNode, indexToValue(startNode).getMaxKey()) != this.keys[startNode])
				throw new IllegalStateException();
		}

		/**
		 * Replaces or inserts in the node covering pos. It splits that node when it is full and
		 * pos is new there, or opens a new last node when a full last node is extended past its
		 * end.
		 */
		public void setElement(T element, int pos) {
            Assert.assertTrue(count > 0);
			int nodeIndex = keyToIndex(pos);
			// A position past every node, such as any position on a fresh root, goes to the last
			// node.
			if (nodeIndex == count)
				nodeIndex--;
			Node<T> child = indexToValue(nodeIndex);
			int childPos = rootToNodePos(nodeIndex, pos);
			if (child.getSize() >= NODE_MAX_SIZE && !child.keyExists(childPos)) {
				int maxPosition = getMaxKey();
				int newNodeIndex = nodeIndex + 1;
				// Split the node into two, insert new element is appropriate section.
				Node<T> newNode = new Node<T>();
				// A root slot is opened first so the split-off half can be stored right after the
				// child; if the split throws, the slot is removed again before rethrowing.
				if (pos <= maxPosition) {
					shift(newNodeIndex, 1);
					try {
						child.splitInsert(childPos, element, newNode);
					} catch (Error e) {
						shift(newNodeIndex + 1, -1);
						throw e;
					} catch (RuntimeException e) {
						shift(newNodeIndex + 1, -1);
						throw e;
					}
					// Both root keys are recomputed: the child's maximum is now its former middle
					// key, which is also the new node's base.
					keys[nodeIndex] = nodeToRootPos(nodeIndex, child.getMaxKey());
					values[newNodeIndex] = newNode;
					keys[newNodeIndex] = nodeToRootPos(newNodeIndex, newNode.getMaxKey());
				} else {
					// Past the maximum the covering node is the last one; a new single-element
					// node is appended, and count is committed only after its slot is filled.
					if (newNodeIndex != count)
						throw new IllegalStateException();
					int tmpCount = shiftNoCountModification(newNodeIndex, 1);
					newNode.addValue(rootToNodePos(newNodeIndex, pos), element);
					values[newNodeIndex] = newNode;
					keys[newNodeIndex] = nodeToRootPos(newNodeIndex, newNode.getMaxKey());
					count = tmpCount;
				}
			} else {
				child.set(childPos, element);
				// Only the last node can take a position beyond its root key, which then becomes
				// pos.
				if (pos > keys[nodeIndex]) {
					Assert.assertEquals(count - 1, nodeIndex);
					keys[nodeIndex] = pos;
				}
			}
		}
	}

	public Root<T> root;

	/**
	 * Bumped by deletions and by writes before the last position.
	 */
	public int changeCount = 0; // Tracks changes to insert/delete calls

	public ElementsTree() {
		root = new Root<T>();
		changeCount = 0;
	}

	/*
	 * Deletes the range from start to end position and shifts the following positions back.
	 */
	@Override
	public void deletePositions(int start, int end) {
		Preconditions.checkArgument(start >= 0, "start");
		Preconditions.checkArgument(end >= start, "end");
		// Bumped before deleteRange runs, so a deletion that throws midway still invalidates open
		// iterators.
		changeCount++;
		root.deleteRange(start, end, true);
	}

	@Override
	public int getExactPositionOfElement(@Nonnegative int pos) {
		Preconditions.checkArgument(pos >= 0, "position");
		// Yields the absolute position of the first element at or after pos, or -1 when pos is
		// past the last element.
		int rootIndex = root.keyToIndex(pos);
		if (rootIndex < root.getSize()) {
			Node<T> nodeObj = root.indexToValue(rootIndex);
			int nodeInd = nodeObj.keyToIndex(root.rootToNodePos(rootIndex, pos));
			// A node's root key is its last position, so the node found always has an element at
			// or past pos.
			Preconditions.checkElementIndex(nodeInd, nodeObj.getSize());
			return root.nodeToRootPos(rootIndex, nodeObj.indexToKey(nodeInd));
		}
		return -1;
	}

	@Override
	public IElementsTreeIterator<T> getIterator(int providedPosition) {
		Preconditions.checkArgument(providedPosition >= 0);
		return new Iterator(providedPosition);
	}

	/**
	 * Cursor made of a node index and the index, in that node, of the element next() returns;
	 * currentNodeIndex equal to the root size is the end.
	 */
	public class Iterator implements IElementsTreeIterator<T> {
		public int changeCount;
		public int currentNodeIndex, nextElementIndex;

		// Positions the iterator at providedPosition, if there is an element at or after providedPosition, and note
		// positions iterator at providedPosition. So if next() is called next returns an element at providedPosition
		// only if there is a one.
		public Iterator(int providedPosition) {
			super();
			// Snapshot; any later deletion or write before the last position makes every call
			// throw ConcurrentModificationException.
			this.changeCount = ElementsTree.this.changeCount;
			currentNodeIndex = root.keyToIndex(providedPosition);
			// A position past every element leaves the cursor at the end, so hasNext is false.
			if (currentNodeIndex < root.getSize()) {
				Node<T> currentNode = root.indexToValue(currentNodeIndex);
				nextElementIndex = currentNode.keyToIndex(root.rootToNodePos(currentNodeIndex, providedPosition));
				Preconditions.checkElementIndex(nextElementIndex, currentNode.getSize());
			}
		}

		public final void checkValidity() {
			if (changeCount != ElementsTree.this.changeCount)
				throw new ConcurrentModificationException();
		}

		// If there is no next element throws a NoSuchElementException, regardless of where the iterator is currently
		// positioned.
		@Override
		public int getNextElementPosition() {
			checkValidity();
			if (currentNodeIndex >= root.getSize())
				throw new NoSuchElementException();
			int nodePos = root.indexToValue(currentNodeIndex).indexToKey(nextElementIndex);
			return root.nodeToRootPos(currentNodeIndex, nodePos);
		}

		@Override
		public boolean hasNext() {
			checkValidity();
			return currentNodeIndex < root.getSize();
		}

		@Override
		public boolean hasPrevious() {
			checkValidity();
			// Something precedes the cursor if it is inside a node, or if it is past the first
			// node and the tree holds elements.
			return nextElementIndex > 0 || currentNodeIndex > 0 && root.indexToValue(0).getSize() > 0;
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(T arg0) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void set(T arg0) {
			throw new UnsupportedOperationException();
		}

		@Override
		public T next() {
			checkValidity();
			Preconditions.checkElementIndex(currentNodeIndex,root.getSize());

			Node<T> currentNode = root.indexToValue(currentNodeIndex);

			T element = currentNode.indexToValue(nextElementIndex);
			nextElementIndex++;
			// Stepping to the next node's first element at once keeps currentNodeIndex equal to
			// the size as the only end state.
			if (nextElementIndex == currentNode.getSize()) {
				currentNodeIndex++;
				nextElementIndex = 0;
			}
			return element;
		}

		@Override
		public T previous() {
			checkValidity();
			// Steps back within the node; otherwise moves to the last element of the previous
			// node.
			if (nextElementIndex > 0) {
				nextElementIndex--;
				return root.indexToValue(currentNodeIndex).indexToValue(nextElementIndex);
			}
            if (currentNodeIndex <= 0)
                throw new NoSuchElementException();
            currentNodeIndex--;
            Node<T> node = root.indexToValue(currentNodeIndex);
            if (node.getSize() <= 0)
                throw new IllegalStateException("Empty node found!");
            nextElementIndex = node.getSize() - 1;
            return node.indexToValue(nextElementIndex);
		}
	};

	@Override
	public int getNumElements(int startPosition, int endPosition) {
		Preconditions.checkArgument(startPosition >= 0, "start");
		Preconditions.checkArgument(endPosition >= startPosition, "end");
		int startRootIndex = root.keyToIndex(startPosition);
		if (startRootIndex < root.getSize()) {
			Node<T> startNode = Preconditions.checkNotNull(root.indexToValue(startRootIndex));
			int endRootIndex = root.keyToIndex(endPosition);
			if (endRootIndex != startRootIndex) {
				Node<T> endNode;

				int numElements = startNode.getSize()
						- startNode.keyToIndex(root.rootToNodePos(startRootIndex, startPosition));
				for (int i = startRootIndex + 1; i < endRootIndex; i++) {
					numElements += root.indexToValue(i).getSize();
				}
				if (endRootIndex < root.getSize()) {
					endNode = Preconditions.checkNotNull(root.indexToValue(endRootIndex));
					numElements += endNode.keyToIndex(root.rootToNodePos(endRootIndex, endPosition));
				}
				return numElements;
			} else {
				return startNode.keyToIndex(root.rootToNodePos(startRootIndex, endPosition)) - startNode.keyToIndex(root.rootToNodePos(startRootIndex, startPosition));
			}
		} else
			return 0;
	}

    @Override
    public int getPreviousElementPosition(@Nonnegative int pos) {
        Preconditions.checkArgument(pos >= 0, "position");
        int rootIndex = this.root.keyToIndex(pos);
        if (rootIndex < this.root.getSize()) {
            Node<T> nodeObj = this.root.indexToValue(rootIndex);
            int nodeInd = nodeObj.keyToIndex(this.root.rootToNodePos(rootIndex, pos));
            Preconditions.checkElementIndex(nodeInd, nodeObj.getSize());
            if (nodeInd > 0) {
                int contentKey = nodeObj.indexToKey(nodeInd - 1);
                return this.root.nodeToRootPos(rootIndex, contentKey);
            }
        }
        // The size check keeps a cleared first node, keyed Integer.MIN_VALUE, from being returned.
        if (rootIndex > 0 && this.root.indexToValue(rootIndex - 1).getSize() > 0) {
            return this.root.indexToKey(rootIndex - 1);
        }
        return -1;
    }

	@Override
	public boolean isEmpty() {
		// deleteRange keeps a cleared first node rather than dropping it, so an empty tree is one
		// whose first node has no elements.
		return root.indexToValue(0).getSize() == 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Layout as writeExternal writes it: node count, then for each node its root key, element
		// count and key/object pairs. Capacities are capped by the granularity so a large count
		// from the stream does not preallocate; appendValue grows the arrays as data arrives.
		int rootSize = in.readInt();
		if (rootSize < 0)
			throw new InvalidObjectException("Invalid root size: " + rootSize);
		root = new Root<T>(Math.min(rootSize, ROOT_GRANULARITY));
		for (int i = 0; i < rootSize; i++) {
			int rootKey = in.readInt();
			int contentSize = in.readInt();
			if (contentSize < 0)
				throw new InvalidObjectException("Invalid node size: " + contentSize);
			Node<T> node = new Node<T>(Math.min(contentSize, NODE_GRANULARITY));
			for (int j = 0; j < contentSize; j++) {
				appendValue(node, in.readInt(), (T) in.readObject());
			}
			appendValue(root, rootKey, node);
		}
	}

	/**
	 * Appends after the last slot and grows the arrays through shift, unlike
	 * SortedVector.addValue; keys are stored in stream order without a search.
	 */
	private static <V extends Serializable> void appendValue(SortedVector<V> vector, int key, V value) {
		int index = vector.getSize();
		vector.shift(index, 1);
		vector.keys[index] = key;
		vector.values[index] = value;
	}

	@Override
	public void removeElements(int startPosition, int endPosition) {
		Preconditions.checkArgument(startPosition >= 0, "start");
		Preconditions.checkArgument(endPosition >= startPosition, "end");
		// Same range as deletePositions, but positions after it keep their values, leaving a gap.
		changeCount++;
		root.deleteRange(startPosition, endPosition, false);
	}

	@Override
	public void shiftRight(int pos, int shiftArg) {
		Preconditions.checkArgument(pos >= 0, "position");
		Preconditions.checkArgument(shiftArg >= 0, "count");
		// Adds shiftArg to every position at or after pos: the tail of the covering node and the
		// root keys from that node on, while later nodes' relative keys stay. Nothing happens when
		// pos is past the last element, and changeCount is not bumped.
		int rootIndex = root.keyToIndex(pos);

		if (rootIndex < root.getSize()) {
			Node<T> nodeObj = Preconditions.checkNotNull(root.indexToValue(rootIndex));
			int contentIndex = nodeObj.keyToIndex(root.rootToNodePos(rootIndex, pos));
			Preconditions.checkElementIndex(contentIndex, nodeObj.getSize());
			nodeObj.incrementKeys(contentIndex, shiftArg);
			root.incrementKeys(rootIndex, shiftArg);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();
		// One line per node listing its stored keys, which after the first node are relative to
		// the previous root key.
		for (int i = 0; i < root.count; i++) {
			Node<T> node = (Node<T>) root.values[i];
			if (node != null) {
				ret.append('{');
				for (int j = 0; j < node.count; j++) {
					if (j != 0)
						ret.append(',');
					ret.append('[').append(node.keys[j]).append(']');
				}
				ret.append('}');
				ret.append('\n');
			} else
				break;
		}
		return ret.toString();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		int rootSize = root.getSize();
		out.writeInt(rootSize);
		for (int i = 0; i < rootSize; i++) {
			out.writeInt((int) root.indexToKey(i));
			Node<T> node = (Node<T>) root.indexToValue(i);
			int contentSize = node.getSize();
			out.writeInt(contentSize);
			for (int j = 0; j < contentSize; j++) {
				out.writeInt(node.indexToKey(j));
				out.writeObject(node.indexToValue(j));
			}
		}
	}

	@Override
	@Nullable
	public T getElementAtPosition(@Nonnegative int pos) {
		Preconditions.checkArgument(pos >= 0, "position");
		// Returns what keyToValue finds in the node covering pos, or null when pos is past the
		// last element.
		int rootIndex = root.keyToIndex(pos);
		if (rootIndex < root.getSize()) {
			Node<T> nodeObj = root.indexToValue(rootIndex);
			return nodeObj.keyToValue(root.rootToNodePos(rootIndex, pos));
		}
		return null;
	}

	@Override
	public void setElementAtPosition(@Nonnull T element, @Nonnegative int pos) {
		Preconditions.checkNotNull(element);
		Preconditions.checkArgument(pos >= 0, "position");
		// Writes at or past the last position leave changeCount alone, so iterators opened earlier
		// stay usable after appends.
		if (pos < root.getMaxKey())
			changeCount++;
		root.setElement(element, pos);
	}
}
