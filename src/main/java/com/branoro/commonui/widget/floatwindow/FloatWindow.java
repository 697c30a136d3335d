package com.branoro.commonui.widget.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.theme.ActivityHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small windows that float over the app's screens (a minimised meeting, for instance), one per
 * tag. A window follows the screen in front: it is shown over each activity as it resumes, unless
 * its interceptor filters that activity out or it is locked. It can be dragged; with the slide move
 * type it then settles at the nearer side edge.
 */
public class FloatWindow {

    public static final String DEFAULT_TAG = "default_float_window_tag";

    /** Sizes and positions relative to the screen's width or height. */
    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 1;

    /** Move types: fixed, free, slide (to the nearer side edge when let go). */
    public static final int MOVE_FIXED = 0;
    public static final int MOVE_INACTIVE = 1;
    public static final int MOVE_ACTIVE = 2;
    public static final int MOVE_SLIDE = 3;
    public static final int MOVE_BACK = 4;

    private static final Map<String, Window> WINDOWS = new HashMap<>();

    /** Tells whether the window must stay hidden over the activity of that class. */
    public interface FloatInterceptor {
        boolean filter(String className);
    }

    private FloatWindow() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Window get() {
        return get(DEFAULT_TAG);
    }

    public static Window get(String tag) {
        synchronized (WINDOWS) {
            return WINDOWS.get(tag == null ? DEFAULT_TAG : tag);
        }
    }

    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    public static void destroy(String tag) {
        Window window;
        synchronized (WINDOWS) {
            window = WINDOWS.remove(tag == null ? DEFAULT_TAG : tag);
        }
        if (window != null) {
            window.dismiss();
        }
    }

    /** Removes every window. */
    public static void release() {
        List<Window> all;
        synchronized (WINDOWS) {
            all = new ArrayList<>(WINDOWS.values());
            WINDOWS.clear();
        }
        for (Window window : all) {
            window.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int widthType = -1;
        private float widthRatio;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int heightType = -1;
        private float heightRatio;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int xType = -1;
        private float xRatio;
        private int x;
        private int yType = -1;
        private float yRatio;
        private int y;
        private int moveType = MOVE_SLIDE;
        private long slideDuration = 300;
        private TimeInterpolator slideInterpolator;
        private boolean lock;
        private FloatInterceptor interceptor;
        private boolean desktopShow;
        private String tag = DEFAULT_TAG;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            this.widthType = screenType;
            this.widthRatio = ratio;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            this.heightType = screenType;
            this.heightRatio = ratio;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            this.xType = screenType;
            this.xRatio = ratio;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            this.yType = screenType;
            this.yRatio = ratio;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** How a slide to the side edge runs. */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.slideDuration = duration;
            this.slideInterpolator = interpolator;
            return this;
        }

        public Builder setLock(boolean lock) {
            this.lock = lock;
            return this;
        }

        public Builder interceptor(FloatInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /** Whether the window may show outside the app (it is shown over the app's screens only). */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        private int size(int type, float ratio, int value) {
            if (type < 0) {
                return value;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) ((type == SCREEN_HEIGHT ? metrics.heightPixels : metrics.widthPixels) * ratio);
        }

        /** Makes the window (replacing one of the same tag) and shows it over the current screen. */
        public Window build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            Window window = new Window(this, size(widthType, widthRatio, width), size(heightType, heightRatio, height),
                    size(xType, xRatio, x), size(yType, yRatio, y));
            Window old;
            synchronized (WINDOWS) {
                old = WINDOWS.put(tag, window);
            }
            if (old != null) {
                old.dismiss();
            }
            window.register();
            return window;
        }
    }

    /**
     * One floating window.
     */
    public static class Window implements Application.ActivityLifecycleCallbacks {
        private final Application application;
        private final View view;
        private final int width;
        private final int height;
        private int x;
        private int y;
        private final int moveType;
        private final long slideDuration;
        private final TimeInterpolator slideInterpolator;
        private final FloatInterceptor interceptor;
        private boolean lock;
        private boolean dismissed;
        private Activity current;
        private ViewGroup host;

        Window(Builder builder, int width, int height, int x, int y) {
            this.application = (Application) builder.context;
            this.view = builder.view;
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
            this.moveType = builder.moveType;
            this.slideDuration = builder.slideDuration;
            this.slideInterpolator = builder.slideInterpolator;
            this.interceptor = builder.interceptor;
            this.lock = builder.lock;
            if (moveType != MOVE_FIXED) {
                view.setOnTouchListener(new DragListener());
            }
        }

        void register() {
            application.registerActivityLifecycleCallbacks(this);
            // The screen in front now gets the window at once.
            Activity top = ActivityHolder.getTopActivity();
            if (top != null && !top.isFinishing()) {
                current = top;
                onResume(top.getClass().getName());
            }
        }

        /** A locked window stays hidden; unlocking shows it again over the current screen. */
        public void setLock(boolean lock) {
            this.lock = lock;
            if (lock) {
                detach();
            } else if (current != null) {
                onResume(current.getClass().getName());
            }
        }

        /** The activity of that class is in front: the window shows over it unless filtered out. */
        public void onResume(String className) {
            if (dismissed || lock || (interceptor != null && interceptor.filter(className))) {
                detach();
                return;
            }
            if (current != null && current.getClass().getName().equals(className)) {
                attach(current);
            }
        }

        public boolean isShowing() {
            return host != null;
        }

        public void show() {
            setLock(false);
        }

        public void hide() {
            setLock(true);
        }

        public View getView() {
            return view;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        void dismiss() {
            dismissed = true;
            detach();
            application.unregisterActivityLifecycleCallbacks(this);
            current = null;
        }

        private void attach(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            if (host == content && view.getParent() == content) {
                return;
            }
            detach();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            view.setTranslationX(x);
            view.setTranslationY(y);
            content.addView(view, params);
            host = content;
        }

        private void detach() {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            host = null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
            onResume(activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == current) {
                detach();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == current) {
                detach();
                current = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /** Drags the window; a touch that hardly moved stays a click. */
        private class DragListener implements View.OnTouchListener {
            private float downX;
            private float downY;
            private float startX;
            private float startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            return false;
                        }
                        dragging = true;
                        v.setTranslationX(startX + dx);
                        v.setTranslationY(startY + dy);
                        x = (int) v.getTranslationX();
                        y = (int) v.getTranslationY();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            return false;
                        }
                        if (moveType == MOVE_SLIDE || moveType == MOVE_BACK) {
                            settle(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }

            private void settle(final View v) {
                View parent = (View) v.getParent();
                int parentWidth = parent != null ? parent.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
                float from = v.getTranslationX();
                float to = moveType == MOVE_BACK ? startX
                        : (from + v.getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - v.getWidth());
                ValueAnimator animator = ValueAnimator.ofFloat(from, to);
                animator.setDuration(slideDuration);
                if (slideInterpolator != null) {
                    animator.setInterpolator(slideInterpolator);
                }
                animator.addUpdateListener(a -> {
                    v.setTranslationX((float) a.getAnimatedValue());
                    x = (int) v.getTranslationX();
                });
                animator.start();
            }
        }
    }
}
