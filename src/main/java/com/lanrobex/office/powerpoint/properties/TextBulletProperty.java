/*
 * Models the bullet of a text paragraph as one of four variants nested in an abstract base: no
 * bullet, picture bullet, automatic numbering, or a single character. Callers build them through
 * the static create methods or the shared NoneBullet instance, and compare them with
 * equals(Property), whose rule differs for each variant.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

public abstract class TextBulletProperty implements Property {
	public static class NoneBullet extends TextBulletProperty {
		public static final long serialVersionUID = 4496814778032560556L;

		/**
		 * Shared instance; because equals checks identity, a NoneBullet only matches another if
		 * both are this object.
		 */
		public static final NoneBullet instance = new NoneBullet();

		public static NoneBullet getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property p) {
			return this == p;
		}

	}

	public static class BlipBullet extends TextBulletProperty {
		public static final long serialVersionUID = 8270402266019906475L;

		/**
		 * Returns false for every argument, including this same object, so a BlipBullet never
		 * compares equal to anything.
		 */
		@Override
		public boolean equals(Property p) {
			return false;
		}

	}

	public static class AutoNumberBullet extends TextBulletProperty {
		public static final long serialVersionUID = -8606811926415310573L;
		public TextBulletNumberType type;
		public int startNumber;

		public AutoNumberBullet(TextBulletNumberType type, int startNumber) {
			this.type = type;
			this.startNumber = startNumber;
		}

		public static AutoNumberBullet create(TextBulletNumberType type,
				int startNumber) {
			return new AutoNumberBullet(type, startNumber);
		}

		/**
		 * When no start is given, numbering starts at 1.
		 */
		public static AutoNumberBullet create(TextBulletNumberType type) {
			return new AutoNumberBullet(type, 1);
		}

		/**
		 * Equal only to another AutoNumberBullet with the same type object and the same start
		 * number.
		 */
		@Override
		public boolean equals(Property p) {
			if (p instanceof AutoNumberBullet) {
				AutoNumberBullet otherAutoNumberBullet = (AutoNumberBullet) p;
				if (otherAutoNumberBullet.type == type
						&& otherAutoNumberBullet.startNumber == startNumber) {
					return true;
				}
			}
			return false;
		}

		public int getStartNumber() {
			return startNumber;
		}

		public TextBulletNumberType getType() {
			return type;
		}

	}

	public static class CharBullet extends TextBulletProperty {

		public static final long serialVersionUID = -2922617350133943919L;
		public char bulletText;

		public CharBullet(char bulletText) {
			this.bulletText = bulletText;
		}

		public static CharBullet create(char bulletText) {
			return new CharBullet(bulletText);
		}

		/**
		 * Keeps only the first character: "ab" gives 'a', and an empty string gives a space; the
		 * argument must be non-null.
		 */
		public static CharBullet create(String bulletText) {
			return new CharBullet(bulletText.isEmpty() ? ' ' : bulletText.charAt(0));
		}

		@Override
		public boolean equals(Property p) {
			return p instanceof CharBullet && ((CharBullet) p).bulletText == bulletText;
		}

		public char getBulletText() {
			return bulletText;
		}

	}

	public static final long serialVersionUID = -5561824651781333247L;

}
