/*
 * Holds a preset geometry name together with an optional map of named adjust values.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Map;

import javax.annotation.CheckForNull;

public class PresetGeometryProperty implements Property {

	public static final long serialVersionUID = -1358700210421241300L;
		public String name;
		public Map<String, Double> adjusts;

		public PresetGeometryProperty(String name) {
			this.name = name;
		}

		public PresetGeometryProperty(String name, Map<String, Double> adjusts) {
			this.name = name;
			this.adjusts = adjusts;
		}

		/**
		 * Equality looks only at name, so two instances with the same name but different adjusts
		 * compare equal.
		 */
		@Override
		public boolean equals(Property value) {
			if (PresetGeometryProperty.class.isInstance(value)) {
				PresetGeometryProperty val = (PresetGeometryProperty) value;
				return name.equals(val.name);
			} else {
				return false;
			}
		}

		/**
		 * Returns null when the one-argument constructor was used.
		 */
		@CheckForNull
		public Map<String, Double> getAdjusts() {
			return adjusts;
		}

		public String getName() {
			return name;
		}

	}
