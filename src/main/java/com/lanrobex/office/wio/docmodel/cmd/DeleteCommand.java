package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Undo command for deleting elements from elements tree.
 * 
 * @param <T>
 */
abstract public class DeleteCommand<T extends Serializable> implements Serializable {
	public static final long serialVersionUID = -7501719056462622754L;
	public ArrayList<T> restoreObjects = new ArrayList<T>();
	/**
	 * Kept parallel to restoreObjects: entry i is restored at restorePositions entry i.
	 */
	public IntArrayList restorePositions = new IntArrayList();
	public int _start, _length;

	public DeleteCommand(int start, int length) {
		_start = start;
		_length = length;
	}

	/**
	 * When undoing deleting for text we should put previous elements to list.
	 * Previous elements is element at the removing position. When undo is executed, 
	 * corresponding element is inserted to the position.
	 * @param restoreObj object which will put to position
	 * @param position which will be restore old object
	 */
	public void addElementInfo(T restoreObj, int position) {
		restoreObjects.add(restoreObj);
		restorePositions.add(position);
	}

	/**
	 * Changes only the range. Recorded elements and positions are kept.
	 */
	public void changeStartAndLength(int start, int length){
		_start = start;
		_length = length;
	}
	
	/**
	 * Clear all datas about restored elements
	 */
	public void clear() {
		restoreObjects.clear();
		restorePositions.clear();
	}

	/**
	 * Redo from elements tree.
	 * 
	 * @param tree
	 *            tree to affect.
	 */
	public void redo(IElementsTree<T> tree) {
		// The end is exclusive, e.g. start 5 and length 3 delete positions 5 to 7.
		tree.deletePositions(_start, _start+_length);
	}

	/**
	 * Undo from elements tree.
	 * 
	 * @param tree
	 *            tree to affect.
	 */
	public void undo(IElementsTree<T> tree) {
		// The gap is reopened before restoring, because the recorded positions refer to the
		// reopened range.
		tree.shiftRight(_start, _length);
		int size = restoreObjects.size();
		for (int i = 0 ; i < size ; i ++) {
			tree.setElementAtPosition(restoreObjects.get(i), restorePositions.get(i));
		}
	}
}
