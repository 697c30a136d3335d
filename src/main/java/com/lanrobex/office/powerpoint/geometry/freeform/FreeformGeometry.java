/*
 * Holds a shape whose paths and text box are written as expressions over named values, and turns
 * them into concrete commands once the size is known. The Builder fills the adjust list, the
 * formula list and a list of paths whose commands are wrapped expressions. Its build() closes the
 * last path and supplies a default text rectangle. update() fills the shared valueMap from w and
 * h, then from every adjust and every formula in list order. getPaths() and getTextRectangle()
 * then evaluate the stored expressions against that map, so update() must run first and again
 * after w or h change.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.Command;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.CubicBezToCommand;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.base.Preconditions;

public class FreeformGeometry extends Geometry {

    /**
     * Four expressions for the text box edges, kept unevaluated until getTextRectangle() reads
     * them against valueMap; build() fills in 0, 0, w, h when none was set.
     */
    public static class RetangleWrapper {
        public Expression left;
        public Expression top;
        public Expression right;
        public Expression bottom;
    }

    public RetangleWrapper retangleWrapper;

    /**
     * Name-to-value table shared by every expression: update() rebuilds it, and getPaths() and
     * getTextRectangle() only read it. A name stored twice keeps the later value.
     */
    public Map<String, Double> valueMap = new HashMap<String, Double>();

    /**
     * Formulas are evaluated by update() after every adjust and in list order, so each may refer
     * to w, h, any adjust and any formula earlier in this list.
     */
    public List<Fmla> formulaList = new ArrayList<Fmla>();

    /**
     * Finished paths in drawing order; Builder.addPath() and build() append to it.
     */
    public List<PathWrapper> pathWrapper = new ArrayList<PathWrapper>();

    /**
     * Adjust values, evaluated first by update(), right after w and h.
     */
    public List<Fmla> adjustList = new ArrayList<Fmla>();


    /**
     * Describes the size and both lists for the exception message in update(), as
     * [w,h][name=exp;...][name=exp;...] using each expression's toString(); an empty list gives
     * [].
     */
    private String dump() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(w).append(',').append(h).append(']');
        builder.append('[');
        // Set after the first entry, so a semicolon goes only between entries: adjusts a and b
        // give [a=...;b=...].
        boolean first = false;
        for (Fmla a : adjustList) {
            if (first)
                builder.append(';');
            builder.append(a.name).append('=').append(a.exp);
            first = true;
        }
        builder.append(']');
        builder.append('[');
        first = false;
        for (Fmla a : formulaList) {
            if (first)
                builder.append(';');
            builder.append(a.name).append('=').append(a.exp);
            first = true;
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Builds new CommonPath objects on each call, copying the path settings and evaluating each
     * command's expressions against the current valueMap; before update() has run, a lookup of a
     * name such as w fails in VariableExpression.
     */
    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<>();
        for (PathWrapper p : pathWrapper) {
            CommonPath commonPath = new CommonPath();
            commonPath.setWidth(p.pathWidth);
            commonPath.setHeight(p.pathHeight);
            commonPath.setFill(p.fill);
            commonPath.setStroke(p.stroke);
            commonPath.setExtrusionOk(p.extrusionOk);
            for (CommandWrapper c : p.commandWrapperList) {
                commonPath.addCommand(c.getCommand(valueMap));
            }
            result.add(commonPath);
        }
        return result;
    }

    /**
     * Evaluates the four edges and casts each to int, which drops the fraction toward zero: a
     * right edge of 99.7 becomes 99.
     */
    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(
                (int) retangleWrapper.left.compute(valueMap),
                (int) retangleWrapper.top.compute(valueMap),
                (int) retangleWrapper.right.compute(valueMap),
                (int) retangleWrapper.bottom.compute(valueMap)
        );
    }

    /**
     * Returns the live map itself, so a held reference sees update() clear and refill it.
     */
    public Map<String, Double> getValueMap() {
        return valueMap;
    }

    public void setPathWrapper(List<PathWrapper> pathWrapper) {
        this.pathWrapper = pathWrapper;
    }

    public void setRetangleWrapper(RetangleWrapper retangleWrapper) {
        this.retangleWrapper = retangleWrapper;
    }

    /**
     * Must run before getPaths() or getTextRectangle(). Any failure while evaluating, such as a
     * name not yet stored, is rethrown as a RuntimeException carrying dump() and the original
     * cause.
     */
    @Override
    public void update() {
        // Clearing first means a name resolves only if this call stores it, not through a value
        // left from an earlier size.
        valueMap.clear();
        valueMap.put("w", w);
        valueMap.put("h", h);
        try {
            // Order matters: an expression may only refer to names put before it, so a formula
            // naming a later formula fails. Example: with w=200, an adjust a = w*1/4 stores a=50,
            // which any formula can then read.
            for (Fmla a : adjustList) {
                valueMap.put(a.name, a.exp.compute(valueMap));
            }
            for (Fmla f : formulaList) {
                valueMap.put(f.name, f.exp.compute(valueMap));
            }
        } catch (Exception e) {
            throw new RuntimeException(dump(), e);
        }
    }

    /**
     * Holds one path command as unevaluated expressions; getCommand() turns it into a concrete
     * Command using the values current at call time.
     */
    public abstract static class CommandWrapper {
        public abstract Command getCommand(Map<String, Double> valueMap);
    }

    public static class ArcToCommandWrapper extends CommandWrapper {

        public Expression wR;
        public Expression hR;
        public Expression stAng;
        public Expression swAng;

        public ArcToCommandWrapper(Expression wR, Expression hR, Expression stAng, Expression swAng) {
            this.wR = wR;
            this.hR = hR;
            this.stAng = stAng;
            this.swAng = swAng;
        }

        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new ArcToCommand(
                    wR.compute(valueMap),
                    hR.compute(valueMap),
                    stAng.compute(valueMap),
                    swAng.compute(valueMap)
            );
        }
    }

    /**
     * Takes no values, so it ignores the map.
     */
    public static class CloseCommandWrapper extends CommandWrapper {
        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new CloseCommand();
        }
    }

    public static class CubicBezToCommandWrapper extends CommandWrapper {

        public Expression x1;
        public Expression y1;
        public Expression x2;
        public Expression y2;
        public Expression x3;
        public Expression y3;

        public CubicBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2, Expression x3, Expression y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }

        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new CubicBezToCommand(
                    x1.compute(valueMap),
                    y1.compute(valueMap),
                    x2.compute(valueMap),
                    y2.compute(valueMap),
                    x3.compute(valueMap),
                    y3.compute(valueMap)
            );
        }
    }

    public static class LineToCommandWrapper extends CommandWrapper {
        public Expression x;
        public Expression y;

        public LineToCommandWrapper(Expression x, Expression y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new LineToCommand(x.compute(valueMap), y.compute(valueMap));
        }
    }

    public static class MoveToCommandWrapper extends CommandWrapper {
        public Expression x;
        public Expression y;

        public MoveToCommandWrapper(Expression x, Expression y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new MoveToCommand(x.compute(valueMap), y.compute(valueMap));
        }
    }

    public static class QuadBezToCommandWrapper extends CommandWrapper {

        public Expression x1;
        public Expression y1;
        public Expression x2;
        public Expression y2;

        public QuadBezToCommandWrapper(Expression x1, Expression y1, Expression x2, Expression y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        @Override
        public Command getCommand(Map<String, Double> valueMap) {
            return new QuadBezToCommand(
                    x1.compute(valueMap),
                    y1.compute(valueMap),
                    x2.compute(valueMap),
                    y2.compute(valueMap)
            );
        }
    }


    /**
     * One path: width and height default to 0, fill to null and both flags to false unless the
     * Builder's setters run; commands keep insertion order.
     */
    public static class PathWrapper {
        public double pathWidth;
        public double pathHeight;
        public CommonPath.Fill fill;
        public boolean stroke;
        public boolean extrusionOk;
        public List<CommandWrapper> commandWrapperList = new ArrayList<>();
    }

    /**
     * Call order: setTextRetangle() if wanted, then addPath() before any command or path setter,
     * since those act on the current path and a null path throws NullPointerException. Adjusts and
     * formulas can be added at any time.
     */
    public static class Builder {
        public FreeformGeometry freeform = new FreeformGeometry();
        public PathWrapper path;

        /**
         * Adjusts are evaluated before all formulas in update(), whatever the order of addAdjust()
         * and addFmla() calls.
         */
        public Builder addAdjust(String name, FunctionExpression exp) {
            freeform.adjustList.add(new Fmla(name, exp));
            return this;
        }

        public Builder addArcCommand(Expression wR, Expression hR, Expression stAng, Expression swAng) {
            path.commandWrapperList.add(new ArcToCommandWrapper(wR, hR, stAng, swAng));
            return this;
        }

        public Builder addCloseCommand() {
            path.commandWrapperList.add(new CloseCommandWrapper());
            return this;
        }

        public Builder addCubicBez(
                Expression x1, Expression y1
                , Expression x2, Expression y2
                , Expression x3, Expression y3) {
            path.commandWrapperList.add(new CubicBezToCommandWrapper(x1, y1, x2, y2, x3, y3));
            return this;
        }

        public Builder addFmla(String key, FunctionExpression value) {
            freeform.formulaList.add(new Fmla(key, value));
            return this;
        }

        public Builder addLineCommand(Expression x, Expression y) {
            path.commandWrapperList.add(new LineToCommandWrapper(x, y));
            return this;
        }

        public Builder addMoveCommand(Expression x, Expression y) {
            path.commandWrapperList.add(new MoveToCommandWrapper(x, y));
            return this;
        }

        /**
         * Commits the current path, if any, to the geometry and starts an empty one; build()
         * commits the last path.
         */
        public Builder addPath() {
            if (path != null) {
                freeform.pathWrapper.add(path);
            }
            path = new PathWrapper();
            return this;
        }

        public Builder addQuadBezCommand(Expression x1, Expression y1, Expression x2, Expression y2) {
            path.commandWrapperList.add(new QuadBezToCommandWrapper(x1, y1, x2, y2));
            return this;
        }

        /**
         * Supplies the text rectangle 0, 0, w, h when setTextRetangle() was not called, then
         * commits the open path. The returned geometry still needs update() before use.
         */
        public FreeformGeometry build() {
            if (freeform.retangleWrapper == null) {
                RetangleWrapper w = new RetangleWrapper();
                w.left = new LiteralValueExpression(0);
                w.top = new LiteralValueExpression(0);
                w.right = new VariableExpression("w");
                w.bottom = new VariableExpression("h");
                freeform.setRetangleWrapper(w);
            }
            if (path != null) {
                freeform.pathWrapper.add(path);
            }
            return freeform;
        }

        public Builder setExtrusionOk(boolean b) {
            path.extrusionOk = b;
            return this;
        }

        public Builder setFill(CommonPath.Fill fill) {
            path.fill = fill;
            return this;
        }

        public Builder setPathHeight(double h) {
            path.pathHeight = h;
            return this;
        }

        public Builder setPathWidth(double w) {
            path.pathWidth = w;
            return this;
        }

        public Builder setStroke(boolean b) {
            path.stroke = b;
            return this;
        }

        /**
         * Replaces any rectangle set earlier.
         */
        public Builder setTextRetangle(Expression left, Expression top, Expression right, Expression bottom) {
            // the text rectangle must be set before any path is started
            Preconditions.checkState(path == null);
            freeform.retangleWrapper = new RetangleWrapper();
            freeform.retangleWrapper.left = left;
            freeform.retangleWrapper.top = top;
            freeform.retangleWrapper.right = right;
            freeform.retangleWrapper.bottom = bottom;
            return this;
        }
    }

    /**
     * A named expression; update() stores its result under the name.
     */
    public static class Fmla {
        public String name;
        public FunctionExpression exp;

        public Fmla(String name, FunctionExpression exp) {
            this.name = name;
            this.exp = exp;
        }
    }

}
