package com.lanrobex.office.powerpoint.view.screenbox;

public abstract class BaseBox {
	
	public static final int ROWBOX = 0;
	public static final int GENERALBOX = 1;
	public static final int TABLEBOX = 2;
	public static final int TABLE_CELLBOX = 3;
	
	abstract public void clear();
	
	abstract public int Width();
	
	abstract public int Height();
	
	abstract public int Length();
	
	abstract public int Type();
	
	abstract public BaseBoxIterator GetChild(int textOffset);
	
	abstract public BaseBoxIterator GetChild(int x, int y);
	
	abstract public void checkOk();

	/**
	 * Frees every child reached from offset 0, if any (a box whose GetChild(0) returns null is a
	 * leaf), and then clears the box itself.
	 */
	final public void free(){
		BaseBoxIterator it = this.GetChild(0);
		if(it != null){
			while(it.hasNext()){
				BaseBox box = it.next();
				box.free();
			}
		}
		this.clear();
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + ": [length = " + Length() + "]";
	}
}
