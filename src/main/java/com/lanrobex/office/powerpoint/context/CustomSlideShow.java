/*
 * Holds a named, ordered list of slide IDs, iterated in insertion order with duplicates kept as
 * added.
 */
package com.lanrobex.office.powerpoint.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomSlideShow implements Iterable<Integer> {
	public String name;
	public List<Integer> slides;

	public CustomSlideShow(String name) {
		this.name = name;
		slides = new ArrayList<Integer>();
	}

	public void addSlide(Integer slideID) {
		slides.add(slideID);
	}

	/**
	 * Appends every ID after the existing ones, in the given list's order.
	 */
	public void addSlideS(List<Integer> slideIDs) {
		slides.addAll(slideIDs);
	}

	public String getName() {
		return name;
	}

	@Override
	public Iterator<Integer> iterator() {
		return slides.iterator();
	}

	public void setName(String name) {
		this.name = name;
	}

}
