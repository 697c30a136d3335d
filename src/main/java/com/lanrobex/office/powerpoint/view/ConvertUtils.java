/*
 * Converts presentation line and fill properties into Android drawing objects: stroke caps and
 * joins, a per-channel color matrix, bitmap tile modes and offsets, and linear, radial and
 * rectangular gradient shaders. The static gradient builders share the same steps: resolve each
 * stop color through the ColorScheme, scale stop positions to 0..1, and sort the stops by position
 * before building the Shader. The rectangular path gradient is the one stateful case.
 * ConvertRectGradientFill stores four shaders and four triangular clip paths in the instance
 * fields, and callers then read them back by matching index.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

import java.util.Arrays;
import java.util.List;

public class ConvertUtils {
	
	
	/**
	 * Four shaders set by ConvertRectGradientFill for the top, right, bottom and left triangles,
	 * in that order; shaders[i] belongs with composePath[i]. Entries stay null until a Shape or
	 * Rectangle path fill has been converted.
	 */
	public Shader[] shaders;
	public Path[] composePath;
	
	/**
	 * Both arrays start with four null slots, so the getters return null until
	 * ConvertRectGradientFill has run.
	 */
	public ConvertUtils() {
		shaders = new Shader[4];
		composePath = new Path[4];
	}
	

	
	
	/**
	 * Any cap value without a case yields null, and a null argument throws NullPointerException
	 * from the enum switch.
	 */
	public static Paint.Cap getCap(LineStyle.LineCap cap){
		switch (cap) {
		case Flat:
			return Paint.Cap.BUTT;
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		default:
			return null;
		}
	}

	
	/**
	 * Works like getCap: unlisted joins give null and a null join throws.
	 */
	public static Paint.Join getJoin(LineStyle.LineJoin join){
		switch (join) {
		case Round:
			return Paint.Join.ROUND;
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		default:
			return null;
		}
	}
	
	/**
	 * Builds a 4x5 matrix in the row order android.graphics.ColorMatrix uses, mapping each channel
	 * linearly so that input 0 becomes the from color's channel and input 255 becomes the to
	 * color's channel; alpha passes through unchanged.
	 */
	public static float[] getColorMartix(int from, int to){
		int aRed = Color.red(from);
		int aGreen = Color.green(from);
		int aBlue = Color.blue(from);
		int bRed = Color.red(to);
		int bGreen = Color.green(to);
		int bBlue = Color.blue(to);
		// Example for red: from 40 and to 200 give a scale of 160/255 and an offset of 40, so
		// input 255 maps to 160 + 40 = 200.
		float[] martix = new float[]{
				(bRed - aRed) / 255f, 0, 0, 0, aRed ,
				0, (bGreen - aGreen) / 255f, 0, 0, aGreen,
				0, 0, (bBlue - aBlue) / 255f, 0, aBlue,
				0, 0, 0, 1, 0 };
		return martix;
	}
	
	
	/**
	 * Both entries start as REPEAT; Horizontal mirrors only index 0, Vertical only index 1, and
	 * any other value keeps plain repeat on both.
	 */
	public static Shader.TileMode[] getTileModeByValue(TileFlipEnum value){
		Shader.TileMode[] modes = new Shader.TileMode[2];
		modes[0] = modes[1] = Shader.TileMode.REPEAT;
		switch (value) {
		case Horizontal:
			modes[0] = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			modes[1] = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			modes[0] = modes[1] = Shader.TileMode.MIRROR;
			break;
		default:
			break;
		}
		return modes;
	}
	
	/**
	 * Returns the left and top at which a bitmap sits inside the screen area for the given anchor.
	 * Example: a 200x100 bitmap centered in 800x600 gives (300, 250). A bitmap larger than the
	 * area gives negative offsets.
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment alignment, int screenWidth, int screenHeight, 
			int bitmapWidth, int bitmapHeight){
		// Starting at (0, 0) covers the top-left anchor and any value without a case.
		float[] leftTop = new float[] {0, 0};
		switch (alignment) {
		case Top:
			leftTop[0] = screenWidth / 2.0f - bitmapWidth / 2.0f;
			break;
		case TopRight:
			leftTop[0] = (float) screenWidth - bitmapWidth;
			break;
		case Left:
			leftTop[1] = screenHeight / 2.0f - bitmapHeight / 2.0f;
			break;
		case Center:
			leftTop[0] = screenWidth / 2.0f - bitmapWidth / 2.0f;
			leftTop[1] = screenHeight / 2.0f - bitmapHeight / 2.0f;
			break;
		case Right:
			leftTop[0] = (float) screenWidth - bitmapWidth;
			leftTop[1] = screenHeight / 2.0f - bitmapHeight / 2.0f;
			break;
		case BottomLeft:
			leftTop[1] = (float) screenHeight - bitmapHeight;
			break;
		case Bottom:
			leftTop[0] = screenWidth / 2.0f - bitmapWidth / 2.0f;
			leftTop[1] = (float) screenHeight - bitmapHeight;
			break;
		case BottomRight:
			leftTop[0] = (float) screenWidth - bitmapWidth;
			leftTop[1] = (float) screenHeight - bitmapHeight;
			break;
		default:
			break;
		}
		return leftTop;
	}
	


	
	/**
	 * Chooses gradient end points so the color bands run at the fill angle across a width by
	 * height box. Both ends sit on opposite edges of the box, chosen by whether the angle is
	 * steeper or shallower than the box diagonal.
	 */
	public static Shader convertLinearGradientFill(FillProperty.LinearGradientFill fill, ColorScheme scheme, float height, float width, ColorProperty defaultColor) {
		IntProperty degree = fill.getDegree();
		fill.isScaled();
		List<ColorProperty> stopColors = fill.getStopColors();
		List<Integer> stopPositions = fill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = fill.getTileMode();
		
		Shader.TileMode mode = null;
		Shader linearGradient = null;
		
		
		switch (tileMode.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		default:
			break;
		}
	
		// The stored angle is in 60000ths of a degree, so 5400000 becomes 90.
		double tempDegree = degree.getValue() / 60000;
		
		int size = stopColors.size();
		GradientEntry[] colorEntrys = new GradientEntry[size];

		int argbs[] = new int[size];
		float[] position = new float[size];
		int i = 0;
		for (i = 0; i < size; i++) {
			argbs[i] = stopColors.get(i).getARGB(scheme);
			// Stop positions are in thousandths of a percent: 50000 becomes 50, then 0.5.
			position[i] = stopPositions.get(i) / 1000 / 100.0f;
			colorEntrys[i] = new GradientEntry(argbs[i], position[i]);
		}
		// Sorting keeps the color and position arrays in increasing position order for the shader.
		// Arrays.sort on objects is stable, so stops with equal positions keep their input order.
		Arrays.sort(colorEntrys);
		for (i = 0; i < size; i++) {
			argbs[i] = colorEntrys[i].getColor();
			position[i] = colorEntrys[i].getPosition();
		}
	
		
		// Angle of the box diagonal in degrees; for a 200x100 box it is about 26.57.
		double padding = Math.atan(height / width) * 180 / Math.PI;
		double tan = Math.tan(Math.toRadians(tempDegree));
		float startX = 0, endX = 0, endY = 0, startY = 0;
		// For steep angles the line runs from the top edge to the bottom edge. Example: in a
		// 200x100 box at 45 degrees, tan is 1, so the start is (50, 0) and the end is (150, 100).
		if ((tempDegree >= padding && tempDegree < 90) || (tempDegree > 90 && tempDegree <= 180 - padding) 
				|| (tempDegree >= 180 + padding && tempDegree < 270) || (tempDegree > 270 && tempDegree <= 360- padding)) {
			startX = (float) ((0 + width * tan + 0 - height)/ (2 * tan));
			endX = (float) ((0 + width * tan + height - 0) / (2 * tan));
			startY = 0;
			endY = height;
		} else if (tempDegree == 90 || tempDegree == 270) {
			startY = 0;
			endY = height;
			startX = (0 + width) / 2;
			endX = (0 + width) / 2;
		} else if (tempDegree == 0 || tempDegree == 180) {
			startY = (height + 0) / 2;
			endY = (height + 0) / 2;
			startX = 0;
			endX = width;
		} else {
			// For shallow angles the line spans the full width and its y values straddle the
			// middle. Example: in a 200x100 box at 10 degrees, tan is about 0.176, giving y from
			// about 32.4 to 67.6.
			startX = tan > 0 ? 0 : width;
			endX = width - startX;
			startY = (float) (((0 - width) * Math.abs(tan) + height + 0) / 2);
			endY = (float) (((width - 0) * Math.abs(tan) + height + 0) / 2);
		}

		// From 180 degrees onward the same geometry is reused with start and end swapped, which
		// reverses the color direction.
		if (tempDegree >= 180) {
			linearGradient = new LinearGradient(endX, endY, startX, startY, argbs, position, mode);
		} else if (tempDegree < 180) {
			linearGradient = new LinearGradient(startX, startY, endX, endY, argbs, position, mode);
		}
		return linearGradient;

	
	}
	
	
	/**
	 * Builds a radial gradient centered where the four offset percentages place it, with a radius
	 * large enough to reach every corner of the box.
	 */
	public static Shader convertCircleGradientFill(FillProperty.PathGradientFill pathGradientFill, ColorScheme scheme, float height, float width, ColorProperty color){
		List<ColorProperty> stopColors = pathGradientFill.getStopColors();
		List<Integer> stopPositions = pathGradientFill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = pathGradientFill.getTileMode();
		
		PercentageProperty leftOffset = pathGradientFill.getLeftOffset();
		PercentageProperty rightOffset = pathGradientFill.getRightOffset();
		PercentageProperty topOffset = pathGradientFill.getTopOffset();
		PercentageProperty bottomOffset = pathGradientFill.getBottomOffset();
		
		
		
		
		
		int size = stopColors.size();
		GradientEntry[] colorEntrys = new GradientEntry[size];
		
		Shader linearGradient = null;
		int argbs[] = new int[size];
		float[] position = new float[size];
		Shader.TileMode mode = null;
		
		for (int i=0; i < size; i ++) {
			argbs[i] = stopColors.get(i).getARGB(scheme);
			position[i] = stopPositions.get(i) / 1000 / 100.0f;
			colorEntrys[i] = new GradientEntry(argbs[i], position[i]);
		}
		Arrays.sort(colorEntrys);
		
		for (int i = 0; i < size; i ++) {
			argbs[i] = colorEntrys[i].getColor();
			position[i] = colorEntrys[i].getPosition();
		}
	
		
		float _left = leftOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _right = rightOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _top = topOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _bottom = bottomOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		
		// This reduces to width times (1 + left - right) / 2. Example: width 100, left 0.2 and
		// right 0.6 give (120 + 100 - 160) / 2 = 30. With zero offsets the center is the middle of
		// the box.
		float CenterX = (0 + (_left + 1 ) * (width - 0) + (width - (_right + 1) * (width - 0))) / 2.0f;
		float CenterY = (0 + (_top + 1) * (height - 0) + (height - (_bottom + 1 ) * (height - 0))) / 2.0f;
		
		switch (tileMode.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		}
		
		// Distances from the center to all four corners; taking the largest means the last stop
		// lands on the farthest corner, so the whole box is inside the gradient.
		float r1 = (float) Math.sqrt((CenterX - 0) * (CenterX - 0) + (CenterY - 0) * (CenterY - 0)); //左上
		float r2 = (float) Math.sqrt((CenterX - width) * (CenterX - width) + (CenterY - 0) * (CenterY - 0));//右上
		float r3 = (float) Math.sqrt((CenterX - 0) * (CenterX - 0) + (CenterY - height) * (CenterY - height));//左下
		float r4 = (float) Math.sqrt((CenterX - width) * (CenterX - width) + (CenterY - height) * (CenterY - height));//右下
		
		float r = Math.max(Math.max(r1, r2), Math.max(r3, r4));
		linearGradient = new RadialGradient(CenterX, CenterY, r, argbs, position, mode);
		
		return linearGradient;
		
	}
	
	
	
	
	/**
	 * Instead of returning a shader, fills the shaders and composePath fields, so the results are
	 * read back through the getters. Stop handling and the center calculation match
	 * convertCircleGradientFill. Shade types other than Shape and Rectangle leave both fields as
	 * they were.
	 */
	public void ConvertRectGradientFill(FillProperty.PathGradientFill pathGradientFill, ColorScheme scheme, float height, float width, ColorProperty color) {
		List<ColorProperty> stopColors = pathGradientFill.getStopColors();
		List<Integer> stopPositions = pathGradientFill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = pathGradientFill.getTileMode();
		PathShadeType shadeType = (PathShadeType) pathGradientFill.getShadeType().getValue();
		
		PercentageProperty leftOffset = pathGradientFill.getLeftOffset();
		PercentageProperty rightOffset = pathGradientFill.getRightOffset();
		PercentageProperty topOffset = pathGradientFill.getTopOffset();
		PercentageProperty bottomOffset = pathGradientFill.getBottomOffset();
		
		int size = stopColors.size();
		GradientEntry[] colorEntrys = new GradientEntry[size];
		
		int argbs[] = new int[size];
		float[] position = new float[size];
		Shader.TileMode mode = null;
	
		
		for (int i=0; i < size; i ++) {
			argbs[i] = stopColors.get(i).getARGB(scheme);
			position[i] = stopPositions.get(i) / 1000 / 100.0f;
			colorEntrys[i] = new GradientEntry(argbs[i], position[i]);
		}
		Arrays.sort(colorEntrys);
		
		for (int i = 0; i < size; i ++) {
			argbs[i] = colorEntrys[i].getColor();
			position[i] = colorEntrys[i].getPosition();
		}
	
			
		float _left = leftOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _right = rightOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _top = topOffset.getPercentageRepresentValue() / 1000 / 100.0f;
		float _bottom = bottomOffset.getPercentageRepresentValue() / 1000 / 100.0f;
	
		float CenterX = (0 + (_left + 1 ) * (width - 0) + (width - (_right + 1) * (width - 0))) / 2.0f;
		float CenterY = (0 + (_top + 1) * (height - 0) + (height - (_bottom + 1 ) * (height - 0))) / 2.0f;
		
		switch (tileMode.getValue()) {
		case Clamp:
			mode = Shader.TileMode.CLAMP;
			break;
		case Mirror:
			mode = Shader.TileMode.MIRROR;
			break;
		case Repeat:
			mode = Shader.TileMode.REPEAT;
			break;
		}
		
		// Shape falls through to Rectangle, so both get the same four-triangle gradient.
		switch (shadeType) {
		case Shape:
		case Rectangle:
			// Each gradient runs from the center straight to one edge along a single axis, so
			// inside its triangle the color depends only on the distance toward that edge.
			// Together the four triangles draw rectangular rings of color.
			LinearGradient linear0 = new LinearGradient(CenterX, CenterY, CenterX, 0, argbs, position, mode);
			LinearGradient linear1 = new LinearGradient(CenterX, CenterY, width, CenterY, argbs, position, mode);
			LinearGradient linear2 = new LinearGradient(CenterX, CenterY, CenterX, height, argbs, position, mode);
			LinearGradient linear3 = new LinearGradient(CenterX, CenterY, 0, CenterY, argbs, position, mode);
			shaders[0] = linear0;
			shaders[1] = linear1;
			shaders[2] = linear2;
			shaders[3] = linear3;
			// The triangles are built in the same top, right, bottom, left order as the shaders
			// above, so index i of each array belongs together.
			composePath = getComposePath(new RectF(0, 0, width, height), new PointF(CenterX, CenterY));
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * Splits the rectangle into four triangles that meet at the given point: [0] uses the top
	 * edge, [1] the right, [2] the bottom and [3] the left. If the point lies outside the
	 * rectangle, the triangles overlap instead of tiling it.
	 */
	public static Path[] getComposePath(RectF rect, PointF point) {
		Path[] paths = new Path[4];
	
		paths[0] = new Path();
		paths[0].moveTo(rect.left, rect.top);
		paths[0].lineTo(point.x, point.y);
		paths[0].lineTo(rect.right, rect.top);
		paths[0].close();
		
		paths[1] = new Path();
		paths[1].moveTo(rect.right, rect.top);
		paths[1].lineTo(point.x, point.y);
		paths[1].lineTo(rect.right, rect.bottom);
		paths[1].close();
		
		paths[2] = new Path();
		paths[2].moveTo(rect.right, rect.bottom);
		paths[2].lineTo(point.x, point.y);
		paths[2].lineTo(rect.left, rect.bottom);
		paths[2].close();
		
		paths[3] = new Path();
		paths[3].moveTo(rect.left, rect.bottom);
		paths[3].lineTo(point.x, point.y);
		paths[3].lineTo(rect.left, rect.top);
		paths[3].close();
		
		return paths;
		
	}
	
	/**
	 * 该类用于记录在渐变填充中的约束点
	 * 
	 */
	public static class GradientEntry implements Comparable<GradientEntry>{
		/**
		 * The color is already a resolved ARGB value, and the position is on the 0..1 scale.
		 */
		public int color;
		public float position;
		
		public GradientEntry(int color, float position) {
			super();
			this.color = color;
			this.position = position;
		}

		public int getColor() {
			return color;
		}

		public float getPosition() {
			return position;
		}

		/**
		 * Float.compare orders -0.0 before 0.0 and NaN after every number, so a NaN position sorts
		 * to the end.
		 */
		@Override
		public int compareTo(GradientEntry another) {
			return Float.compare(this.position, another.position);
		}
		
	}

	
	/**
	 * Valid indices are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public Shader getShaderById(int i) {
		return shaders[i];
	}
	
	public Path getComposePathById(int i) {
		return composePath[i];
	}
	
	/**
	 * Returns the field array itself, so changes made by the caller show up in later
	 * getComposePathById calls.
	 */
	public Path[] getComposePath() {
		return composePath;
	}
	public Shader[] getShaders() {
		return shaders;
	}

	
}
