package com.branoro.widget.guideview;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a {@link Guide}: the target to highlight (a view, or an area), the dim of the rest of
 * the screen, the highlight's shape, padding and corners, the components to show beside it, and
 * how the guide goes away.
 */
public class GuideBuilder {

    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    final Configuration configuration = new Configuration();
    final List<Component> components = new ArrayList<>();
    private boolean built;

    static class Configuration {
        View targetView;
        Rect targetRect;
        int alpha = 255;
        boolean outsideTouchable;
        int shape = SHAPE_RECTANGLE;
        boolean autoDismiss = true;
        boolean showAnimation = true;
        int padding;
        int corner;
        int paddingLeft;
        int paddingTop;
    }

    private void check() {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
    }

    /** The view to highlight. */
    public GuideBuilder setTargetView(View targetView) {
        check();
        configuration.targetView = targetView;
        return this;
    }

    /** The dim of the rest of the screen, 0 (none) to 255 (opaque). */
    public GuideBuilder setAlpha(int alpha) {
        check();
        configuration.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Whether a tap outside the components lets the touch through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        check();
        configuration.outsideTouchable = outsideTouchable;
        return this;
    }

    /** The highlight's shape: {@link #SHAPE_RECTANGLE} or {@link #SHAPE_CIRCLE}. */
    public GuideBuilder setHighTargetGraphStyle(int shape) {
        check();
        configuration.shape = shape;
        return this;
    }

    /** Whether a tap on the dim layer dismisses the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        check();
        configuration.autoDismiss = autoDismiss;
        return this;
    }

    /** Whether the guide fades in and out. */
    public GuideBuilder setShowAnimation(boolean showAnimation) {
        check();
        configuration.showAnimation = showAnimation;
        return this;
    }

    /** Space around the target inside the highlight, in px. */
    public GuideBuilder setHighTargetPadding(int padding) {
        check();
        configuration.padding = padding;
        return this;
    }

    /** The corner radius of a rectangular highlight, in px. */
    public GuideBuilder setHighTargetCorner(int corner) {
        check();
        configuration.corner = corner;
        return this;
    }

    /** Extra space on the highlight's left, in px (negative narrows it). */
    public GuideBuilder setHighTargetPaddingLeft(int paddingLeft) {
        check();
        configuration.paddingLeft = paddingLeft;
        return this;
    }

    /** Extra space on the highlight's top, in px (negative narrows it). */
    public GuideBuilder setHighTargetPaddingTop(int paddingTop) {
        check();
        configuration.paddingTop = paddingTop;
        return this;
    }

    /** The area to highlight (screen coordinates), instead of the target view's. */
    public GuideBuilder setTargetRect(Rect rect) {
        check();
        configuration.targetRect = rect == null ? null : new Rect(rect);
        return this;
    }

    /** Adds a component shown beside the highlight. */
    public GuideBuilder addComponent(Component component) {
        check();
        components.add(component);
        return this;
    }

    /** Creates the guide; show it with {@link Guide#show(android.app.Activity)}. */
    public Guide createGuide() {
        built = true;
        return new Guide(configuration, new ArrayList<>(components));
    }
}
