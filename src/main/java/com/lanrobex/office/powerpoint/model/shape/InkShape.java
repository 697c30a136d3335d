/*
 * A shape that carries one InkType value. Its builder stores the value and copies it onto the
 * shape after the base build has created the shape and set the common fields.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * 墨迹类形状.
 */
public class InkShape extends Shape {
    /**
     * Stays null unless the builder's setInk was called with a value.
     */
    public InkType ink;

    public InkShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }


    public InkType getInk() {
        return ink;
    }



    public static class Builder extends Shape.Builder<InkShape> {
        public InkType ink;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        public Builder setInk(InkType ink){
            this.ink = ink;
            return this;
        }

        @Override
        public InkShape build(PPTContext context) {
            // super.build ends by calling createShape below, so the ink is set on an InkShape
            // instance.
            InkShape shape = super.build(context);
            shape.ink = this.ink;
            return shape;
        }
        @Override
        public InkShape createShape(PPTContext context, Key ID, String name) {
            return new InkShape(context, ID, name);
        }
    }
}
