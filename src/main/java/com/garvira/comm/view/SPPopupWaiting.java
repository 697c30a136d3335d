/*
 * Shows a waiting dialog whose three dots cycle through three shades to animate progress, with an
 * optional message and buttons. create builds the content from named layout resources, or in code
 * when inflation yields nothing, and prepares a main-thread Handler that uses this object as its
 * callback. Showing the dialog triggers onShow, which starts a 200 ms tick that rotates the dot
 * levels while the dialog is visible. onClosePopup, reached through close(), clears the handler
 * queue and so ends the loop.
 */
package com.garvira.comm.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.comm.app.SPResourseKit;
import com.garvira.comm.utils.SPDrawableUtil;
import com.garvira.comm.utils.SPIntentUtil;
import com.garvira.comm.utils.SPSystemUtil;
import com.garvira.comm.utils.SPViewUtil;

/**
 * 等待框
 */
public class SPPopupWaiting extends SPPopup implements Handler.Callback {

    /**
     * Return a new {@link SPPopupWaiting}
     */
    public SPPopupWaiting(SPPopupClosedListener listener) {
        super(listener);
    }

    //
    // Member Data
    //

    public Handler mHandler = null;
    public TextView mMessageText = null;
    public ImageView[] mDotImages = null;
    public int mLevel = 0;

    // message id for updating the image levels
    public static final int WHAT_UPDATE_IMGLEVEL = 1234;

    //
    // Creation
    //

    public static SPPopupWaiting create(Context context, CharSequence title,
                             SPPopupClosedListener listener, CharSequence positiveText,
                             CharSequence negativeText, CharSequence neutralText) {
        SPPopupWaiting spw = new SPPopupWaiting(listener);
        View contentView = null;
        // Any exception during inflation or lookup is swallowed; only a null contentView triggers
        // the fallback built in code.
        try {
            // create custom view and initialize image level
            contentView = SPResourseKit.inflateByName(context, "sportal_waiting_indicator");
            spw.mMessageText = (TextView) SPResourseKit.findViewByNameEx(
                    contentView, "sportal_waiting_text_message");
            spw.mDotImages = new ImageView[] {
                    (ImageView) SPResourseKit.findViewByNameEx(
                            contentView, "sportal_waiting_image_icon0"),
                    (ImageView) SPResourseKit.findViewByNameEx(
                            contentView, "sportal_waiting_image_icon1"),
                    (ImageView) SPResourseKit.findViewByNameEx(
                            contentView, "sportal_waiting_image_icon2")
            };
        } catch (Exception ignored) { }

        if (null == contentView) {
            // create base view
            contentView = spw.createBaseView(context);
        }

        // Using the main looper keeps every tick and image update on the UI thread, whichever
        // thread calls create.
        spw.mHandler = new Handler(Looper.getMainLooper(), spw);
        // create dialog
        spw.build(context, title, null, contentView,
                positiveText, negativeText, neutralText);
        return spw;
    }

    private View createBaseView(Context context) {
        int imgSize = (int)SPViewUtil.dp2px(context, 16);
        int spaSize = (int)SPViewUtil.dp2px(context, 24);

        LinearLayout contentView = new LinearLayout(context);
        // A height of three spacings (72 dp), with 24 dp of padding above and below, leaves 24 dp
        // for the 16 dp dots.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * spaSize));
        contentView.setGravity(Gravity.CENTER);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setPadding(0, spaSize, 0, spaSize);

        // create indicator images
        mDotImages = new ImageView[3];
        Drawable[] drawables = new Drawable[] {
                SPDrawableUtil.ovalSolid(Color.LTGRAY, imgSize),    // light gray
                SPDrawableUtil.ovalSolid(0x8036C0F3, imgSize),      // translucent blue
                SPDrawableUtil.ovalSolid(0xFF36C0F3, imgSize),      // blue
        };
        // Each dot gets a level list built from the three ovals with this same levels array passed
        // twice, and setImageLevel then chooses among them.
        int[] levels = new int[] { 0, 1, 2 };
        for (int i = 0; i < mDotImages.length; ++i) {
            mDotImages[i] = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);
            lp.setMargins(spaSize, 0, spaSize, 0);
            mDotImages[i].setImageDrawable(SPDrawableUtil.levelList(drawables, levels, levels));
            contentView.addView(mDotImages[i], lp);
        }
        return contentView;
    }

    public static SPPopupWaiting popup(Context context, CharSequence title,
                            SPPopupClosedListener listener, CharSequence positiveText) {
        // Empty negative and neutral texts leave only the positive button, if one is given.
        SPPopupWaiting spw = SPPopupWaiting.create(context, title, listener,
                positiveText, "", "");
        try {
            // Any exception from show() is ignored, and the object is still returned.
            spw.dialog().show();
        } catch (Exception ignored) { }
        return spw;
    }

    private void updateImageLevel() {
        // Updating level of imageview
        mDotImages[0].setImageLevel(0 + mLevel);
        // The dots take consecutive levels shifted by mLevel: with mLevel 0 they show 0, 1, 2,
        // with 1 they show 1, 2, 0 and with 2 they show 2, 0, 1, so the highest level moves one
        // dot to the left on each tick.
        mDotImages[1].setImageLevel((0 + mLevel + 1) % 3);
        mDotImages[2].setImageLevel((0 + mLevel + 2) % 3);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_UPDATE_IMGLEVEL) {
            AlertDialog dialog = dialog();
            if (null != dialog && dialog.isShowing()) {
                // mLevel stays within 0 to 2, which is why the first dot needs no modulo.
                mLevel++;
                mLevel %= 3;
                updateImageLevel();
            }
            // The next tick is queued even while the dialog is hidden; only
            // removeCallbacksAndMessages in onClosePopup or onShow cancels it.
            mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_IMGLEVEL, 200);
        }
        return false;
    }

    @Override
    public SPPopup setMessage(final CharSequence msg) {
        // With the view built in code mMessageText is null, so the message goes to the dialog
        // itself through SPPopup.setMessage.
        if (null != mMessageText) {
            if (SPSystemUtil.isRunInMainThread()) {
                // An empty message hides the text view instead of leaving blank space.
                mMessageText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
                mMessageText.setText(tintMessage(msg));
            } else {
                // Calls from other threads are posted to the main thread and run this method again
                // there.
                SPIntentUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setMessage(msg);
                    }
                }, 0);
            }
        } else {
            super.setMessage(msg);
        }
        return this;
    }

    @Override
    public void onClosePopup(int index) {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (null != mHandler) {
            // Clearing first keeps a second show from starting two tick chains; the first tick
            // comes after 50 ms.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_IMGLEVEL, 50);
        }
    }
}
