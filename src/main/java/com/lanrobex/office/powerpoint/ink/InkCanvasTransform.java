/*
 * Holds a canvas transform: an id, an invertible flag and a list of mappings that starts empty
 * with room for two.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InkCanvasTransform {
	public String id;
	public boolean invertible;
	public List<InkMapping> mappings;

	public InkCanvasTransform(String id, boolean invertible) {
		this.mappings = new ArrayList<InkMapping>(2);
		this.id = id;
		this.invertible = invertible;
	}

	public String ID() {
		return id;
	}
	
	public void Invertible(boolean invertible) {
		this.invertible = invertible;
	}
	
	public boolean IsInvertible() {
		return this.invertible;
	}
	
	public List<InkMapping> Mappings() {
		return this.mappings;
	}
	
	/** 添加映射，已有相同ID的映射时忽略 */
	public void addMapping(InkMapping mapping) {
		// Scans every held mapping and compares ids with Objects.equals, so two null ids also
		// count as a match; e.g. with m1 already held, adding another m1 leaves the list
		// unchanged, while m2 is appended.
		boolean result = false;
		for (InkMapping v : this.mappings) {
			if (Objects.equals(v.ID(), mapping.ID())) {
				result = true;
				break;
			}
		}
		if (!result) {
			this.mappings.add(mapping);
		}
	}

	public void ID(String id) {
		this.id = id;
	}
	
	public void Mappings(List<InkMapping> mappings) {
		this.mappings = mappings;
	}
}
