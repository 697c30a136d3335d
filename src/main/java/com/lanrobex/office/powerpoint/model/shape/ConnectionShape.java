/*
 * A shape that records a start point and an end point, each a Key paired with an integer index.
 * The nested Builder stores both points and runs super.build(context) to create the shape and set
 * the common fields. It then copies both points onto the result. A connection shape is never a
 * placeholder: isPlaceHolder is final and returns false, and the builder's setPlaceHolder throws.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.util.Key;

/**
 *
 * 连接类形状.
 */
public class ConnectionShape extends SimpleShape {
    /**
     * Stays null until setEndPoint or a builder that called setEndPoint assigns it; startPoint
     * follows the same rule.
     */
    public ConnectionPoint endPoint;
    public ConnectionPoint startPoint;

    public ConnectionShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
    }

    public ConnectionPoint getEndPoint() {
        return endPoint;
    }


    public ConnectionPoint getStartPoint() {
        return startPoint;
    }


    public void setEndPoint(ConnectionPoint endPoint) {
        this.endPoint = endPoint;
    }


    public void setStartPoint(ConnectionPoint startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * Final, so no subclass can become a placeholder even if placeHolder is set directly on the
     * field.
     */
    @Override
    public final boolean isPlaceHolder() {
        return false;
    }

    /**
     * A mutable pair of a Key and an index, with public fields that the setters also change.
     */
    public static class ConnectionPoint {
        public Key ID;
        public int index;

        public ConnectionPoint(Key ID, int index) {
            super();
            this.ID = ID;
            this.index = index;
        }
        public Key getID() {
            return ID;
        }
        public int getIndex() {
            return index;
        }
        public void setID(Key iD) {
            ID = iD;
        }
        public void setIndex(int index) {
            this.index = index;
        }

    }
    public static class Builder extends SimpleShape.Builder<ConnectionShape> {
        public ConnectionPoint startPoint;
        public ConnectionPoint endPoint;

        public Builder(Key ID, String name) {
            super(ID, name);
        }

        /**
         * Each call replaces the previous point with a new ConnectionPoint instead of editing the
         * old one.
         */
        public Builder setEndPoint(Key ID,int idx){
            this.endPoint = new ConnectionPoint(ID,idx);
            return this;
        }

        public Builder setStartPoint(Key ID,int idx){
            this.startPoint = new ConnectionPoint(ID,idx);
            return this;
        }

        @Override
        public ConnectionShape build(PPTContext context) {
            ConnectionShape shape = super.build(context);
            // Copies references, not new points, so two shapes built from one builder share the
            // same ConnectionPoint objects.
            shape.startPoint = this.startPoint;
            shape.endPoint = this.endPoint;
            return shape;
        }
        @Override
        public ConnectionShape createShape(PPTContext context, Key ID, String name) {
            return new ConnectionShape(context, ID, name);
        }
        @Override
        public Builder setPlaceHolder(PlaceHolderProperties placeHolder) {
            // Always throws, so a connection shape can never be built with placeholder properties.
            throw new IllegalStateException("ConnetionShape is a placeholder?");
        }
    }

}
