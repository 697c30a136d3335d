/*
 * The top-level shape tree, a GroupShape whose builder accepts placeholder children by overriding
 * throwIfDisallowChildIsPlaceHolder with a no-op. Its createShape makes a RootShape.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 *
 * SpTree.
 */
public class RootShape extends GroupShape {

    public RootShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    /**
     * The inherited build returns GroupShape, so callers cast to get a RootShape.
     */
    public static class Builder extends GroupShape.Builder {

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        @Override
        public void throwIfDisallowChildIsPlaceHolder() {
            // 顶层形状允许子形状为布局位置占位符形状.
            return;
        }

        @Override
        public RootShape createShape(PPTContext context, Key ID, String name) {
            return new RootShape(context, ID, name);
        }

    }

}
