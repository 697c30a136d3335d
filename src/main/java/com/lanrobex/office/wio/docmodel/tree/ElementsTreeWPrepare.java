/*
 * Extends the element tree so each non-null element read through getElementAtPosition goes to a
 * preparator before it is returned; iterators return elements without that step. The preparator is
 * written after the tree data and read back in the same order.
 */
package com.lanrobex.office.wio.docmodel.tree;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * ElementsTree that hands every element returned by getElementAtPosition to an ElementPreparator first. The
 * preparator is serialized together with the tree.
 */
public class ElementsTreeWPrepare<T extends Serializable> extends ElementsTree<T>{

	public interface ElementPreparator<T> {
		void prepareElement(T element);
	}

	public ElementPreparator<T> preparator;
	
	/**
	 * Leaves preparator null until one is read in by readExternal.
	 */
	public ElementsTreeWPrepare() {
		super();
	}

	public ElementsTreeWPrepare(ElementPreparator<T> preparator) {
		super();
		this.preparator = preparator;
	}

	@Override
	public T getElementAtPosition(int pos) {
		T element = super.getElementAtPosition(pos);
		if(element!=null)
			preparator.prepareElement(element);
		return element;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		preparator = (ElementPreparator<T>)in.readObject();
	};
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(preparator);
	}
	
}
