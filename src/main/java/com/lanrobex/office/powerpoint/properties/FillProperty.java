/*
 * Models the ways a shape can be filled: picture, linear or path gradient, pattern, solid color,
 * keyed reference, group, none, and a follow-text auto fill. Each variant is a nested subclass
 * with its own equals(Property). AUTO_FILL, GroupFill and NoFill match only by identity. Gradients
 * are assembled through a generic Builder. Its build() calls the subclass's createFill() hook,
 * copies the shared stop and tile fields, and then the subclass builder copies its own extra
 * fields onto the same object. AUTO_FILL is the only fill whose isFollowText() returns true.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class FillProperty implements Property, FollowTextProperty {

	public static final long serialVersionUID = 1999922639769596346L;

	/**
	 * A single shared instance. Because equals is reference identity, no other follow-text fill
	 * object ever equals it.
	 */
	public static final FillProperty AUTO_FILL = new FillProperty() {
		public static final long serialVersionUID = 1L;

		@Override
		public boolean isFollowText() {
			return true;
		}

		@Override
		public boolean equals(Property val) {
			return val == this;
		}
	};

	@Override
	public boolean isFollowText() {
		return false;
	}
	
	/**
	 * Picture fill made of a blip key and a source crop rectangle, placed either by stretch or by
	 * tile depending on the constructor. The stretch constructors leave tile null and the tile
	 * constructor leaves stretch null. The texture constructor sets both.
	 */
	public static final class BlipFill extends FillProperty {
		public static final long serialVersionUID = -3259568313407555210L;

		public Key ID;

		public PercentageBoundProperty srcRect;

		public PercentageBoundProperty stretch;

		public TileProperty tile;

		public BlipFill(@Nonnull Key blip,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch) {
			super();
			this.ID = blip;
			this.srcRect = srcRect;
			this.stretch = stretch;
		}

		public BlipFill(@Nonnull Key blip,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull TileProperty tile) {
			super();
			this.ID = blip;
			this.srcRect = srcRect;
			this.tile = tile;
		}

		public BlipFill(@Nonnull Key blip,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch, PercentageProperty alpha) {
			super();
			this.ID = blip;
			this.srcRect = srcRect;
			this.stretch = stretch;
		}

		/**
		 * Set only by the five-argument constructor; every other constructor leaves it false.
		 */
		public boolean isTexture = false;

		public BlipFill(@Nonnull Key blip,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch, PercentageProperty alpha,
				boolean isTexture) {
			super();
			this.ID = blip;
			this.srcRect = srcRect;
			this.stretch = stretch;
			this.isTexture = isTexture;
			
			// Textures get a default tile: top-left aligned, unflipped, 100% scale, no offset
			EnumProperty<RectangleAlignment> align = EnumProperty.create(RectangleAlignment.TopLeft);
			EnumProperty<TileFlipEnum> flip = EnumProperty.create(TileFlipEnum.None);
			// The existing comment calls this value 100% scale, so percentages here count
			// thousandths: 100 * 1000 = 100000 means 100%. Each axis gets its own instance.
			PercentageProperty percentageProperty = PercentageProperty.create(100 * 1000);
			PercentageProperty percentageProperty2 = PercentageProperty.create(100 * 1000);

			WidthProperty sx = WidthProperty.create(2, 0);
			WidthProperty sy = WidthProperty.create(2, 0);
			
			// Both stretch and tile end up set here. So when a texture fill is the argument to
			// equals, the comparison uses tiles, not stretch.
			this.tile = new TileProperty(align, flip, percentageProperty, percentageProperty2, sx, sy);
		}



		public PercentageBoundProperty getStrech() {
			return stretch;
		}

		public TileProperty getTile() {
			return tile;
		}

		public boolean isTexture() {
			return isTexture;
		}

		/**
		 * The branch is chosen from the argument, not from this object. If op has a tile, tiles
		 * are compared; otherwise, if op has a stretch, stretches are compared; if op has neither,
		 * the result is false. Key and crop rectangle must match in both branches. Example: when
		 * this fill is stretched and op is tiled, the result is false because this.tile is null.
		 */
		@Override
		public boolean equals(Property obj) {
			if (obj instanceof BlipFill) {
				BlipFill op = (BlipFill) obj;

				if (op.tile != null) {
					return ID.equals(op.ID) && srcRect.equals(op.srcRect)
							&& tile != null && tile.equals(op.tile);
				} else if (op.stretch != null) {
					return ID.equals(op.ID) && srcRect.equals(op.srcRect)
							&& stretch != null && stretch.equals(op.stretch);
				}
			}

			return false;
		}

		public Key getBlipRef() {
			return ID;
		}

		public PercentageBoundProperty getSrcRect() {
			return srcRect;
		}
	}
	
	/**
	 * Shared gradient state: index i of stopColors and stopPositions together describe one stop,
	 * alongside four tile percentages and a tile mode. These fields are written by Builder.build,
	 * not by a constructor.
	 */
	public abstract static class GradientFill extends FillProperty {
		public static final long serialVersionUID = 1L;

		public List<ColorProperty> stopColors;
		
		public List<Integer> stopPositions;

		public PercentageProperty topTile, bottomTile, leftTile, rightTile;

		public EnumProperty<ShaderTileMode> tileMode;

		public PercentageProperty getBottomTile() {
			return bottomTile;
		}

		public PercentageProperty getLeftTile() {
			return leftTile;
		}

		public PercentageProperty getRightTile() {
			return rightTile;
		}

		public List<ColorProperty> getStopColors() {
			return stopColors;
		}

		public List<Integer> getStopPositions() {
			return stopPositions;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}
		
		public PercentageProperty getTopTile() {
			return topTile;
		}

		/**
		 * addStopColor and addStopPosition append to separate lists. Add each color and its
		 * position in the same order so that the lists stay aligned. The type parameter lets each
		 * subclass builder return its concrete fill type.
		 */
		public static abstract class Builder<T extends GradientFill> {
			public List<ColorProperty> stopColors = new ArrayList<ColorProperty>();
			public List<Integer> stopPositions = new ArrayList<Integer>();
			public PercentageProperty topTile, bottomTile, leftTile, rightTile;

			public EnumProperty<ShaderTileMode> tileMode;
			
			public abstract T createFill();

			/**
			 * The builder's lists are assigned, not copied, so the fill and the builder share
			 * them; stops added after build also appear in the fill. Mismatched or short stop
			 * lists only log a warning, and the fill is still returned. Example: three colors with
			 * two positions log "Gradient Different Size : C 3 P 2"; one color with one position
			 * logs "Gradient entry size : 1".
			 */
			public T build() {
				T fill = createFill();
				fill.stopColors = this.stopColors;
				fill.stopPositions = this.stopPositions;
				fill.tileMode = this.tileMode;
				fill.leftTile = this.leftTile;
				fill.topTile = this.topTile;
				fill.rightTile = this.rightTile;
				fill.bottomTile = this.bottomTile;
				
				if (stopColors.size() != stopPositions.size()) {
					DebugConfig
							.w("Gradient Different Size : C "
									+ fill.stopColors.size() + " P "
									+ fill.stopPositions.size());
				} else if(fill.stopColors.size() < 2){
					DebugConfig
					.w("Gradient entry size : "
							+ fill.stopColors.size());
				}
				
				return fill;
			}
			
			public Builder<T> setBottomTile(PercentageProperty bottomTile) {
				this.bottomTile = bottomTile;
				return this;
			}

			public Builder<T> setLeftTile(PercentageProperty leftTile) {
				this.leftTile = leftTile;
				return this;
			}

			public Builder<T> setRightTile(PercentageProperty rightTile) {
				this.rightTile = rightTile;
				return this;
			}

			public Builder<T> setTileMode(EnumProperty<ShaderTileMode> tileMode) {
				this.tileMode = tileMode;
				return this;
			}
			
			public Builder<T> setTopTile(PercentageProperty topTile) {
				this.topTile = topTile;
				return this;
			}

			public Builder<T> addStopColor(
					ColorProperty colorPropertyWrapper) {
				this.stopColors.add(colorPropertyWrapper);
				return this;
			}

			public Builder<T> addStopPosition(int lastPosition) {
				this.stopPositions.add(lastPosition);
				return this;
			}

		}
	}

	/**
	 * Obtain this fill through getInstance rather than new, since equals holds only for the same
	 * reference.
	 */
	public static final class GroupFill extends FillProperty {
		public static final long serialVersionUID = 512821416470143049L;

		public static final GroupFill instance = new GroupFill();

		public static final GroupFill getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property obj) {
			return this == obj;
		}
	}
	
	/**
	 * Adds an angle and a scaled flag to the shared gradient state.
	 */
	public static final class LinearGradientFill extends GradientFill {

		public static final long serialVersionUID = 1L;
		
		public DegreeProperty degree;
		
		public BooleanProperty scaled;
		
		public DegreeProperty getDegree() {
			return degree;
		}

		public BooleanProperty isScaled() {
			return scaled;
		}

		@Override
		public boolean equals(Property val) {
			return false;
		}

		public static class Builder extends GradientFill.Builder<LinearGradientFill> {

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

			/**
			 * super.build creates the fill through createFill and copies the common fields. Only
			 * after that are the angle and scaled flag set on that same object.
			 */
			@Override
			public LinearGradientFill build() {
				final LinearGradientFill fill = super.build();
				fill.degree = degree;
				fill.scaled = scaled;
				return fill;
			}

			@Override
			public LinearGradientFill createFill() {
				return new LinearGradientFill();
			}
			
		}
	}

	/**
	 * As with GroupFill, only the shared instance equals itself, because the comparison is by
	 * reference.
	 */
	public static class NoFill extends FillProperty {
		public static final long serialVersionUID = -8991612450331158339L;

		public static final NoFill instance = new NoFill();

		public static final NoFill getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property obj) {
			return this == obj;
		}
	}

	/**
	 * Adds a shade type and four edge offsets to the shared gradient state. Offsets the builder
	 * never sets stay null, as the getter annotations allow.
	 */
	public static final class PathGradientFill extends GradientFill {

		public static final long serialVersionUID = 1L;
		
		public EnumProperty<PathShadeType> shadeType;
		public PercentageProperty leftOffset, rightOffset, topOffset, bottomOffset;
		
		@Nullable
		public PercentageProperty getBottomOffset() {
			return bottomOffset;
		}
		@Nullable
		public PercentageProperty getLeftOffset() {
			return leftOffset;
		}
		@Nullable
		public PercentageProperty getRightOffset() {
			return rightOffset;
		}
		@Nonnull
		public EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}
		@Nullable
		public PercentageProperty getTopOffset() {
			return topOffset;
		}

		@Override
		public boolean equals(Property val) {
			return false;
		}
		
		public static class Builder extends GradientFill.Builder<PathGradientFill>{
			
			public PercentageProperty leftOffset, rightOffset, topOffset, bottomOffset;
			public EnumProperty<PathShadeType> shadeType;
			
			public PathGradientFill.Builder setBottomOffset(PercentageProperty bottomOffset) {
				this.bottomOffset = bottomOffset;
				return this;
			}

			public PathGradientFill.Builder setLeftOffset(PercentageProperty leftOffset) {
				this.leftOffset = leftOffset;
				return this;
			}

			public PathGradientFill.Builder setRightOffset(PercentageProperty rightOffset) {
				this.rightOffset = rightOffset;
				return this;
			}
			
			public PathGradientFill.Builder setShadeType(EnumProperty<PathShadeType> shadeType) {
				this.shadeType = shadeType;
				return this;
			}

			public PathGradientFill.Builder setTopOffset(PercentageProperty topOffset) {
				this.topOffset = topOffset;
				return this;
			}
			
			@Override
			public PathGradientFill createFill() {
				return new PathGradientFill();
			}
			
			/**
			 * Follows the same order as the linear builder: common fields first through
			 * super.build, then shade type and offsets.
			 */
			@Override
			public PathGradientFill build() {
				final PathGradientFill fill = super.build();
				
				fill.shadeType = this.shadeType;
				fill.leftOffset = this.leftOffset;
				fill.rightOffset = this.rightOffset;
				fill.topOffset = this.topOffset;
				fill.bottomOffset = this.bottomOffset;
				
				return fill;
			}
		}
	}
	
	/**
	 * Preset pattern with background and foreground colors. equals and hashCode use the same three
	 * fields, so equal fills hash alike.
	 */
	public static final class PatternFill extends FillProperty {

		public static final long serialVersionUID = 1L;

		public PresetPattern patternEnum;

		public ColorProperty bgColor;
		public ColorProperty fgColor;

		/**
		 * Any argument that is not a PatternFill gives false. The two colors are compared
		 * null-safely and the pattern by identity.
		 */
		@Override
		public boolean equals(final Property obj) {
			if (!(obj instanceof PatternFill)) {
				return false;
			}
			final PatternFill other = (PatternFill) obj;
			if (bgColor == null) {
				if (other.bgColor != null) {
					return false;
				}
			} else if (!bgColor.equals(other.bgColor)) {
				return false;
			}
			if (fgColor == null) {
				if (other.fgColor != null) {
					return false;
				}
			} else if (!fgColor.equals(other.fgColor)) {
				return false;
			}
			if (patternEnum != other.patternEnum) {
				return false;
			}
			return true;
		}

		public ColorProperty getBgColor() {
			return bgColor;
		}

		public ColorProperty getFgColor() {
			return fgColor;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		/**
		 * Combines the fields with the usual 31 multiplier, counting null as 0. Example: all three
		 * fields null gives 31*(31*(31*1+0)+0)+0 = 29791.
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
					+ ((patternEnum == null) ? 0 : patternEnum.hashCode());
			return result;
		}

		public PatternFill(PresetPattern patternEnum, ColorProperty bgFullColor,
				ColorProperty fgFullColor) {
			super();
			this.patternEnum = patternEnum;
			this.bgColor = bgFullColor;
			this.fgColor = fgFullColor;
		}

		public PatternFill(PresetPattern patternEnum, ColorProperty bgFullColor,
				ColorProperty fgFullColor, PercentageProperty pictureAlpha) {
			super();
			this.patternEnum = patternEnum;
			this.bgColor = bgFullColor;
			this.fgColor = fgFullColor;
		}

	}
	/**
	 * Fill identified by a key, with an optional color. equals needs equal keys and colors that
	 * are equal or both null. So a fill built with only a key equals another only if that one's
	 * color is also null.
	 */
	public static final class RefferenceFill extends FillProperty {

		public static final long serialVersionUID = 1955104315336091737L;

		public Key ID;

		public ColorProperty colorProperty;

		public RefferenceFill(Key id) {
			super();
			ID = id;
		}
		
		public RefferenceFill(Key id, ColorProperty cp) {
			super();
			ID = id;
			this.colorProperty = cp;
		}

		@Override
		public boolean equals(Property obj) {
			if (obj instanceof RefferenceFill) {
				RefferenceFill op = (RefferenceFill) obj;
				return ID.equals(op.ID)
						&& (colorProperty == null ? op.colorProperty == null
								: colorProperty.equals(op.colorProperty));
			} else {
				return false;
			}
		}

		public ColorProperty getColorProperty() {
			return colorProperty;
		}

		public Key getID() {
			return ID;
		}
	}

	/**
	 * Single-color fill, equal to any other SolidFill whose fillColor is equal.
	 */
	public static final class SolidFill extends FillProperty {

		public static final long serialVersionUID = 6597187571073587178L;

		public ColorProperty fillColor;

		@Override
		public boolean equals(Property val) {
			return (val instanceof SolidFill) && ((SolidFill) val).fillColor.equals(this.fillColor);
		}

		public ColorProperty getFillColor() {
			return fillColor;
		}

		public SolidFill(ColorProperty fillColor) {
			this.fillColor = fillColor;
		}
	}
}
