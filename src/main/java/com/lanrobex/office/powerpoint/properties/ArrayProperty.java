/*
 * Wraps a non-null list of elements as a Property, compares two arrays element by element in
 * order, and hands out a shallow copy of the list.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Preconditions;

public class ArrayProperty<T extends IArrayPropertyElement> implements
        Property {

    public static final long serialVersionUID = 7099267587748802728L;

    public List<T> elements;

    public ArrayProperty(List<T> elements) {
        this.elements = Preconditions.checkNotNull(elements);
    }

    @Override
    public boolean equals(Property otherProperty) {
        if (otherProperty instanceof ArrayProperty<?>) {
            ArrayProperty<?> array = (ArrayProperty<?>) otherProperty;
            // Sizes must match first so the paired iterator never runs past the other list; the
            // first unequal pair returns false, and two empty lists are equal.
            if (elements.size() == array.size()) {
                Iterator<?> it = array.elements.iterator();
                for (T element : elements) {
                    if (element.equals((IArrayPropertyElement) it.next())) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * The new list holds the same element references, so adding to or removing from the copy
     * leaves this property's list unchanged.
     */
    public List<T> getArrayCopy() {
        List<T> c = new ArrayList<T>();
        for (T t : elements) {
            c.add(t);
        }
        return c;
    }

    public T getElement(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }

}
