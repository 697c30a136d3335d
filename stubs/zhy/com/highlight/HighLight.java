// Stand-in for the Highlight guide library (zhy.com.highlight, not served by any registry): only the members this app
// calls. It lays a dimmed mask over the activity with a lit shape around each target
// view and a tip layout placed by the target's position callback; with next-mode on, tips show one at a time.
package zhy.com.highlight;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    /** Where the tip goes. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip from the target's free space right and below, and its rectangle. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Draws the lit area around a target on the mask. */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    private static final class ViewPosInfo {
        int viewId;
        int layoutId;
        RectF rectF;
        MarginInfo marginInfo;
        OnPosCallback onPosCallback;
        LightShape lightShape;
    }

    private final Context context;
    private final List<ViewPosInfo> viewRects = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private boolean next;
    private int maskColor = 0xCC000000;
    private HightLightView hightLightView;
    private int shownIndex = -1;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight maskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        viewRects.add(info);
        return this;
    }

    public boolean isShowing() {
        return hightLightView != null;
    }

    /** Next-mode with a tip still to come. */
    public boolean isNext() {
        return next && shownIndex + 1 < viewRects.size();
    }

    private ViewGroup root() {
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    private void measure(ViewGroup root) {
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        for (ViewPosInfo info : viewRects) {
            View target = root.findViewById(info.viewId);
            if (target == null) {
                info.rectF = null;
                continue;
            }
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            Rect r = new Rect(loc[0] - rootLoc[0], loc[1] - rootLoc[1], 0, 0);
            r.right = r.left + target.getWidth();
            r.bottom = r.top + target.getHeight();
            info.rectF = new RectF(r);
            info.marginInfo = new MarginInfo();
            if (info.onPosCallback != null) {
                info.onPosCallback.getPos(root.getWidth() - r.right, root.getHeight() - r.bottom, info.rectF,
                        info.marginInfo);
            }
        }
    }

    public HighLight show() {
        ViewGroup root = root();
        if (root == null || hightLightView != null) {
            return this;
        }
        measure(root);
        hightLightView = new HightLightView(context);
        root.addView(hightLightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shownIndex = next ? 0 : viewRects.size() - 1;
        hightLightView.showTips();
        return this;
    }

    /** Shows the next tip, or removes the guide after the last one. */
    public HighLight next() {
        if (hightLightView == null) {
            return this;
        }
        if (isNext()) {
            shownIndex++;
            hightLightView.showTips();
        } else {
            remove();
        }
        return this;
    }

    public void remove() {
        if (hightLightView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) hightLightView.getParent();
        if (parent != null) {
            parent.removeView(hightLightView);
        }
        hightLightView = null;
        shownIndex = -1;
    }

    private List<ViewPosInfo> shown() {
        List<ViewPosInfo> list = new ArrayList<>();
        if (next) {
            if (shownIndex >= 0 && shownIndex < viewRects.size()) {
                list.add(viewRects.get(shownIndex));
            }
        } else {
            list.addAll(viewRects);
        }
        return list;
    }

    private final class HightLightView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HightLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            setClickable(intercept);
            setOnClickListener(v -> {
                if (autoRemove) {
                    if (isNext()) {
                        next();
                    } else {
                        remove();
                    }
                }
            });
        }

        void showTips() {
            removeAllViews();
            for (ViewPosInfo info : shown()) {
                if (info.rectF == null || info.layoutId == 0) {
                    continue;
                }
                View tip = LayoutInflater.from(getContext()).inflate(info.layoutId, this, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                MarginInfo m = info.marginInfo;
                // This stand-in lays topMargin out as the tip's bottom margin and bottomMargin as its top margin.
                lp.leftMargin = (int) m.leftMargin;
                lp.topMargin = (int) m.bottomMargin;
                lp.rightMargin = (int) m.rightMargin;
                lp.bottomMargin = (int) m.topMargin;
                lp.gravity = m.topMargin != 0 ? android.view.Gravity.BOTTOM | android.view.Gravity.START
                        : android.view.Gravity.TOP | android.view.Gravity.START;
                addView(tip, lp);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(maskColor);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.TRANSPARENT);
            for (ViewPosInfo info : shown()) {
                if (info.rectF != null && info.lightShape != null) {
                    info.lightShape.shape(canvas, paint, info.rectF);
                }
            }
            paint.setXfermode(null);
            super.onDraw(canvas);
        }
    }
}
