package com.drarezo.im.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drarezo.base.BaseActivity;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.util.ToastUtils;
import com.mobile.boe.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "add sticker" entry of a chat message's long-press menu: keeps the picture of an image
 * message, or the sticker of a sticker message, among the user's own stickers.
 */
public class AddStickerAction extends ChatPopupMenuHelper.BaseAction {

    public AddStickerAction(Context context) {
        super(context);
    }

    @Override
    public int id() {
        return R.string.sticker_add_sticker;
    }

    @Override
    public Drawable getDrawable() {
        return ContextCompat.getDrawable(context, R.drawable.p_session_ic_menu_add_sticker);
    }

    @Override
    public boolean suit(ChatEnv env, IMMessage imMessage, int position) {
        if (imMessage.isRecalled()) {
            return false;
        }
        MessageType.SubType subType = imMessage.getMessageSubType();
        return subType == MessageType.SubType.MESSAGE_CHAT_STICKER || subType == MessageType.SubType.MESSAGE_CHAT_IMAGE;
    }

    @Override
    public void action(@NonNull BaseActivity<?> activity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env,
                       @NonNull IMMessage imMessage, int position) {
        final Context appContext = activity.getApplicationContext();
        io.reactivex.Observable<com.drarezo.http.result.Result<Sticker>> request;
        if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_STICKER) {
            Sticker sticker = Sticker.parseFromJson(imMessage.getBody());
            if (TextUtils.isEmpty(sticker.getId())) {
                ToastUtils.showShort(appContext, R.string.sticker_add_custom_failed);
                return;
            }
            request = StickerCore.getInstance().addCustomEmoticon(sticker.getId());
        } else {
            IMElementFile file = ImMessageFileHelper.elementFile(imMessage);
            if (file == null || TextUtils.isEmpty(file.fileKey)) {
                ToastUtils.showShort(appContext, R.string.sticker_add_custom_failed);
                return;
            }
            String storageType = TextUtils.isEmpty(file.protocol) ? "" : file.protocol;
            request = StickerCore.getInstance().addCustomEmoticon(storageType, file.fileKey, file.width, file.height);
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> ToastUtils.showShort(appContext, result.isSuccess()
                                ? R.string.sticker_add_custom_success : R.string.sticker_add_custom_failed),
                        throwable -> {
                            MLog.e(throwable);
                            ToastUtils.showShort(appContext, R.string.sticker_add_custom_failed);
                        });
    }

    @Override
    public String toString() {
        return context.getString(id());
    }
}
