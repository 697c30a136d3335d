/*
 * Shows one number from a RandCodeItem inside a small circle, built either by inflating the
 * randcode_sdk_cricle_view layout or in code with CircleDrawable as the circle's background. The
 * constructor flag picks the path, and both paths leave textView pointing at the label that
 * updateData later rewrites.
 */
package com.garsadex.sdk.randcodeui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsadex.sdk.R;
import com.garsadex.sdk.sso.activity.utils.UIHelper;
import com.garsadex.sdk.utils.SFLogN;

public class GarsadexRandCodeCircleView extends RelativeLayout {

    public GarsadexRandCodeLayout.RandCodeItem data;
    public Context context;
    public View view;
    public GarsadexSdkTextView textView;

    /**
     * data must be assigned before either init path runs, because both read its number at once.
     */
    public GarsadexRandCodeCircleView(Context context,GarsadexRandCodeLayout.RandCodeItem number, boolean usexml) {
        super(context);
        this.context = context;
        this.data=number;
        if (usexml) {
            initInflatedView();
        } else {
            initProgrammaticView();
        }
    }

    /**
     * The circle is itself a LinearLayout so the label can be added as its child and drawn over
     * the disc; the outer layout only wraps and vertically centres it.
     */
    private void initProgrammaticView() {
        LinearLayout outside = new LinearLayout(context);
        outside.setGravity(Gravity.CENTER_VERTICAL);
        outside.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        outside.setLayoutParams(layoutParams);

        LinearLayout circle = new LinearLayout(context);
        // At a density of 2 this is a 42px square, and CircleDrawable sizes its disc to the
        // shorter side.
        circle.setLayoutParams(new LayoutParams(UIHelper.dp2px(context,21.0F), UIHelper.dp2px(context,21.0F)));
        circle.setBackground(new CircleDrawable());
        outside.addView(circle);

        textView = new GarsadexSdkTextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setTextContent(data.getNumber()+"");
        circle.addView(textView);

        view = outside;
        addView(view);
    }

    public int getNumber() {
        return data.getNumber();
    }

    public void initInflatedView() {
        // With attachToRoot true the inflater returns this RelativeLayout itself, so view here is
        // the whole widget rather than an inner root as in the programmatic path.
        view = LayoutInflater.from(context).inflate(R.layout.randcode_sdk_cricle_view, this, true);
        textView = (GarsadexSdkTextView) view.findViewById(R.id.tvNum);
        textView.setTextContent(data.getNumber()+"");
        SFLogN.info("GarsadexRandCodeCircleView",data.getNumber()+"");
    }

    /**
     * Draws a filled disc with a 2px outline, centred in the bounds' width and height.
     */
    public static class CircleDrawable extends Drawable{
        public final Paint fillPaint;
        public final Paint strokePaint;

        public CircleDrawable() {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(0xFF0000FF); // 填充颜色（蓝色）

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(0xFFFFFFFF); // 边框颜色（白色）
            strokePaint.setStyle(Paint.Style.STROKE); // 只有边框样式
            strokePaint.setStrokeWidth(2); // 边框宽度为2
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();
            // For 42x42 bounds the radius is 21 and the centre is (21,21); both circles use 21 - 2
            // = 19, so the 2px stroke spans 18 to 20 and stays inside the bounds.
            int radius = Math.min(width,height)/2;
            int centerX=width/2;
            int centerY=height/2;
            canvas.drawCircle(centerX, centerY, radius-strokePaint.getStrokeWidth(), fillPaint); // 绘制填充
            canvas.drawCircle(centerX, centerY, radius-strokePaint.getStrokeWidth(), strokePaint); // 绘制边框
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int i) {
            // Alpha and the color filter reach only the fill paint; the outline paint keeps its
            // own settings.
            fillPaint.setAlpha(i);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }
    }

    /**
     * Works after either init path, since both assign textView.
     */
    public void updateData(GarsadexRandCodeLayout.RandCodeItem data){
        this.data=data;
        textView.setTextContent(this.data.getNumber()+"");
    }
}
