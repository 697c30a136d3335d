/*
 * Placeholder card that inflates a fixed empty-edit layout the first time onViewCreated runs. It
 * sizes the layout to the full screen width and 260 dp in height, then reports success to the
 * render callback in the same call.
 */
package com.drarezo.app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarezo.util.ScreenUtils;
import com.drarezo.util.SizeUtils;
import com.branoro.map.sdk.model.ModuleInfo;
import com.mobile.boe.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WPlaceEmptyCard extends WPlaceCardView {


    public WPlaceEmptyCard(CardViewManager manager, ModuleInfo cardData, CardViewRenderCallBack cardViewCallBack) {
        super(manager, cardData, cardViewCallBack);
    }

    @Nullable
    @Override
    public String name() {
        return cardData.getName();
    }

    @Override
    public void onViewCreated() {
        // The guard makes inflation and the success callback happen only on the first call while
        // contentView is unset. Repeat calls do nothing.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.p_card_edit_empty, null);
            // Width is the screen width in pixels, and height is 260 dp converted to pixels for
            // this screen.
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(manager.getContext()), SizeUtils.dp2px(manager.getContext(), 260f)));
            // The success is reported before the view is attached anywhere. The callback can
            // already fetch it through getView.
            cardViewCallBack.onRenderSuccess(this);
        }
    }

    @NotNull
    @Override
    public View getView() {
        return contentView;
    }
}
