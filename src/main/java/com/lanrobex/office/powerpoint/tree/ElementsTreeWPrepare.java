/*
 * Extends ElementsTree so that each non-null element fetched by position is first handed to an
 * ElementPreparator callback. The callback is written right after the inherited tree state and
 * read back in that same order.
 */
package com.lanrobex.office.powerpoint.tree;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public  class ElementsTreeWPrepare<T extends Serializable>  extends ElementsTree<T>{

	public static interface ElementPreparator<T> {
		void prepareElement(T e);
	}

	public ElementPreparator<T> preparator;
	
	/**
	 * Leaves preparator null, so it must be assigned before any non-null element is fetched
	 * through getElementAtPosition.
	 */
	public ElementsTreeWPrepare(){
		
	}
	
	public ElementsTreeWPrepare(ElementPreparator<T> prepare){
		super();
		
		this.preparator=prepare;
	}

	@Override
	public T getElementAtPosition(int position) {
		T t=super.getElementAtPosition(position);
		if(t!=null)
		this.preparator.prepareElement(t);
		return t;
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		this.preparator = (ElementPreparator) input.readObject();
		
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(this.preparator);
		
	}
	
}
