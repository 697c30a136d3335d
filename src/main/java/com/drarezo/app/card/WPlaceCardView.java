/*
 * Base card that holds one module record and a content view, and reads identifier, widget id and
 * order straight from that record on each call, so they follow any later setCardData. The base
 * class never builds contentView. A subclass fills it in and reports to the render callback, and
 * until then onCreateView and getContentView return null. onDestroy drops the manager and the view
 * and sets isDestroy, and after that getContext returns null.
 */
package com.drarezo.app.card;

import android.view.View;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.map.sdk.model.ModuleInfo;

import org.jetbrains.annotations.NotNull;

public abstract class WPlaceCardView implements CardView {

    /**
     * Replaced by setCardData. identifier, id and seq read it again on every call rather than
     * keeping a copy.
     */
    public ModuleInfo cardData;
    public View contentView;

    public CardViewRenderCallBack cardViewCallBack;
    public CardViewManager manager;

    public boolean isDestroy;

    public WPlaceCardView(CardViewManager manager, ModuleInfo cardData, CardViewRenderCallBack cardViewCallBack) {
        this.cardData = cardData;
        this.cardViewCallBack = cardViewCallBack;
        this.manager = manager;
    }

    @NotNull
    @Override
    public String identifier() {
        return cardData.getIdentifier();
    }

    @Override
    public long id() {
        return cardData.getWidgetId();
    }

    @Override
    public int seq() {
        return cardData.getCardSeq();
    }

    @Override
    public boolean visible() {
        return true;
    }

    public boolean isDelete(){
        return false;
    }

    public ModuleInfo getCardData() {
        return cardData;
    }

    public void setCardData(ModuleInfo cardData) {
        this.cardData = cardData;
    }

    @Override
    public View onCreateView(@NotNull CardController controller) {
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    @Nullable
    public McBaseActivity getContext() {
        // Null manager means the card was destroyed or never given one. Callers such as
        // WeexCard.onViewCreated check for null before doing any work.
        if (manager == null)
            return null;
        return manager.getContext();
    }

    @Override
    public void onDestroy() {
        // Once the manager is cleared, getContext gives null from here on.
        manager = null;
        contentView = null;
        isDestroy = true;
    }
}
