/*
 * Builds a grid of recently used stickers from a list of sticker items and reports taps to the
 * inherited listener. setContent stores the list, keeps only items whose type is 1, and appends
 * rows of image cells to this vertical layout. Each filled cell carries its StickerInfo as a tag
 * and sends clicks to onClick, which wraps the tag in a new StickerItem for the listener. A
 * trailing delete cell sends a StickerItem built with no StickerInfo instead. refreshStickers
 * builds the same grid from the stored list, and getMaxStickerSize reports the 20-slot limit the
 * grid uses.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public final class RecentStickerView extends AbstractStickerView implements View.OnClickListener {
    /**
     * Last list passed to setContent, read again by refreshStickers.
     */
    public List<StickerItem> stickerItems;

    public RecentStickerView(Context context) {
        super(context);
        // Gravity 17 is Gravity.CENTER and orientation 1 is LinearLayout.VERTICAL, so the sticker
        // rows stack top to bottom and are centred.
        setGravity(17);
        setOrientation(1);
    }

    /**
     * Applies the same centred vertical setup as the constructor.
     */
    private void initLayout() {
        setGravity(17);
        setOrientation(1);
    }

    /**
     * Rebuilds the grid from stickerItems with the same steps as setContent; nothing is added when
     * the list is null or empty, or when no item has type 1.
     */
    private void refreshStickers() {
        if (!ZmCollectionsUtils.isListEmpty(this.stickerItems)) {
            List arrayList = new ArrayList();
            for (StickerItem stickerItem : this.stickerItems) {
                if (stickerItem.getType() == 1) {
                    arrayList.add(stickerItem.getStickerInfo());
                }
            }
            if (arrayList.size() != 0) {
                LinearLayout linearLayout = null;
                for (int i = 0; i < 20; i++) {
                    if (linearLayout == null || linearLayout.getChildCount() == 7) {
                        linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(0);
                        linearLayout.setGravity(16);
                        addView(linearLayout, new LinearLayout.LayoutParams(-1, ZmUIUtils.dip2px(getContext(), 50.0f)));
                    }
                    ImageView imageView = new ImageView(getContext());
                    int dip2px = ZmUIUtils.dip2px(getContext(), 8.0f);
                    imageView.setPadding(dip2px, dip2px, dip2px, dip2px);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setBackgroundColor(0);
                    // Cells past the end of the filtered list get no image, tag or listener, so
                    // they only hold their place in the row.
                    if (i < arrayList.size()) {
                        com.belrozo.videobox.util.StickerHelper.StickerInfo stickerInfo = (com.belrozo.videobox.util.StickerHelper.StickerInfo) arrayList.get(i);
                        imageView.setImageResource(stickerInfo.getDrawableResId());
                        imageView.setTag(stickerInfo);
                        imageView.setOnClickListener(this);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                    layoutParams.weight = 1.0f;
                    linearLayout.addView(imageView, layoutParams);
                }
                ImageView imageView2 = new ImageView(getContext());
                int dip2px2 = ZmUIUtils.dip2px(getContext(), 8.0f);
                imageView2.setPadding(dip2px2, dip2px2, dip2px2, dip2px2);
                imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView2.setBackgroundColor(0);
                imageView2.setImageResource(R.drawable.zm_mm_delete_btn);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (RecentStickerView.this.listener != null) {
                            RecentStickerView.this.listener.onStickerSelected(new StickerItem());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1);
                layoutParams2.weight = 1.0f;
                linearLayout.addView(imageView2, layoutParams2);
            }
        }
    }

    @Override
    public final void setContent(List<StickerItem> list) {
        this.stickerItems = list;
        if (!ZmCollectionsUtils.isListEmpty(this.stickerItems)) {
            List arrayList = new ArrayList();
            for (StickerItem stickerItem : this.stickerItems) {
                if (stickerItem.getType() == 1) {
                    arrayList.add(stickerItem.getStickerInfo());
                }
            }
            if (arrayList.size() != 0) {
                // Rows of 7 cells, 20 sticker slots in total, followed by the delete button
                LinearLayout linearLayout = null;
                // Always creates 20 cells even when fewer stickers match: with 3 stickers, cells
                // 0-2 get images and cells 3-19 stay blank and ignore taps. With more than 20
                // matches only the first 20 are shown.
                for (int i = 0; i < 20; i++) {
                    // A new row starts on the first cell and whenever the current row holds 7
                    // children: cells 0-6, 7-13 and 14-19 fill three rows, leaving the last row
                    // with 6 cells.
                    if (linearLayout == null || linearLayout.getChildCount() == 7) {
                        linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(0);
                        // Orientation 0 is horizontal and gravity 16 centres cells vertically;
                        // each row is full width (-1 is MATCH_PARENT) and 50dp tall.
                        linearLayout.setGravity(16);
                        addView(linearLayout, new LinearLayout.LayoutParams(-1, ZmUIUtils.dip2px(getContext(), 50.0f)));
                    }
                    ImageView imageView = new ImageView(getContext());
                    int dip2px = ZmUIUtils.dip2px(getContext(), 8.0f);
                    imageView.setPadding(dip2px, dip2px, dip2px, dip2px);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setBackgroundColor(0);
                    if (i < arrayList.size()) {
                        com.belrozo.videobox.util.StickerHelper.StickerInfo stickerInfo = (com.belrozo.videobox.util.StickerHelper.StickerInfo) arrayList.get(i);
                        imageView.setImageResource(stickerInfo.getDrawableResId());
                        // onClick reads this tag back, so a cell without it selects nothing.
                        imageView.setTag(stickerInfo);
                        imageView.setOnClickListener(this);
                    }
                    // Width 0 with weight 1 splits the row evenly, so every cell in a row gets the
                    // same width whatever its image size.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                    layoutParams.weight = 1.0f;
                    linearLayout.addView(imageView, layoutParams);
                }
                // Added after the loop into the last row, which always has a free slot because 20
                // cells leave 6 in the third row, making the delete cell its 7th.
                ImageView imageView2 = new ImageView(getContext());
                int dip2px2 = ZmUIUtils.dip2px(getContext(), 8.0f);
                imageView2.setPadding(dip2px2, dip2px2, dip2px2, dip2px2);
                imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView2.setBackgroundColor(0);
                imageView2.setImageResource(R.drawable.zm_mm_delete_btn);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The enter and exit calls bracket the handler for the click
                        // instrumentation library; the exit call must stay on every path out of
                        // the handler.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (RecentStickerView.this.listener != null) {
                            // A StickerItem built with no StickerInfo is how this cell's selection
                            // differs from that of a sticker cell.
                            RecentStickerView.this.listener.onStickerSelected(new StickerItem());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -1);
                layoutParams2.weight = 1.0f;
                linearLayout.addView(imageView2, layoutParams2);
            }
        }
    }

    /**
     * Same selection as onClick, without the instrumentation calls.
     */
    private void onStickerViewClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof com.belrozo.videobox.util.StickerHelper.StickerInfo) {
            com.belrozo.videobox.util.StickerHelper.StickerInfo stickerInfo = (com.belrozo.videobox.util.StickerHelper.StickerInfo) tag;
            if (this.listener != null) {
                this.listener.onStickerSelected(new StickerItem(stickerInfo));
            }
        }
    }

    @Override
    public final void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Object tag = view.getTag();
        // Views without a StickerInfo tag are ignored, and nothing is sent when no listener is
        // set.
        if (tag instanceof com.belrozo.videobox.util.StickerHelper.StickerInfo) {
            com.belrozo.videobox.util.StickerHelper.StickerInfo stickerInfo = (com.belrozo.videobox.util.StickerHelper.StickerInfo) tag;
            if (this.listener != null) {
                this.listener.onStickerSelected(new StickerItem(stickerInfo));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final int getCategory() {
        return 1;
    }

    @Override
    public final int getMaxStickerSize() {
        // Matches the 20-slot loop bound in setContent and refreshStickers, so changing one means
        // changing the others.
        return 20;
    }
}
