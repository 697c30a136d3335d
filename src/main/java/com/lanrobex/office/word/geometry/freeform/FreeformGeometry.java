/*
 * Holds a shape described by expressions instead of fixed numbers and turns it into concrete paths
 * and a text rectangle. A Builder fills the adjustment list, formula list, text rectangle and path
 * list, where each path holds command wrappers in call order. update() clears valueMap, seeds it
 * with w and h, and then evaluates every adjustment followed by every formula in list order. Each
 * result is stored under its name, so later entries can use earlier ones. getPaths() and
 * getTextRectangle() only read valueMap, so their results reflect the last update() call.
 */
package com.lanrobex.office.word.geometry.freeform;

import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Preconditions;
/**
 * 自由图形 <br/>
 * 使用builder建造
 */
public class FreeformGeometry extends Geometry {

	/**
	 * Accumulates state directly into one FreeformGeometry instance. The path currently being
	 * built stays in the path field and is appended to the geometry only when addPath starts the
	 * next path or build() runs. Path setters and add*Command calls made before the first addPath
	 * throw NullPointerException because path is still null.
	 */
	public static class Builder {
		/**
		 * build() returns this same object, so builder calls made after build() change the
		 * returned geometry.
		 */
		public FreeformGeometry freeform;

		/**
		 * Copied onto the geometry only in build(); the builder itself does not use these values.
		 */
		public double coordSizeWidth;
		public double coordSizeHeight;

		/**
		 * The open path; it is not in freeform.pathWrapper until addPath or build() appends it.
		 */
		public PathWrapper path;

		public Builder() {
			freeform = new FreeformGeometry();
		}

		/**
		 * Replaces any text rectangle set earlier. If this is never called, build() substitutes
		 * (0,0) to (w,h). Calling it after a path exists makes Guava's checkState throw
		 * IllegalStateException.
		 */
		public Builder setTextRetangle(Expression left, Expression top, Expression right, Expression bottom) {
			// 文本矩形须在添加路径之前设置
			Preconditions.checkState(path == null);
			freeform.retangleWrapper = new RetangleWrapper();
			freeform.retangleWrapper.left = left;
			freeform.retangleWrapper.top = top;
			freeform.retangleWrapper.right = right;
			freeform.retangleWrapper.bottom = bottom;
			return this;
		}

		/**
		 * Appends the open path, if any, and opens a new one; later setters and commands go to the
		 * new path. Example: addPath, addMoveCommand, addPath, addLineCommand gives two paths, the
		 * first holding only the move and the second only the line.
		 */
		public Builder addPath() {
			if (path != null) {
				freeform.pathWrapper.add(path);
			}
			path = new PathWrapper();
			return this;
		}

		/**
		 * These path-level setters write into the open path only, so they require a prior addPath.
		 */
		public Builder setPathWidth(double pathWidth) {
			path.pathWidth = pathWidth;
			return this;
		}

		public Builder setPathHeight(double pathHeight) {
			path.pathHeight = pathHeight;
			return this;
		}

		public Builder setFill(CommonPath.Fill fill) {
			path.fill = fill;
			return this;
		}

		public Builder setStroke(boolean stroke) {
			path.stroke = stroke;
			return this;
		}

		public Builder setExtrusionOk(boolean extrusionOk) {
			path.extrusionOk = extrusionOk;
			return this;
		}

		/**
		 * Commands are appended in call order, and getPaths converts them in that same order.
		 */
		public Builder addLineCommand(Expression x, Expression y) {
			path.commandWrapperList.add(new LineToCommandWrapper(x, y));
			return this;
		}

		public Builder addMoveCommand(Expression x, Expression y) {
			path.commandWrapperList.add(new MoveToCommandWrapper(x, y));
			return this;
		}

		public Builder addArcCommand(Expression wR, Expression hR, Expression stAng, Expression swAng) {
			path.commandWrapperList.add(new ArcToCommandWrapper(wR, hR, stAng, swAng));
			return this;
		}

		public Builder addRectArcCommand(Expression xR, Expression yR, Expression wR, Expression hR, Expression stAng,
										 Expression swAng) {
			path.commandWrapperList.add(new RectArcToCommandWrapper(xR, yR, wR, hR, stAng, swAng));
			return this;
		}

		public Builder addCubicBez(Expression x1, Expression y1, Expression x2, Expression y2, Expression x3,
								   Expression y3) {
			path.commandWrapperList.add(new CubicBezToCommandWrapper(x1, y1, x2, y2, x3, y3));
			return this;
		}

		public Builder addQuadBezCommand(Expression x1, Expression y1, Expression x2, Expression y2) {
			path.commandWrapperList.add(new QuadBezToCommandWrapper(x1, y1, x2, y2));
			return this;
		}

		public Builder addCloseCommand() {
			path.commandWrapperList.add(new CloseCommandWrapper());
			return this;
		}

		/**
		 * Adjustments are evaluated before all formulas in update(). A formula may therefore use
		 * any adjustment, but an adjustment sees only w, h and adjustments added before it.
		 */
		public Builder addAdjust(String name, FunctionExpression exp) {
			freeform.adjustList.add(new Fmla(name, exp));
			return this;
		}

		/**
		 * A name repeated here, or one that matches an adjustment, overwrites the earlier value in
		 * valueMap. Only expressions evaluated after it see the new value.
		 */
		public Builder addFmla(String name, FunctionExpression exp) {
			freeform.formulaList.add(new Fmla(name, exp));
			return this;
		}

		public Builder setCoordSize(double width, double height) {
			this.coordSizeWidth = width;
			this.coordSizeHeight = height;
			return this;
		}

		/**
		 * Fills in a default text rectangle when none was set, appends the still-open path, and
		 * copies the coordinate size. Example: two addPath calls yield two paths, and no addPath
		 * call yields a geometry with no paths.
		 */
		public FreeformGeometry build() {
			if (freeform.retangleWrapper == null) {
				RetangleWrapper retangleWrapper = new RetangleWrapper();
				retangleWrapper.left = new LiteralValueExpression(0);
				retangleWrapper.top = new LiteralValueExpression(0);
				retangleWrapper.right = new VariableExpression("w");
				retangleWrapper.bottom = new VariableExpression("h");
				freeform.setRetangleWrapper(retangleWrapper);
			}

			// Without this step the last path begun by addPath would be dropped, since a path is
			// otherwise appended only when the next one starts.
			if (path != null) {
				freeform.pathWrapper.add(path);
			}

			freeform.coordSizeWidth = this.coordSizeWidth;
			freeform.coordSizeHeight = this.coordSizeHeight;

			return freeform;
		}

	}

	public static final long serialVersionUID = 5514001516417546649L;
	/**
	 * 不带参数的顶点集合
	 */
	public Map<String, Double> valueMap = new HashMap<String, Double>();
	/**
	 * 公式集合
	 */
	public List<Fmla> formulaList = new ArrayList<Fmla>();
	/**
	 * 路径集合
	 */
	public List<PathWrapper> pathWrapper = new ArrayList<PathWrapper>();

	/**
	 * Non-null after build(); getTextRectangle reads its four bounds without a null check.
	 */
	public RetangleWrapper retangleWrapper;

	/**
	 * 参数集合
	 */
	public List<Fmla> adjustList = new ArrayList<Fmla>();
	/**
	 * Taken from Builder.setCoordSize. The code here only carries and copies it; it is not used
	 * when evaluating paths.
	 */
	public double coordSizeWidth;
	public double coordSizeHeight;

	public double getCoordSizeWidth() {
		return coordSizeWidth;
	}

	public double getCoordSizeHeight() {
		return coordSizeHeight;
	}

	/**
	 * Builds new CommonPath objects on every call by evaluating each command wrapper against the
	 * current valueMap. Changing the returned paths does not alter this geometry's wrappers.
	 */
	@Override
	public List<CommonPath> getPaths() {
		List<CommonPath> list = new ArrayList<CommonPath>();

		for (PathWrapper wrapper : pathWrapper) {
			CommonPath path = new CommonPath();
			path.setWidth(wrapper.pathWidth);
			path.setHeight(wrapper.pathHeight);
			path.setFill(wrapper.fill);
			path.setStroke(wrapper.stroke);
			path.setExtrusionOk(wrapper.extrusionOk);
			for (CommandWrapper commandWrapper : wrapper.commandWrapperList) {
				path.addCommand(commandWrapper.getCommand(valueMap));
			}
			list.add(path);
		}

		return list;
	}

	/**
	 * Each bound is computed as a double and cast to int, which truncates toward zero: 12.9
	 * becomes 12 and -0.5 becomes 0.
	 */
	@Override
	public Rectangle getTextRectangle() {

		return new Rectangle(//
				(int) retangleWrapper.left.compute(valueMap), //
				(int) retangleWrapper.top.compute(valueMap), //
				(int) retangleWrapper.right.compute(valueMap), //
				(int) retangleWrapper.bottom.compute(valueMap));

	}

	/**
	 * Rebuilds valueMap in a fixed order: w and h, then adjustments, then formulas, each evaluated
	 * against the entries stored so far. Example: with w=100, an adjustment a computing half of w
	 * stores 50, and a formula b adding 10 to a then stores 60.
	 */
	@Override
	public void update() {
		// Clearing drops values of names removed since the last call, so they cannot leak into
		// this pass.
		valueMap.clear();
		valueMap.put("w", w);
		valueMap.put("h", h);
		// Any failure during evaluation is rethrown unchecked with dump() as the message, so the
		// size and every expression appear next to the cause.
		try {
			for (Fmla fmla : adjustList) {
				valueMap.put(fmla.name, fmla.exp.compute(valueMap));
			}
			for (Fmla fmla : formulaList) {
				valueMap.put(fmla.name, fmla.exp.compute(valueMap));
			}
		} catch (Exception e) {
			throw new RuntimeException(dump(), e);
		}

	}

	/**
	 * 尺寸、参数与公式的文字描述，用于异常信息
	 *
	 * @return
	 */
	private String dump() {
		// Writes three bracketed groups: the size, the adjustments and the formulas, each entry as
		// name=expression with ';' between entries. Example: w=100, h=50 and a single adjustment a
		// give "[100.0,50.0][a=<exp>][]".
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(w);
		sb.append(',');
		sb.append(h);
		sb.append(']');
		sb.append('[');
		// Stays false until the first entry is written, so a separator appears only between
		// entries.
		boolean start = false;
		for (Fmla fmla : adjustList) {
			if (start) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			start = true;
		}
		sb.append(']');
		sb.append('[');
		start = false;
		for (Fmla fmla : formulaList) {
			if (start) {
				sb.append(';');
			}
			sb.append(fmla.name);
			sb.append('=');
			sb.append(fmla.exp);
			start = true;
		}
		sb.append(']');

		return sb.toString();
	}

	/**
	 * Returns the live map, not a copy. Writes to it change what getPaths and getTextRectangle
	 * compute until the next update() clears it.
	 */
	public Map<String, Double> getValueMap() {
		return valueMap;
	}

	/**
	 * Stores the given list itself, so later changes to that list are seen by getPaths and clone.
	 */
	public void setPathWrapper(List<PathWrapper> pathWrapper) {
		this.pathWrapper = pathWrapper;
	}

	public void setRetangleWrapper(RetangleWrapper retangleWrapper) {
		this.retangleWrapper = retangleWrapper;
	}

	/**
	 * 绘图路径
	 */
	public static class PathWrapper {

		/**
		 * 命令集合
		 */
		public List<CommandWrapper> commandWrapperList = new ArrayList<CommandWrapper>();
		/**
		 * Copied unchanged into CommonPath by getPaths; nothing here checks or scales them.
		 */
		public double pathWidth;
		public double pathHeight;
		public CommonPath.Fill fill;
		public boolean stroke;
		public boolean extrusionOk;

		@Override
		public String toString() {
			return "PathWrapper: [pathWidth=" + pathWidth + ", pathHeight=" + pathHeight + ", fill=" + fill
					+ ", stroke=" + stroke + ", extrusionOk=" + extrusionOk + ", commandWrapperList="
					+ commandWrapperList + "]";
		}

		/**
		 * Builds a new command list by cloning each wrapper, keeping null entries as null, and
		 * copies the scalar fields; fill is the same reference. If this list is null, the copy
		 * keeps the empty list from its field initializer.
		 */
		@Override
		public PathWrapper clone() throws CloneNotSupportedException {
			PathWrapper pathWrapper = new PathWrapper();
			{
				List<CommandWrapper> list = this.commandWrapperList;
				if (list != null) {
				    	if (list.size() != 0) {
				    		List<CommandWrapper> _list = new ArrayList<CommandWrapper>();
				    		for (CommandWrapper commandWrapper : commandWrapperList) {
				    			_list.add(commandWrapper == null ? null : commandWrapper.clone());
				    		}
				    		pathWrapper.commandWrapperList = _list;
				    	} else {
				    		pathWrapper.commandWrapperList = new ArrayList<CommandWrapper>();
				    	}
				}
			}
			pathWrapper.pathWidth = this.pathWidth;
			pathWrapper.pathHeight = this.pathHeight;
			pathWrapper.fill = this.fill;
			pathWrapper.stroke = this.stroke;
			pathWrapper.extrusionOk = this.extrusionOk;
			return pathWrapper;
		}

	}

	/**
	 * The four bounds of the text rectangle, evaluated against valueMap by getTextRectangle.
	 */
	public static class RetangleWrapper {
		public Expression left;
		public Expression top;
		public Expression right;
		public Expression bottom;

		@Override
		public String toString() {
			return "RetangleWrapper: [left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
		}

		/**
		 * Clones each non-null bound; null bounds stay null in the copy.
		 */
		@Override
		public RetangleWrapper clone() throws CloneNotSupportedException {
			RetangleWrapper retangleWrapper = new RetangleWrapper();
			if (this.left != null) {
				retangleWrapper.left = this.left.clone();
			}
			if (this.top != null) {
				retangleWrapper.top = this.top.clone();
			}
			if (this.right != null) {
				retangleWrapper.right = this.right.clone();
			}
			if (this.bottom != null) {
				retangleWrapper.bottom = this.bottom.clone();
			}
			return retangleWrapper;
		}

	}

	/**
	 * 命令
	 */
	public static abstract class CommandWrapper {
		/**
		 * Produces a concrete Command from the stored expressions, using the values in valueMap.
		 */
		public abstract Command getCommand(Map<String, Double> valueMap);

		@Override
		public abstract String toString();

		/**
		 * Each subclass returns a new wrapper built from clones of its non-null expressions.
		 */
		@Override
		public abstract CommandWrapper clone() throws CloneNotSupportedException;
	}

	public static class MoveToCommandWrapper extends CommandWrapper {
		public Expression x;
		public Expression y;

		public MoveToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Evaluates x before y. A null expression throws NullPointerException here, at path
			// generation, not when the command is added.
			return new MoveToCommand(x.compute(valueMap), y.compute(valueMap));
		}

		@Override
		public String toString() {
			return "MoveToCommandWrapper: [x=" + x + ", y=" + y + "]";
		}

		@Override
		public MoveToCommandWrapper clone() throws CloneNotSupportedException {
			return new MoveToCommandWrapper(x == null ? null : x.clone(), y != null ? y.clone() : null);
		}

	}

	public static class LineToCommandWrapper extends CommandWrapper {

		public Expression x;
		public Expression y;

		public LineToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new LineToCommand(x.compute(valueMap), y.compute(valueMap));
		}

		@Override
		public String toString() {
			return "LineToCommandWrapper: [x=" + x + ", y=" + y + "]";
		}

		@Override
		public LineToCommandWrapper clone() throws CloneNotSupportedException {
			return new LineToCommandWrapper(x == null ? null : x.clone(), y != null ? y.clone() : null);
		}

	}

	public static class ArcToCommandWrapper extends CommandWrapper {
		public Expression wR;
		public Expression hR;
		public Expression stAng;
		public Expression swAng;

		public ArcToCommandWrapper(Expression wR, Expression hR, Expression stAng, Expression swAng) {
			super();
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Arguments are evaluated in constructor order: wR, hR, stAng, swAng.
			return new ArcToCommand(//
					wR.compute(valueMap), //
					hR.compute(valueMap), //
					stAng.compute(valueMap), //
					swAng.compute(valueMap));
		}

		@Override
		public String toString() {
			return "ArcToCommandWrapper: [wR=" + wR + ", hR=" + hR + ", stAng=" + stAng + ", swAng=" + swAng + "]";
		}

		@Override
		public ArcToCommandWrapper clone() throws CloneNotSupportedException {
			return new ArcToCommandWrapper(//
					wR == null ? null : wR.clone(), //
					hR == null ? null : hR.clone(), //
					stAng == null ? null : stAng.clone(), //
					swAng == null ? null : swAng.clone());
		}

	}

	public static class CubicBezToCommandWrapper extends CommandWrapper {
		public Expression x1;
		public Expression y1;
		public Expression x2;
		public Expression y2;
		public Expression x3;
		public Expression y3;

		public CubicBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2, Expression x3,
										Expression y3) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.x3 = x3;
			this.y3 = y3;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new CubicBezToCommand(//
					x1.compute(valueMap), //
					y1.compute(valueMap), //
					x2.compute(valueMap), //
					y2.compute(valueMap), //
					x3.compute(valueMap), //
					y3.compute(valueMap));

		}

		@Override
		public String toString() {
			return "CubicBezToCommandWrapper: [x1=" + x1 + ", y1=" + y1 + ", x2=" + x2 + ", y2=" + y2 + ", x3=" + x3
					+ ", y3=" + y3 + "]";
		}

		@Override
		public CubicBezToCommandWrapper clone() throws CloneNotSupportedException {
			return new CubicBezToCommandWrapper(//
					x1 == null ? null : x1.clone(), //
					y1 == null ? null : y1.clone(), //
					x2 == null ? null : x2.clone(), //
					y2 == null ? null : y2.clone(), //
					x3 == null ? null : x3.clone(), //
					y3 == null ? null : y3.clone());
		}

	}

	public static class RectArcToCommandWrapper extends CommandWrapper {

		public Expression xR;
		public Expression yR;
		public Expression wR;
		public Expression hR;
		public Expression stAng;
		public Expression swAng;

		public RectArcToCommandWrapper(Expression xR, Expression yR, Expression wR, Expression hR, Expression stAng,
									   Expression swAng) {
			super();
			this.xR = xR;
			this.yR = yR;
			this.wR = wR;
			this.hR = hR;
			this.stAng = stAng;
			this.swAng = swAng;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Unlike ArcToCommandWrapper, also carries xR and yR, which are passed first to
			// RectArcToCommand.
			return new RectArcToCommand(xR.compute(valueMap), yR.compute(valueMap), //
					wR.compute(valueMap), hR.compute(valueMap), //
					stAng.compute(valueMap), swAng.compute(valueMap));
		}

		@Override
		public String toString() {
			return "RectArcToCommandWrapper: [xR=" + xR + ", yR=" + yR + ", wR=" + wR + ", hR=" + hR + ", stAng="
					+ stAng + ", swAng=" + swAng + "]";
		}

		@Override
		public RectArcToCommandWrapper clone() throws CloneNotSupportedException {
			return new RectArcToCommandWrapper(//
					xR == null ? null : xR.clone(), //
					yR == null ? null : yR.clone(), //
					wR == null ? null : wR.clone(), //
					hR == null ? null : hR.clone(), //
					stAng == null ? null : stAng.clone(), //
					swAng == null ? null : swAng.clone());
		}

	}

	public static class QuadBezToCommandWrapper extends CommandWrapper {

		public Expression x1;
		public Expression y1;
		public Expression x2;
		public Expression y2;

		public QuadBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			return new QuadBezToCommand(//
					x1.compute(valueMap), //
					y1.compute(valueMap), //
					x2.compute(valueMap), //
					y2.compute(valueMap));
		}

		@Override
		public String toString() {
			return "QuadBezToCommandWrapper: [x1=" + x1 + ", y1=" + y1 + ", x2=" + x2 + ", y2=" + y2 + "]";
		}

		@Override
		public QuadBezToCommandWrapper clone() throws CloneNotSupportedException {
			return new QuadBezToCommandWrapper(//
					x1 == null ? null : x1.clone(), //
					y1 == null ? null : y1.clone(), //
					x2 == null ? null : x2.clone(), //
					y2 == null ? null : y2.clone());
		}

	}

	public static class CloseCommandWrapper extends CommandWrapper {

		@Override
		public Command getCommand(Map<String, Double> valueMap) {
			// Needs no values, so valueMap is ignored, and each call returns a new CloseCommand.
			return new CloseCommand();
		}

		@Override
		public String toString() {
			return "CloseCommandWrapper: []";
		}

		@Override
		public CloseCommandWrapper clone() throws CloneNotSupportedException {
			return new CloseCommandWrapper();
		}

	}


	/**
	 * A named expression; update() stores its result in valueMap under name.
	 */
	public static class Fmla {
		public String name;
		public FunctionExpression exp;

		public Fmla(String name, FunctionExpression exp) {
			this.name = name;
			this.exp = exp;
		}

		@Override
		public String toString() {
			return "Fmla: [name=" + name + ", exp=" + exp + "]";
		}

		@Override
		public Fmla clone() throws CloneNotSupportedException {
			// Requires non-null name and exp; either being null throws NullPointerException here.
			return new Fmla(new String(name), exp.clone());
		}

	}

	@Override
	public String toString() {
		return "FreeformGeometry: [valueMap=" + valueMap + ", formulaList=" + formulaList + ", adjustList="
				+ adjustList + ", pathWrapper=" + pathWrapper + ", retangleWrapper=" + retangleWrapper
				+ ", coorsizeWidth=" + coordSizeWidth + ", coordSizeHeight=" + coordSizeHeight + "]";
	}

	/**
	 * Builds a new instance and calls update(w, h) while its adjustment and formula lists are
	 * still empty. Its valueMap is then replaced by a copy of this one, so the copy starts with
	 * this instance's last computed values. The lists are copied element by element through clone,
	 * and the text rectangle is cloned when present.
	 */
	@Override
	public FreeformGeometry clone() throws CloneNotSupportedException {
		FreeformGeometry freeformGeometry = new FreeformGeometry();
		freeformGeometry.update(this.w, this.h);
		freeformGeometry.coordSizeHeight = this.coordSizeHeight;
		freeformGeometry.coordSizeWidth = this.coordSizeWidth;
		{
			Map<String, Double> map = this.valueMap;
			if (map != null) {
			    	if (map.size() != 0) {
			    		Set<String> keySet = this.valueMap.keySet();
			    		Map<String, Double> _map = new HashMap<String, Double>();
			    		for (String key : keySet) {
			    			Double value = this.valueMap.get(key);
			    			// Each value is re-boxed as a new Double entry, and null values stay
			    			// null.
			    			_map.put(key, value == null ? null : value.doubleValue());
			    		}
			    		freeformGeometry.valueMap = _map;
			    	} else {
			    		freeformGeometry.valueMap = new HashMap<String, Double>();
			    	}
			}
		}
		{
			List<Fmla> list = this.formulaList;
			if (list != null) {
			    	if (list.size() != 0) {
			    		List<Fmla> _list = new ArrayList<Fmla>();
			    		for (Fmla fmla : formulaList) {
			    			_list.add(fmla == null ? null : fmla.clone());
			    		}
			    		freeformGeometry.formulaList = _list;
			    	} else {
			    		freeformGeometry.formulaList = new ArrayList<Fmla>();
			    	}
			}
		}
		{
			List<Fmla> list = this.adjustList;
			if (list != null) {
			    	if (list.size() != 0) {
			    		List<Fmla> _list = new ArrayList<Fmla>();
			    		for (Fmla adjust : adjustList) {
			    			_list.add(adjust == null ? null : adjust.clone());
			    		}
			    		freeformGeometry.adjustList = _list;
			    	} else {
			    		freeformGeometry.adjustList = new ArrayList<Fmla>();
			    	}
			}
		}
		{
			List<PathWrapper> list = this.pathWrapper;
			if (list != null) {
			    	if (list.size() != 0) {
			    		List<PathWrapper> _list = new ArrayList<PathWrapper>();
			    		for (PathWrapper pathWrapper2 : pathWrapper) {
			    			_list.add(pathWrapper2 == null ? null : pathWrapper2.clone());
			    		}
			    		freeformGeometry.pathWrapper = _list;
			    	} else {
			    		freeformGeometry.pathWrapper = new ArrayList<PathWrapper>();
			    	}
			}
		}
		if (this.retangleWrapper != null) {
			freeformGeometry.retangleWrapper = this.retangleWrapper.clone();
		}
		return freeformGeometry;
	}
}
