package com.branoro.widget.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A guide over an activity: the screen dimmed but for the highlighted target, with the
 * components placed beside it. {@link #show(Activity)} shows it, {@link #dismiss()} takes it away.
 */
public class Guide {

    private final GuideBuilder.Configuration configuration;
    private final List<Component> components;
    private MaskView maskView;

    Guide(GuideBuilder.Configuration configuration, List<Component> components) {
        this.configuration = configuration;
        this.components = components;
    }

    /** Shows the guide over the activity's window. */
    public void show(Activity activity) {
        if (maskView != null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        maskView.setTarget(targetRect(content));
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : components) {
            View view = component.getView(inflater);
            if (view != null) {
                maskView.addComponent(view, component);
            }
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (configuration.showAnimation) {
            maskView.setAlpha(0f);
            maskView.animate().alpha(1f).setDuration(300).start();
        }
    }

    /** Takes the guide away. */
    public void dismiss() {
        final MaskView view = maskView;
        maskView = null;
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (configuration.showAnimation) {
            view.animate().alpha(0f).setDuration(300).withEndAction(() -> parent.removeView(view)).start();
        } else {
            parent.removeView(view);
        }
    }

    /** The highlighted area in the coordinates of the window's decor view. */
    private RectF targetRect(View decor) {
        Rect rect = new Rect();
        if (configuration.targetRect != null) {
            rect.set(configuration.targetRect);
        } else if (configuration.targetView != null) {
            int[] location = new int[2];
            configuration.targetView.getLocationInWindow(location);
            rect.set(location[0], location[1], location[0] + configuration.targetView.getWidth(),
                    location[1] + configuration.targetView.getHeight());
        }
        int padding = configuration.padding;
        return new RectF(rect.left - padding - configuration.paddingLeft, rect.top - padding - configuration.paddingTop,
                rect.right + padding, rect.bottom + padding);
    }

    @SuppressLint("ViewConstructor")
    private class MaskView extends FrameLayout {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            dimPaint.setColor(Color.argb(configuration.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(!configuration.outsideTouchable);
            setOnClickListener(v -> {
                if (configuration.autoDismiss) {
                    dismiss();
                }
            });
        }

        void setTarget(RectF target) {
            this.target = target;
        }

        void addComponent(View view, Component component) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setTag(component);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                int y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = (int) target.left - w;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = (int) target.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = (int) target.right;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = (int) target.bottom;
                        break;
                }
                x += component.getXOffset();
                y += component.getYOffset();
                child.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case Component.FIT_END:
                    return (int) end - size;
                case Component.FIT_CENTER:
                    return (int) ((start + end - size) / 2);
                case Component.FIT_START:
                default:
                    return (int) start;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            if (configuration.shape == GuideBuilder.SHAPE_CIRCLE) {
                float radius = Math.max(target.width(), target.height()) / 2f;
                canvas.drawCircle(target.centerX(), target.centerY(), radius, clearPaint);
            } else {
                canvas.drawRoundRect(target, configuration.corner, configuration.corner, clearPaint);
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (configuration.outsideTouchable) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
