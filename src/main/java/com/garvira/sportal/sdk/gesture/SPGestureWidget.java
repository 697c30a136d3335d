/*
 * Draws a 3x3 gesture pattern pad into an offscreen bitmap and turns a touch drag over it into a
 * string of node codes. GPView forwards size, draw and touch events to the widget. sizeChanged
 * lays out the square board and builds one node bitmap per state; touch handling collects nodes
 * into checkedNodes and redraws. On finger up the codes, 1 to 9 row by row, go to GPCallback, and
 * clearWithState then shows a result color, locks touch for a delay and resets the pad. Drawing
 * needs the canvas that sizeChanged creates, so the view must be laid out before touches arrive.
 */
package com.garvira.sportal.sdk.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvira.PLog;
import com.garvira.comm.utils.SPViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class SPGestureWidget {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_CHECK = 1;
    public final static int STATE_WRONG = 2;
    public final static int STATE_CORRECT = 3;

    /**
     * Colors are ARGB; the line color goes through setLineColor, which replaces its alpha with
     * 0x80.
     */
    public static int COLOR_LINE = 0x808ACBF1;
    public static int COLOR_WRONG = 0xFFF64949;
    public static int COLOR_RIGHT = 0xFF4DC244;
    public static int COLOR_EMPTY = 0x80CCCCCC;
    public static int COLOR_PRESS = 0xFF1597E4;

    public interface GPCallback {
        void OnGestureCode(String code, SPGestureWidget from);
    }

    public Context mContext;
    public GPCallback callback;
    public Bitmap surface;
    public Canvas canvas;
    public Paint paintLine;
    /**
     * Indexed by node state, so indexes 0 to 3 match STATE_NORMAL to STATE_CORRECT.
     */
    public Bitmap[] nodeImages;

    @SuppressLint("UseSparseArrays")
    public SPGestureWidget(Context context, GPCallback cb) {
        mContext = context;
        callback = cb;

        mView = new GPView(context);
        touchEnabled = true;
        touchPoint = new PointF();
        paintLine = new Paint(Paint.DITHER_FLAG);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(20);
        paintLine.setAntiAlias(true);
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintLine.setPathEffect(new CornerPathEffect(10));

        setLineColor(COLOR_LINE);

        rect = new RectF();
        nodeImages = new Bitmap[4];

        // Codes run 1 to 9 row-major: index idx sits in column idx % 3 and row idx / 3.
        matrix = new GPNode[9];
        int max = matrix.length;
        for (int idx = 0; idx < max; idx++) {
            matrix[idx] = new GPNode();
            matrix[idx].code = idx + 1;
        }
        // key: smaller code * 10 + larger code, value: node lying between them
        acrossNodes = new SparseArray<GPNode>();
        // Example: nodes 1 and 3 give key 13, and the node between them is matrix[1], code 2; keys
        // 19, 37, 28 and 46 all cross the center, matrix[4].
        acrossNodes.put(13, matrix[1]);
        acrossNodes.put(17, matrix[3]);
        acrossNodes.put(39, matrix[5]);
        acrossNodes.put(79, matrix[7]);
        acrossNodes.put(19, matrix[4]);
        acrossNodes.put(37, matrix[4]);
        acrossNodes.put(28, matrix[4]);
        acrossNodes.put(46, matrix[4]);

        checkedNodes = new ArrayList<GPNode>();

    }

    /**
     * Adds each node once; if the straight line from the last added node jumps over an unchecked
     * node, that middle node is added first. E.g. dragging from 1 to 3 yields the list 1, 2, 3 and
     * the code "123".
     */
    private void checkNode(GPNode pos) {
        if (!checkedNodes.contains(pos)) {
            if (!checkedNodes.isEmpty()) {
                GPNode across = checkedNodes.get(checkedNodes.size() - 1);

                int a = pos.code;
                int b = across.code;
                // Order-independent key: going from 3 to 1 also yields 13.
                int mid = Math.min(a, b) * 10 + Math.max(a, b);

                GPNode ac = acrossNodes.get(mid);
                if (ac != null) {
                    if (!checkedNodes.contains(ac)) {
                        ac.state = STATE_CHECK;
                        checkedNodes.add(ac);
                    }
                }

            }
            pos.state = STATE_CHECK;
            checkedNodes.add(pos);
        }
    }

    /**
     * Concatenates the codes in touch order; an empty list gives an empty string.
     */
    private String checkedCodes() {
        StringBuilder sb = new StringBuilder();

        Iterator<GPNode> ipos = checkedNodes.iterator();
        while (ipos.hasNext()) {
            final GPNode p = ipos.next();
            sb.append(p.code);
        }

        return sb.toString();
    }

    /**
     * Re-enables touch, restores the default line color and resets every node to STATE_NORMAL.
     */
    private void clear() {
        touchEnabled = true;
        setLineColor(COLOR_LINE);

        checkedNodes.clear();

        int max = matrix.length;
        for (int idx = 0; idx < max; idx++) {
            matrix[idx].state = STATE_NORMAL;
        }
    }

    private void draw() {

        // Wipes the whole surface to transparent before each redraw.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        for (GPNode node : matrix) {

            canvas.drawBitmap(nodeImages[node.state], node.x, node.y, null);
        }

        if (!checkedNodes.isEmpty()) {
            Path lines = new Path();
            for (GPNode p : checkedNodes)
                lines.addCircle(p.cx, p.cy, nodeCenterWidth * 0.5f, Path.Direction.CW);
            lines.addCircle(checkedNodes.get(0).cx, checkedNodes.get(0).cy, nodeCenterWidth * 0.8f, Path.Direction.CW);

            lines.moveTo(checkedNodes.get(0).cx, checkedNodes.get(0).cy);
            for (int i = 1; i < checkedNodes.size(); i++) {
                lines.lineTo(checkedNodes.get(i).cx, checkedNodes.get(i).cy);
            }

            // touchPoint is stored relative to the board, so rect's origin is added back; an x of
            // 0, set on finger up, drops the trailing segment to the finger.
            if (touchPoint != null && touchPoint.x > 0)
                lines.lineTo(rect.left + touchPoint.x, rect.top + touchPoint.y);

            canvas.drawPath(lines, paintLine);
        }
    }

    /**
     * r0 is half the bitmap width; the outline is inset by 3 so the 6-pixel stroke fits, and r1 is
     * the radius of the filled center dot.
     */
    private Bitmap makeNodeImage(int colorCircle, float r0, float r1) {
        Bitmap bmp = Bitmap.createBitmap((int) nodeWidth, (int) nodeWidth, Bitmap.Config.ARGB_8888);

        Canvas cs = new Canvas();
        cs.setBitmap(bmp);

        Paint p = new Paint(Paint.DITHER_FLAG);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(6);
        p.setColor(colorCircle);

        cs.drawCircle(r0, r0, r0 - 3, p);
        p.setStyle(Paint.Style.FILL);
        cs.drawCircle(r0, r0, r1, p);

        return bmp;
    }

    private boolean paint(Canvas canvas) {
        if (surface != null) {
            canvas.drawBitmap(surface, 0, 0, null);
            return true;
        }

        return false;
    }

    private void sizeChanged(float width, float height) {

        // Rebuilds only when the size differs from the current surface, recycling the old bitmap.
        if (surface == null || width != surface.getWidth() || height != surface.getHeight()) {
            if (surface != null)
                surface.recycle();
            surface = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas();
            canvas.setBitmap(surface);

            float marginLeft;
            if (SPViewUtil.isLandscape(mContext)) {
                marginLeft = SPViewUtil.dp2px(mContext, 12);
            } else {
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                float min = Math.min(metrics.widthPixels, metrics.heightPixels);
                float minDp = min / metrics.density;
                // The portrait margin is 36 dp when the shorter screen side exceeds 360 dp, else
                // 24 dp.
                marginLeft = SPViewUtil.dp2px(mContext, minDp > 360 ? 36 : 24);
            }

            float boardMax = (int) SPViewUtil.dp2px(mContext, 480);
            // The board is the largest square inside the margins, capped at 480 dp. E.g. a board
            // of 800 px gives nodeWidth 200, nodeCenterWidth 40, columns at 0, 300 and 600, a 38
            // px stroke and a corner radius of 19.
            float board = Math.min(width - marginLeft - marginLeft, height - marginLeft - marginLeft);
            board = Math.min(board, boardMax);

            nodeWidth = board / 4;
            nodeCenterWidth = nodeWidth / 5;

            paintLine.setStrokeWidth(nodeCenterWidth - 2);
            paintLine.setPathEffect(new CornerPathEffect(nodeCenterWidth / 2 - 1));

            // Centers the board in the view; the node frames below are offset from its top-left.
            rect.set((width - board) / 2, (height - board) / 2, (width - board) / 2 + board,
                    (height - board) / 2 + board);

            float[] postX = {0, (board - nodeWidth) / 2, board - nodeWidth};
            float[] postY = {0, (board - nodeWidth) / 2, board - nodeWidth};
            for (int idx = 0; idx < matrix.length; idx++) {
                matrix[idx].setFrame(rect.left + postX[idx % 3], rect.top + postY[idx / 3], nodeWidth);
            }

            // Old node bitmaps are recycled before new ones are built at the new size.
            for (int idx = 0; idx < nodeImages.length; idx++) {
                if (nodeImages[idx] != null)
                    nodeImages[idx].recycle();
            }
            nodeImages[STATE_NORMAL] = makeNodeImage(COLOR_EMPTY, nodeWidth * 0.5f, nodeCenterWidth * 0.5f + 4);
            nodeImages[STATE_CHECK] = makeNodeImage(COLOR_PRESS, nodeWidth * 0.5f, nodeCenterWidth * 0.5f + 4);
            nodeImages[STATE_WRONG] = makeNodeImage(COLOR_WRONG, nodeWidth * 0.5f, nodeCenterWidth * 0.5f + 4);
            nodeImages[STATE_CORRECT] = makeNodeImage(COLOR_RIGHT, nodeWidth * 0.5f, nodeCenterWidth * 0.5f + 4);

            // Redraws into the new surface so the pad shows at once.
            draw();
        }

    }

    private void setLineColor(int color) {
        // Keeps the RGB part and forces half alpha, e.g. 0xFFF64949 becomes 0x80F64949.
        color = (color & 0xffffff) | 0x80000000;
        paintLine.setColor(color);
    }

    private boolean processTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press always resets the previous pattern; nodes are picked here only if
                // the press starts inside the board.
                clear();
            {
                if (rect.contains(x, y)) {
                    touchingAt(x, y);
                }
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // Moves are tracked even when the press started outside the board, so a drag that
                // enters it still picks nodes.
                touchingAt(x, y);
                break;
            case MotionEvent.ACTION_UP: {
                // Resets the finger point so draw omits the segment to the finger, then reports
                // the collected codes.
                touchPoint.set(0, 0);
                draw();
                mView.postInvalidate();
                if (callback != null)
                    callback.OnGestureCode(checkedCodes(), this);
            }
            break;
        }

        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * With STATE_NORMAL or a delay under 1 ms, the pad clears at once and withRun is posted.
     * Otherwise WRONG or CORRECT recolor the checked nodes and the line and lock touch. After
     * delayClear, this method calls itself with STATE_NORMAL and 0, which clears the pad and posts
     * withRun. STATE_CHECK with a delay only waits before clearing.
     */
    public void clearWithState(final int state, long delayClear, final Runnable withRun) {

        if (state == STATE_NORMAL || delayClear < 1) {
            clear();
            if (withRun != null)
                mView.post(withRun);
        } else {
            if (state == STATE_WRONG || state == STATE_CORRECT) {
                touchEnabled = false;
                Iterator<GPNode> ipos = checkedNodes.iterator();
                while (ipos.hasNext()) {
                    final GPNode p = ipos.next();
                    p.state = state;
                }

                setLineColor(state == STATE_WRONG ? COLOR_WRONG : COLOR_RIGHT);
            }
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearWithState(STATE_NORMAL, 0, withRun);
                }
            }, delayClear);
        }
        draw();
        mView.postInvalidate();
    }

    private void touchingAt(float x, float y) {
        int max = matrix.length;
        for (int idx = 0; idx < max; idx++) {
            // Only the first node whose frame contains the point is checked.
            if (matrix[idx].rect.contains(x, y)) {
                checkNode(matrix[idx]);
                break;
            }
        }
        // Stored relative to the board's top-left; draw adds rect's origin back.
        touchPoint.set(x - rect.left, y - rect.top);
        draw();
        mView.postInvalidate();
    }

    public boolean touchEnabled = true;
    public GPView mView;
    public RectF rect;
    public PointF touchPoint;
    public GPNode[] matrix;
    public SparseArray<GPNode> acrossNodes;
    public List<GPNode> checkedNodes;

    public float nodeWidth;
    public float nodeCenterWidth;

    public void setParentViewGroup(ViewGroup parent) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Appended last in the parent with full-size, centered frame parameters; GPView's
        // onMeasure then makes it square.
        parent.addView(mView, -1, params);

        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
    }

    public class GPNode {
        public int code = 0;
        public int state = STATE_NORMAL;

        public float x = 0, y = 0;
        public float cx = 0, cy = 0;
        public RectF rect = new RectF();

        private GPNode() {
        }

        /**
         * x and y give the top-left, cx and cy the center, and rect the hit box, all for a square
         * of side w.
         */
        public void setFrame(float x, float y, float w) {
            this.x = x;
            this.y = y;
            this.cx = x + w / 2;
            this.cy = y + w / 2;
            this.rect.set(x, y, x + w, y + w);
        }
    }

    @SuppressLint("ViewConstructor")
    public class GPView extends View {

        public GPView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            SPGestureWidget.this.paint(canvas);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures a square of the smaller offered side.
            int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(size, size);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            PLog.v("onSizeChanged %d,%d <- %d,%d", w, h, oldw, oldh);
            SPGestureWidget.this.sizeChanged(w, h);
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While a result is shown, touchEnabled is false, so events go to the default View
            // handling and the pattern is left as it is.
            if (SPGestureWidget.this.touchEnabled)
                return SPGestureWidget.this.processTouchEvent(event);
            else
                return super.onTouchEvent(event);
        }
    }
}
