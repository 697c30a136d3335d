/*
 * A container shape that holds an ordered list of child shapes, along with a group fill, a
 * black-and-white mode and locks for ungrouping and rotation. The Builder collects children
 * through addChild. For a placeholder child, addChild first calls
 * throwIfDisallowChildIsPlaceHolder, which throws unless a subclass overrides it. build appends
 * the collected children to the new shape's own list and copies the flags, fill and mode. A group
 * is never a placeholder: isPlaceHolder is final and returns false, and the builder's
 * setPlaceHolder throws. Callers walk or edit the children through ListIterators over the live
 * list.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.Scene3DProperties;
import com.lanrobex.office.powerpoint.properties.Shape3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 *
 * 组合类形状.
 */
public class GroupShape extends Shape {

    @Nullable
    public FillProperty fill;
    @Nonnull
    public List<Shape> children = new ArrayList<Shape>();

    /**
     * 操作权限设定
     */
    public boolean lockUngroup;
    public boolean lockRotation;

    public BlackWhiteMode bwMode;

    public Shape3DProperties sp3d;   // TODO 目前未起作用
    public Scene3DProperties scene3d;
    public EffectProperties effect;  // TODO 组合形状的Effect。


    public GroupShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    /**
     * 本组合是否可以取消组合
     */
    public boolean canUngroup(){
        // lockUngroup defaults to false, so a new group can be ungrouped until disableUngroup is
        // called or the builder sets noUngroup(true).
        return !lockUngroup;
    }

    /**
     * 禁止取消组合.
     */
    public void disableUngroup(){
        lockUngroup = true;
    }


    public void enableUngroup(){
        lockUngroup =  false;
    }



    public int getChildCount() {
        return children.size();
    }

    public ListIterator<Shape> getChildIterator() {
        return children.listIterator();
    }

    /**
     * 本形状是否可以旋转
     */
    public boolean isRotatable() {
        return !lockRotation;
    }

    /**
     * 禁止旋转本组合.
     */
    public void lockRotation() {
        lockRotation = true;
    }

    public void unlockRotation() {
        lockRotation = false;
    }


	/* 组合形状不是占位符！！
	 */
	@Override
	public final boolean isPlaceHolder(){
		return false;
	}


    /**
     * idx must lie between 0 and getChildCount() inclusive, or List.listIterator throws
     * IndexOutOfBoundsException. An idx equal to the size gives an iterator positioned after the
     * last child.
     */
    public ListIterator<Shape> getChildIterator(int idx) {
        return children.listIterator(idx);
    }

    public static class Builder extends Shape.Builder<GroupShape> {

        /**
         * Set through noRotation and copied to lockRotation in build.
         */
        public boolean lockRoataion = false;
        public boolean lockUngroup = false;
        public List<Shape> children = new ArrayList<Shape>();
        public FillProperty fill;
        public BlackWhiteMode bwMode;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public Builder addChild(Shape shape) {
            // A non-placeholder child skips the check; a placeholder child reaches the hook, which
            // throws here but does nothing in RootShape.Builder.
            if (shape.isPlaceHolder()) {
                throwIfDisallowChildIsPlaceHolder();
                // 一般子形状不允许为占位符.如果独立代码执行到这里,则需要override本方法,并实现上面的方法.
            }
            // No duplicate check, so adding the same shape twice lists it twice.
            children.add(shape);
            return this;
        }

        /**
         * 本组合形状整体是否可旋转
         */
        public Builder noRotation(boolean lockRoataion) {
            this.lockRoataion = lockRoataion;
            return this;
        }

        public Builder noUngroup(boolean lockUngroup) {
            this.lockUngroup = lockUngroup;
            return this;
        }

        public Builder setBWMode(BlackWhiteMode bwMode){
            this.bwMode = bwMode;
            return this;
        }
        public Builder setFill(FillProperty fill){
            this.fill = fill;
            return this;
        }

        /**
         * The base version always throws IllegalStateException with no message; subclass builders
         * override it to accept placeholder children.
         */
        public void throwIfDisallowChildIsPlaceHolder() {
            throw new IllegalStateException();
        }

        @Override
        public GroupShape build(PPTContext context) {
            GroupShape shape = super.build(context);
            shape.lockRotation = lockRoataion;
            shape.lockUngroup = lockUngroup;
            // Copies only the references into the shape's own list. Children added to the builder
            // after build do not appear in that shape, but a second build hands the same child
            // objects to another group.
            shape.children.addAll(children);
            shape.fill = this.fill;
            shape.bwMode = this.bwMode;
            return shape;
        }

        @Override
        public GroupShape createShape(PPTContext context, Key ID, String name) {
            return new GroupShape(context, ID, name);
        }

		/**
		 * 组合形状不是占位符!!
		 */
		@Override
		public Builder setPlaceHolder(PlaceHolderProperties placeHolder) {
			throw new IllegalStateException("GroupShape is a placeHolder??");
		}
    }


}
