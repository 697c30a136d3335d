/*
 * Font attribute set, kept in the inherited sparse array, that accepts only the IDs 1701–1713,
 * each with one allowed property class. The static block builds the ID-to-class table that
 * isValidProperty consults on every setProperty call. AUTO_FONT is a follow-text variant.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class FontProperties extends HashMapElementProperties implements FollowTextProperty {

	
	public static final long serialVersionUID = 1289161048118342378L;
	
	public static final int TypefaceTypeface = 1701;
	public static final int Charset = 1702;
	public static final int Panose = 1703;
	public static final int Pitch = 1704;
	public static final int Family = 1705;
	public static final int FontSignature = 1706;
	public static final int AlternativeName = 1707;
	public static final int IsTrueType = 1708;
	public static final int IsRasterType = 1709;
	public static final int IsDeviceType = 1710;
	public static final int IsEmbedSubsetted = 1711;
	public static final int IsNoFontSubstitution = 1712;
	public static final int Script = 1713;
	
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	
	static{
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		{
			PropertyNames.getInstance().addFromClass(FontProperties.class, 1700);
			
			ValidPropertyTypes.append(TypefaceTypeface, StringProperty.class);
			ValidPropertyTypes.append(Charset, IntProperty.class);
			ValidPropertyTypes.append(Panose, PanoseProperty.class);
			// Pitch accepts any EnumProperty, whatever enum it wraps, because the check is against
			// the raw class.
			ValidPropertyTypes.append(Pitch, EnumProperty.class);
			ValidPropertyTypes.append(Family, IntProperty.class);
			ValidPropertyTypes.append(FontSignature, FontSignatureProperty.class);
			ValidPropertyTypes.append(AlternativeName, StringProperty.class);
			ValidPropertyTypes.append(IsTrueType, BooleanProperty.class);
			ValidPropertyTypes.append(IsRasterType, BooleanProperty.class);
			ValidPropertyTypes.append(IsDeviceType, BooleanProperty.class);
			ValidPropertyTypes.append(IsEmbedSubsetted, BooleanProperty.class);
			ValidPropertyTypes.append(IsNoFontSubstitution, BooleanProperty.class);
			ValidPropertyTypes.append(Script, StringProperty.class);
		}
	}
	
	
	/**
	 * Returns false for unknown IDs, for values of the wrong class, and for every value on a
	 * follow-text instance. Example: setProperty(Charset, a StringProperty) fails this check, so
	 * setProperty throws IllegalArgumentException.
	 */
	@Override
	public boolean isValidProperty(int id, Property val) {
		Class<? extends Property> cls = ValidPropertyTypes.get(id);
		return (!isFollowText() && cls != null && cls.isInstance(val));
	}

	
	/**
	 * Because isFollowText is true here, isValidProperty is always false. So setProperty on
	 * AUTO_FONT throws for any value except Property.NULL.
	 */
	public static final FontProperties AUTO_FONT = new FontProperties(){public static final long serialVersionUID = -1L;

	@Override
	public boolean isFollowText() {
		return true;
	}};
	
	@Override
	public boolean isFollowText() {
		return false;
	}

}
