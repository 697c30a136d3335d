/*
 * Models how a drawing shape is filled: an abstract base holds an optional opacity and rotate
 * flag, and nested variants cover no fill, a solid colour, an image fill that either tiles or
 * stretches, a group fill pairing an image with a back fill, a fill referenced by a string id, a
 * pattern fill keyed by an int id or a PresetPattern, and linear and path gradients. Each variant
 * compares by value through equals(Property), calling the base equals first, and deep-copies
 * through clone by cloning each non-null part. Gradients are assembled by a generic Builder whose
 * build() copies the shared fields into the instance made by createFill(); subclass builders then
 * add their own fields. AUTO_FILL and NoFill.instance are shared singletons, and AUTO_FILL is the
 * one variant whose isFollowText returns true.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import android.util.Log;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/*
 * Fill Properties
 */
public abstract class FillProperty extends Property implements
		FollowTextProperty {

	public static final long serialVersionUID = 45891089899633244L;

	/**
	 * Shared fill that follows the text it belongs to; it overrides isFollowText to return true,
	 * and its equals adds that flag to the base opacity and rotate check.
	 */
	public static final FillProperty AUTO_FILL = new FillProperty() {
		public static final long serialVersionUID = 7064672003430261708L;
	

		// Example: AUTO_FILL.equals(NoFill.instance) passes the base check because both have null
		// opacity and rotate, then fails because NoFill reports false for isFollowText while
		// AUTO_FILL reports true.
		public boolean equals(Property property) {
			if (property instanceof FillProperty) {
				FillProperty toCheck = (FillProperty) property;
				return super.equals(property)
						&& toCheck.isFollowText() == this.isFollowText();
			}
			return false;
		}

		public String toString() {
			return "AUTO_FILL: [" + super.toString() + ", isFollowText="
					+ isFollowText() + "]";
		}

		// A new instance of this class: only fillOpacity and isRotate are carried over, and each is
		// cloned when present.
		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			FillProperty clone;
			try {
				// getClass() is the anonymous subclass, so the copy keeps isFollowText true but is
				// a new object: an identity test against AUTO_FILL fails for a clone. Any
				// reflective failure is rethrown as CloneNotSupportedException carrying the
				// cause's text.
				clone = getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new CloneNotSupportedException(e.toString());
			}
			if (this.isRotate != null) {
				clone.setRotate(this.isRotate.clone());
			}
			if (this.fillOpacity != null) {
				clone.setFillOpacity(this.fillOpacity.clone());
			}
			return clone;
		}

		@Override
		public boolean isFollowText() {
			return true;
		}

	};

	/**
	 * Null means the opacity is unset; the gradient Builder writes this field and isRotate
	 * directly rather than through the setters.
	 */
	public PercentageProperty fillOpacity;
	public BooleanProperty isRotate;

	public FillProperty() {
		super();
	}

	/**
	 * Leaves isRotate unset; variants that need it call setRotate after construction.
	 */
	public FillProperty(PercentageProperty fillOpacity) {
		super();
		this.fillOpacity = fillOpacity;
	}

	/**
	 * fillOpacity and isRotate may be unset (null): two unset fields are equal, and an unset field
	 * never equals a set one. NoFill replaces this with an identity check.
	 */
	public boolean equals(Property property) {
		if (property instanceof FillProperty) {
			FillProperty property2 = (FillProperty) property;
			return Property.equal(this.fillOpacity, property2.fillOpacity)
					&& Property.equal(this.isRotate, property2.isRotate);
		} else {
			return false;
		}
	}

	public PercentageProperty getFillOpacity() {
		return fillOpacity;
	}

	public BooleanProperty isRotate() {
		return isRotate;
	}

	public void setFillOpacity(PercentageProperty fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public void setRotate(BooleanProperty isRotate) {
		this.isRotate = isRotate;
	}

	/**
	 * Returns a bare fragment with no brackets so that each variant can wrap it inside its own
	 * "Name: [...]" text.
	 */
	@Override
	public String toString() {
		return "fillOpacity=" + fillOpacity + ", isRotate=" + isRotate;
	}

	/**
	 * Each variant must return a deep copy of its own type; the narrowed return type lets callers
	 * skip a cast.
	 */
	@Override
	public abstract FillProperty clone() throws CloneNotSupportedException;

	/**
	 * Default for every variant; only AUTO_FILL overrides it.
	 */
	public boolean isFollowText() {
		return false;
	}

	/**
	 * Stands for an absent fill; the shared instance is meant to be the only value compared
	 * against.
	 */
	public static class NoFill extends FillProperty {
		public static final long serialVersionUID = -6498522908687478180L;
		public static final NoFill instance = new NoFill();

		public static final NoFill getInstance() {
			return instance;
		};

		@Override
		public boolean equals(Property property) {
			// Identity, not field values, decides equality, so a NoFill built with its public
			// constructor never equals instance.
			return this == property;
		}

		public String toString() {
			return "NoFill";
		}

		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			// Returns the shared instance rather than a copy, so the identity-based equals still
			// holds between an original and its clone.
			return getInstance();
		}

	}

	public static final class SolidFill extends FillProperty {
		public static final long serialVersionUID = 7300152194034158537L;
		/**
		 * The single colour painted over the whole area.
		 */
		public ColorPropertyExt fillColor;

		public SolidFill(ColorPropertyExt fillColor) {
			super();
			this.fillColor = fillColor;
		}

		public SolidFill(ColorPropertyExt fillColor,
				PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.fillColor = fillColor;
		}

		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof SolidFill) {
				// The base fields are compared first; the colour is then checked by calling equals
				// on the other fill's colour.
				return super.equals(property)
						&& ((SolidFill) property).fillColor.equals(fillColor);
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "SolidFill: [" + super.toString() + ", fillColor="
					+ fillColor + "]";
		}

		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			FillProperty clone = null;
			// The copy is built only from a set colour; opacity and rotate are cloned separately
			// because the one-argument constructor takes neither.
			if (this.fillColor != null) {
				clone = new SolidFill(this.fillColor.clone());

				if (this.fillOpacity != null) {
					clone.setFillOpacity(this.fillOpacity.clone());
				}

				if (this.isRotate != null) {
					clone.setRotate(this.isRotate.clone());
				}
			}
			return clone;
		}
	}

	/**
	 * Image fill that refers to an image through an int id and crops it with srcRect. The
	 * constructor chosen fixes the mode: the first sets tile and leaves stretch null, and the
	 * second does the reverse; toString labels them Texture and Picture.
	 */
	public static final class BlipFill extends FillProperty {
		public static final long serialVersionUID = 5828275895993875318L;

		public ColorPropertyExt fillColor;

		public IntProperty ID;

		public PercentageBoundProperty srcRect;
		public PercentageBoundProperty stretch;
		public TileProperty tile;

		public BlipFill(@Nonnull IntProperty ID,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull TileProperty tile, PercentageProperty fillOpacity,
				ColorPropertyExt fillColor) {
			super(fillOpacity);
			this.ID = ID;
			this.srcRect = srcRect;
			this.tile = tile;
			this.fillColor = fillColor;
		}

		public BlipFill(@Nonnull IntProperty ID,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch,
				PercentageProperty fillOpacity, ColorPropertyExt fillColor) {
			super(fillOpacity);
			this.ID = ID;
			this.srcRect = srcRect;
			this.stretch = stretch;
			this.fillColor = fillColor;
		}

		public PercentageBoundProperty getSrcRect() {
			return srcRect;
		}

		public PercentageBoundProperty getStrech() {
			return stretch;
		}

		public TileProperty getTile() {
			return tile;
		}

		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		public IntProperty getBlipRef() {
			return ID;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof BlipFill) {
				BlipFill property2 = (BlipFill) property;
				// The mode is read from the other fill. Example: if this one tiles and the other
				// stretches, the other has no tile, so the stretch branch compares this null
				// stretch with a set one and fails. If the other has neither tile nor stretch, the
				// method falls through to false.
				if (property2.tile != null) {
					return (super.equals(property) && ID.equals(property2.ID)
							&& srcRect.equals(property2.srcRect)
							&& Property.equal(tile, property2.tile) && fillColor
								.equals(property2.fillColor));
				} else if (property2.stretch != null) {
					return (super.equals(property) && ID.equals(property2.ID)
							&& srcRect.equals(property2.srcRect)
							&& Property.equal(stretch, property2.stretch) && fillColor
								.equals(property2.fillColor));
				}
			}
			return false;
		}

		@Override
		public String toString() {
			// Yields an empty string when neither tile nor stretch is set.
			StringBuilder sb = new StringBuilder();
			if (tile != null) {
				sb.append("Texture: [");
				sb.append(super.toString() + ", ");
				sb.append("ID=" + ID + ", ");
				sb.append("srcRect=" + srcRect + ", ");
				sb.append("tile=" + tile + ", ");
				sb.append("fillColor=" + fillColor);
				sb.append("]");
			} else if (stretch != null) {
				sb.append("Picture: [");
				sb.append(super.toString() + ", ");
				sb.append("ID=" + ID + ", ");
				sb.append("srcRect=" + srcRect + ", ");
				sb.append("stretch=" + stretch + ", ");
				sb.append("fillColor=" + fillColor);
				sb.append("]");
			}
			return sb.toString();
		}

		@Override
		public BlipFill clone() throws CloneNotSupportedException {
			BlipFill clone = null;
			// The same constructor that made the original is used again, so the copy keeps the
			// same mode; opacity goes through the constructor and rotate is set afterwards.
			if (this.tile != null) {
				clone = new BlipFill(
						this.ID != null ? this.ID.clone() : null,
						this.srcRect != null ? this.srcRect.clone() : null,
						this.tile.clone(),
						this.fillOpacity != null ? this.fillOpacity.clone()
								: null,
						this.fillColor != null ? this.fillColor.clone() : null);

				if (this.isRotate != null) {
					clone.setRotate(this.isRotate.clone());
				}
			} else if (this.stretch != null) {
				clone = new BlipFill(
						this.ID != null ? this.ID.clone() : null,
						this.srcRect != null ? this.srcRect.clone() : null,
						this.stretch.clone(),
						this.fillOpacity != null ? this.fillOpacity.clone()
								: null,
						this.fillColor != null ? this.fillColor.clone() : null);

				if (this.isRotate != null) {
					clone.setRotate(this.isRotate.clone());
				}
			}
			return clone;
		}

	}

	/**
	 * Pairs an image fill with a back fill drawn behind it; the shared instance leaves both parts
	 * null.
	 */
	public static final class GroupFill extends FillProperty {
		public static final long serialVersionUID = -2126305604366046893L;
		public static final GroupFill instance = new GroupFill();
		public BlipFill blipFill;
		public FillProperty backFill;

		public GroupFill() {
			super();
		}

		public GroupFill(BlipFill blipFill, FillProperty backFill) {
			super();
			this.blipFill = blipFill;
			this.backFill = backFill;
		}

		public BlipFill getBlipFill() {
			return blipFill;
		}

		public FillProperty getBackFill() {
			return backFill;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof GroupFill) {
				GroupFill property2 = (GroupFill) property;
				// Each part delegates to its own equals, so the back fill follows its variant's
				// rules; for example, a NoFill back fill matches only the same instance.
				return super.equals(property2)
						&& this.blipFill.equals(property2.blipFill)
						&& this.backFill.equals(property2.backFill);
			} else {
				return false;
			}
		}

		public static final GroupFill getInstance() {
			return instance;
		}

		@Override
		public String toString() {
			String fillToString = "{blipFill=" + blipFill + "}";
			String backToString = "{backFill=" + backFill + "}";
			return "GroupFill: [" + fillToString + backToString + "]";
		}

		@Override
		public GroupFill clone() throws CloneNotSupportedException {
			// Each part is cloned through its own variant, and a null part stays null in the copy.
			BlipFill blip = this.blipFill != null ? this.blipFill.clone()
					: null;
			FillProperty back = this.backFill != null ? this.backFill.clone()
					: null;
			GroupFill clone = new GroupFill(blip, back);
			return clone;
		}
	}

	/**
	 * Fill that points at a definition elsewhere through a string id, with an optional colour.
	 */
	public static final class RefferenceFill extends FillProperty {
		public static final long serialVersionUID = -3146501974254264067L;
		public StringProperty ID;

		public ColorPropertyExt color;

		public RefferenceFill(StringProperty ID) {
			super();
			this.ID = ID;
		}

		public RefferenceFill(StringProperty ID, ColorPropertyExt color) {
			super();
			this.ID = ID;
			this.color = color;
		}

		public ColorPropertyExt getColor() {
			return color;
		}

		/**
		 * Unwraps the StringProperty and returns its raw string value.
		 */
		public String getID() {
			return ID.getValue();
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof RefferenceFill) {
				RefferenceFill refFill = (RefferenceFill) property;
				return super.equals(property) && ID.equals(refFill.ID)
						&& color.equals(refFill.color);
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "RefferenceFill: [" + super.toString() + ", refId=" + ID
					+ ", color=" + color + "]";
		}

		/**
		 * Opacity and rotate are copied through the setters because neither constructor accepts
		 * them.
		 */
		public RefferenceFill clone() throws CloneNotSupportedException {
			RefferenceFill clone = new RefferenceFill(
					this.ID != null ? this.ID.clone() : null,
					this.color != null ? this.color.clone() : null);
			if (this.fillOpacity != null) {
				clone.setFillOpacity(this.fillOpacity.clone());
			}

			if (this.isRotate != null) {
				clone.setRotate(this.isRotate.clone());
			}
			return clone;
		}
	}

	/**
	 * Pattern fill drawn with a foreground and a background colour. The pattern is named either by
	 * patternId or by patternEnum, and each constructor sets exactly one of the two.
	 */
	public static final class PatternFill extends FillProperty {
		public static final long serialVersionUID = -8612423883885976937L;
		public IntProperty patternId;
		public PresetPattern patternEnum;
		public ColorPropertyExt bgColor, fgColor;

		public PatternFill(IntProperty patternId, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor) {
			this.patternId = patternId;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PatternFill(IntProperty patternId, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor, PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.patternId = patternId;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PatternFill(PresetPattern patternEnum, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor) {
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PatternFill(PresetPattern patternEnum, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor, PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public ColorPropertyExt getBgColor() {
			return bgColor;
		}

		public ColorPropertyExt getFgColor() {
			return fgColor;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		public IntProperty getPatternId() {
			return patternId;
		}

		/**
		 * Combines bgColor, fgColor, patternId and patternEnum in that order with the multiplier
		 * 31, and a null field adds 0. The base opacity and rotate fields are not mixed in.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((bgColor == null) ? 0 : bgColor.hashCode());
			result = prime * result
					+ ((fgColor == null) ? 0 : fgColor.hashCode());
			result = prime * result
					+ ((patternId == null) ? 0 : patternId.hashCode());
			result = prime * result
					+ ((patternEnum == null) ? 0 : patternEnum.hashCode());
			return result;
		}

		@Override
		public boolean equals(Property property) {
			// Colours are compared with nulls matching only nulls. For the pattern key, patternId
			// is compared when this fill has one; otherwise patternEnum is compared. Example: two
			// fills with null ids, the same enum and equal colours are equal. When this fill has
			// neither key, the key is not compared.
			if (property instanceof PatternFill
					&& super.equals(property)) {
				PatternFill other = (PatternFill) property;
				if (bgColor == null) {
					if (other.bgColor != null)
						return false;
				} else if (!bgColor.equals(other.bgColor))
					return false;
				if (fgColor == null) {
					if (other.fgColor != null)
						return false;
				} else if (!fgColor.equals(other.fgColor))
					return false;
				if (patternId != null) {
					if (!patternId.equals(other.patternId))
						return false;
				} else if (patternEnum != null) {
					if (!patternEnum.equals(other.patternEnum))
						return false;

				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "PatternFill: [" + super.toString() + ", patternId="
					+ patternId + ", patternEnum=" + patternEnum
					+ ", bgColor=" + bgColor + ", fgColor=" + fgColor + "]";
		}

		@Override
		public PatternFill clone() throws CloneNotSupportedException {
			PatternFill clone = null;
			IntProperty patternId = this.patternId != null ? this.patternId
					.clone() : null;
			// The enum value is reused rather than cloned.
			PresetPattern patternEnum = this.patternEnum == null ? null
					: this.patternEnum;
			ColorPropertyExt bgColor = this.bgColor != null ? this.bgColor
					.clone() : null;
			ColorPropertyExt fgColor = this.fgColor != null ? this.fgColor
					.clone() : null;
			PercentageProperty fillOpacity = this.fillOpacity != null ? this.fillOpacity
					.clone() : null;
			// The id is preferred over the enum, matching the order equals uses, so the copy is
			// keyed the same way as the original.
			if (patternId != null) {
				clone = new PatternFill(patternId, bgColor, fgColor, fillOpacity);
			} else if (patternEnum != null) {
				clone = new PatternFill(patternEnum, bgColor, fgColor,
						fillOpacity);
			}
			
			if (this.isRotate != null) {
				clone.setRotate(this.isRotate.clone());
			}
			return clone;
		}
	}

	/**
	 * Base for gradients. It holds the stop colours and positions, a focus, a tile mode with four
	 * tile insets, and a colour type; subclasses add the geometry of the gradient.
	 */
	public static abstract class GradientFill extends FillProperty {
		public static final long serialVersionUID = -3007997436041283883L;

		public IntProperty focus;

		public EnumProperty<ShaderTileMode> tileMode;
		public PercentageProperty leftTile, topTile, rightTile, bottomTile;
		public EnumProperty<GradientColorType> gradientColorType;
		/**
		 * Parallel to stopPositions: the colour at index i belongs to the position at index i.
		 */
		public List<ColorPropertyExt> stopColors;
		public List<Float> stopPositions;

		public List<ColorPropertyExt> getStopColors() {
			return stopColors;
		}

		public List<Float> getStopPositions() {
			return stopPositions;
		}

		public IntProperty getFocus() {
			return focus;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}

		public PercentageProperty getLeftTile() {
			return leftTile;
		}

		public PercentageProperty getTopTile() {
			return topTile;
		}

		public PercentageProperty getRightTile() {
			return rightTile;
		}

		public PercentageProperty getBottomTile() {
			return bottomTile;
		}

		public EnumProperty<GradientColorType> getGradientColorType() {
			return gradientColorType;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof GradientFill) {
				GradientFill property2 = (GradientFill) property;
				// Stops are compared index by index only when both lists have the same sizes as
				// the other fill's lists, so mismatched sizes leave both flags false.
				boolean stopEquals = false;
				boolean posEquals = false;
				if (stopColors.size() == property2.stopColors.size()
						&& stopPositions.size() == property2.stopPositions
								.size()) {
					stopEquals = true;
					for (int i = 0; i < stopColors.size(); i++) {
						if (!stopColors.get(i).equals(
								property2.stopColors.get(i))) {
							stopEquals = false;
							break;
						}
					}
					posEquals = true;
					for (int i = 0; i < stopPositions.size(); i++) {
						Float position = stopPositions.get(i);
						Float otherPosition = property2.stopPositions.get(i);
						// Float.equals compares bit patterns, so 0.0f and -0.0f differ and NaN
						// matches NaN. Example: positions [0.0, 1.0] against [0.0, 0.5] clear
						// posEquals at index 1.
						if (position == null ? otherPosition != null
								: !position.equals(otherPosition)) {
							posEquals = false;
							break;
						}
					}
				}
				// After the stops, each remaining field is compared by calling equals on this
				// fill's value.
				return super.equals(property2)
						&& (stopEquals)
						&& (posEquals)
						&& this.tileMode.equals(property2.tileMode)

						&& this.leftTile.equals(property2.leftTile)
						&& this.gradientColorType
								.equals(property2.gradientColorType)
						&& this.focus.equals(property2.focus)
						&& this.topTile.equals(property2.topTile)
						&& this.rightTile.equals(property2.rightTile)
						&& this.bottomTile.equals(property2.bottomTile);
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			// Stop lists are printed only when present; the text has no closing bracket so that
			// subclasses can wrap it.
			StringBuilder sb = new StringBuilder();
			if (stopColors != null) {
				sb.append("StopColors: [");
				for (int i = 0; i != stopColors.size(); i++) {
					sb.append(stopColors.get(i).toString());
					if (i != stopColors.size() - 1)
						sb.append(", ");
				}
				sb.append("], ");
			}
			if (stopPositions != null) {
				sb.append("StopPositions: [");
				for (int i = 0; i != stopPositions.size(); i++) {
					sb.append(stopPositions.get(i).toString());
					if (i != stopPositions.size() - 1)
						sb.append(", ");
				}
				sb.append("], ");
			}
			sb.append("gradientColorType=" + gradientColorType + ", ");
			sb.append("focus=" + focus + ", ");
			sb.append("tileMode=" + tileMode + ", ");

			sb.append("leftTile=" + leftTile + ", ");
			sb.append("topTile=" + topTile + ", ");
			sb.append("rightTile=" + rightTile + ", ");
			sb.append("bottomTile=" + bottomTile + ", ");
			sb.append("isRotate=" + isRotate);
			return sb.toString();
		}

		/**
		 * Collects gradient fields before a fill exists; both lists start empty. The base setters
		 * return Builder<T>, so in a chain, subclass setters such as setDegree must come before
		 * them or be called on a variable typed as the subclass builder.
		 */
		public abstract static class Builder<T extends GradientFill> {
			public List<ColorPropertyExt> stopColors = new ArrayList<ColorPropertyExt>();
			public List<Float> stopPositions = new ArrayList<Float>();
			public IntProperty focus;
			public EnumProperty<ShaderTileMode> tileMode;
			public PercentageProperty leftTile, topTile, rightTile,
					bottomTile, fillOpacity;
			public BooleanProperty isRotate;
			public EnumProperty<GradientColorType> gradientColorType;

			public Builder<T> setFocus(IntProperty focus) {
				this.focus = focus;
				return this;
			}

			public Builder<T> setTileMode(EnumProperty<ShaderTileMode> tileMode) {
				this.tileMode = tileMode;
				return this;
			}

			public Builder<T> setLeftTile(PercentageProperty leftTile) {
				this.leftTile = leftTile;
				return this;
			}

			public Builder<T> setTopTile(PercentageProperty topTile) {
				this.topTile = topTile;
				return this;
			}

			public Builder<T> setRightTile(PercentageProperty rightTile) {
				this.rightTile = rightTile;
				return this;
			}

			public Builder<T> setBottomTile(PercentageProperty bottomTile) {
				this.bottomTile = bottomTile;
				return this;
			}

			public Builder<T> setFillOpacity(PercentageProperty fillOpacity) {
				this.fillOpacity = fillOpacity;
				return this;
			}

			public Builder<T> addStopColor(ColorPropertyExt property) {
				stopColors.add(property);
				return this;
			}

			public Builder<T> addStopPosition(float property) {
				stopPositions.add(property);
				return this;
			}

			public Builder<T> setIsRotate(BooleanProperty isRotate) {
				this.isRotate = isRotate;
				return this;
			}

			public Builder<T> setGradientColorType(
					EnumProperty<GradientColorType> gradientColorType) {
				this.gradientColorType = gradientColorType;
				return this;
			}

			/**
			 * createFill supplies a fresh instance of the concrete type. The builder's lists are
			 * handed over by reference, so stops added to the builder after build also appear in
			 * the fill that was built.
			 */
			public T build() {
				T gradientFill = createFill();
				gradientFill.stopColors = this.stopColors;
				gradientFill.stopPositions = this.stopPositions;
				gradientFill.focus = this.focus;
				gradientFill.tileMode = this.tileMode;
				gradientFill.leftTile = this.leftTile;
				gradientFill.topTile = this.topTile;
				gradientFill.rightTile = this.rightTile;
				gradientFill.bottomTile = this.bottomTile;
				gradientFill.fillOpacity = this.fillOpacity;
				gradientFill.isRotate = this.isRotate;

				gradientFill.gradientColorType = this.gradientColorType;
				// Counts are only logged; the fill is returned anyway. Example: 3 colours and 2
				// positions log "Colors 3 Positions 2", while 1 colour with 1 position logs the
				// entry-size warning.
				if (stopColors.size() != stopPositions.size()) {
					DebugConfig.w("Olive Word: Gradient Different Size : Colors "
							+ gradientFill.stopColors.size()
							+ " Positions "
							+ gradientFill.stopPositions.size());
				} else if (gradientFill.stopColors.size() < 2
						|| gradientFill.stopPositions.size() < 2) {
					DebugConfig.w("Olive Word: Gradient entry size : "
							+ gradientFill.stopColors.size());
				}
				return gradientFill;
			}

			/**
			 * Loads this builder from an existing fill, cloning each non-null part. Stops are
			 * appended rather than replaced, so it should be called on a fresh builder; calling it
			 * twice doubles the stops.
			 */
			public void clone(GradientFill fill)
					throws CloneNotSupportedException {
				if (fill != null) {
					if (fill.stopColors != null) {
						for (ColorPropertyExt clr : fill.stopColors) {
							this.addStopColor(clr.clone());
						}
					}
					if (fill.stopPositions != null) {
						for (Float pos : fill.stopPositions) {
							this.addStopPosition(pos);
						}
					}
					if (fill.focus != null) {
						this.setFocus(fill.focus.clone());
					}
					if (fill.tileMode != null) {
						this.setTileMode(fill.tileMode.clone());
					}
					if (fill.leftTile != null) {
						this.setLeftTile(fill.leftTile.clone());
					}
					if (fill.topTile != null) {
						this.setTopTile(fill.topTile.clone());
					}
					if (fill.rightTile != null) {
						this.setRightTile(fill.rightTile.clone());
					}
					if (fill.bottomTile != null) {
						this.setBottomTile(fill.bottomTile.clone());
					}
					if (fill.fillOpacity != null) {
						this.setFillOpacity(fill.fillOpacity.clone());
					}
					if (fill.isRotate != null) {
						this.setIsRotate(fill.isRotate.clone());
					}
					if (fill.gradientColorType != null) {
						this.setGradientColorType(fill.gradientColorType
								.clone());
					}
					// Runs the same size checks as build, but logs at info level and prints the
					// stack trace of a new Throwable to show the calling path.
					if (stopColors.size() != stopPositions.size()) {
						Log.i("Olive Word",
								"Gradient Different Size : Colors "
										+ this.stopColors.size()
										+ " Positions "
										+ this.stopPositions.size());
						final Throwable throwable = new Throwable();
						throwable.printStackTrace();
					} else if (stopColors.size() < 2
							|| stopPositions.size() < 2) {
						Log.i("Olive Word", "Gradient color size : "
								+ stopColors.size() + "Gradient position size : "
								+ stopPositions.size());
						final Throwable throwable = new Throwable();
						throwable.printStackTrace();
					}
				}
			}

			/**
			 * Subclasses return a new empty fill of their type; build then fills in the shared
			 * fields.
			 */
			public abstract T createFill();
		}
	}

	/**
	 * Gradient along a straight line, set by an angle and a scaled flag.
	 */
	public static final class LinearGradientFill extends GradientFill {
		public static final long serialVersionUID = 6136043482362752733L;
		public DegreeProperty degree;
		public BooleanProperty scaled;

		public static class Builder extends
				GradientFill.Builder<LinearGradientFill> {
			public DegreeProperty degree;
			public BooleanProperty scaled;

			public Builder setDegree(DegreeProperty degree) {
				this.degree = degree;
				return this;
			}

			public Builder setScaled(BooleanProperty scaled) {
				this.scaled = scaled;
				return this;
			}

			@Override
			public LinearGradientFill createFill() {
				return new LinearGradientFill();
			}

			@Override
			public LinearGradientFill build() {
				// The shared fields are set by the base build first, then the angle and the scaled
				// flag are added.
				LinearGradientFill gradientFill = super.build();
				gradientFill.degree = degree;
				gradientFill.scaled = scaled;
				return gradientFill;
			}
		}

		public DegreeProperty getDegree() {
			return degree;
		}

		public BooleanProperty isScaled() {
			return scaled;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof LinearGradientFill) {
				LinearGradientFill property2 = (LinearGradientFill) property;
				// The angle and the scaled flag are compared only after every shared gradient
				// field matches.
				return super.equals(property) && degree.equals(property2.degree)
						&& scaled.equals(property2.scaled);
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "LinearGradientFill: [" + super.toString() + ", degree="
					+ degree + ", scaled=" + scaled + "]";
		}

		@Override
		public LinearGradientFill clone() throws CloneNotSupportedException {
			// The builder starts with new lists and Builder.clone deep-copies the shared fields,
			// so the copy shares no stop list with the original; the linear-only fields are cloned
			// next.
			LinearGradientFill.Builder builder = new LinearGradientFill.Builder();
			builder.clone(this);
			if (this.degree != null) {
				builder.setDegree(this.degree.clone());
			}

			if (this.scaled != null) {
				builder.setScaled(this.scaled.clone());
			}

			return builder.build();
		}
	}

	/**
	 * Gradient shaded along a path, with a shade type and four offsets.
	 */
	public static final class PathGradientFill extends GradientFill {

		public static final long serialVersionUID = -4245690048907258520L;

		public EnumProperty<PathShadeType> shadeType;

		public PercentageProperty leftOffset, topOffset, rightOffset,
				bottomOffset;

		public static class Builder extends
				GradientFill.Builder<PathGradientFill> {
			public EnumProperty<PathShadeType> shadeType;
			public PercentageProperty leftOffset, topOffset, rightOffset,
					bottomOffset;

			public Builder setShadeType(EnumProperty<PathShadeType> shadeType) {
				this.shadeType = shadeType;
				return this;
			}

			public Builder setLeftOffset(PercentageProperty leftOffset) {
				this.leftOffset = leftOffset;
				return this;
			}

			public Builder setTopOffset(PercentageProperty topOffset) {
				this.topOffset = topOffset;
				return this;
			}

			public Builder setRightOffset(PercentageProperty rightOffset) {
				this.rightOffset = rightOffset;
				return this;
			}

			public Builder setBottomOffset(PercentageProperty bottomOffset) {
				this.bottomOffset = bottomOffset;
				return this;
			}

			@Override
			public PathGradientFill createFill() {
				return new PathGradientFill();
			}

			@Override
			public PathGradientFill build() {
				// The base build runs first, then the shade type and the four offsets are set on
				// the returned instance.
				PathGradientFill gradientFill = super.build();
				gradientFill.shadeType = shadeType;
				gradientFill.leftOffset = leftOffset;
				gradientFill.rightOffset = rightOffset;
				gradientFill.topOffset = topOffset;
				gradientFill.bottomOffset = bottomOffset;
				return gradientFill;
			}
		}

		public @Nonnull
		EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}

		public @Nullable
		PercentageProperty getLeftOffset() {
			return leftOffset;
		}

		public @Nullable
		PercentageProperty getTopOffset() {
			return topOffset;
		}

		public @Nullable
		PercentageProperty getRightOffset() {
			return rightOffset;
		}

		public @Nullable
		PercentageProperty getBottomOffset() {
			return bottomOffset;
		}

		@Override
		public boolean equals(Property property) {
			if (property instanceof PathGradientFill) {
				PathGradientFill property2 = (PathGradientFill) property;
				// The shade type and the four offsets are compared after the shared gradient
				// fields match, each by calling equals on this fill's value.
				return super.equals(property) && shadeType.equals(property2.shadeType)
						&& leftOffset.equals(property2.leftOffset)
						&& topOffset.equals(property2.topOffset)
						&& rightOffset.equals(property2.rightOffset)
						&& bottomOffset.equals(property2.bottomOffset);
			} else {
				return false;
			}
		}

		@Override
		public String toString() {
			return "PathGradientFill: [" + super.toString() + ", shadeType="
					+ shadeType + ", leftOffset=" + leftOffset + ", topOffset="
					+ topOffset + ", rightOffset=" + rightOffset
					+ ", bottomOffset=" + bottomOffset + "]";
		}

		@Override
		public PathGradientFill clone() throws CloneNotSupportedException {
			// Shared fields are copied through Builder.clone, then each path-specific field
			// present is cloned before building.
			PathGradientFill.Builder builder = new PathGradientFill.Builder();
			builder.clone(this);
			if (this.shadeType != null) {
				builder.setShadeType(this.shadeType.clone());
			}

			if (this.leftOffset != null) {
				builder.setLeftOffset(this.leftOffset.clone());
			}

			if (this.topOffset != null) {
				builder.setTopOffset(this.topOffset.clone());
			}

			if (this.rightOffset != null) {
				builder.setRightOffset(this.rightOffset.clone());
			}

			if (this.bottomOffset != null) {
				builder.setBottomOffset(this.bottomOffset.clone());
			}
			return builder.build();
		}
	}
}
