package com.branoro.luckymoney.activity;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseActivity;
import com.branoro.luckymoney.RedPacketContext;

/**
 * The base of the red-packet screens: the host's red-packet functions (current user, names and
 * profile pictures) are at hand as the activity's own, taken from the application.
 */
public class BaseRpActivity extends BaseActivity<Application> implements RedPacketContext {

    private RedPacketContext redPacketContext() {
        return (RedPacketContext) getApplicationContext();
    }

    @Override
    public String getLastUid() {
        return redPacketContext().getLastUid();
    }

    @Override
    public String getLastName() {
        return redPacketContext().getLastName();
    }

    @Override
    public String getAccessToken() {
        return redPacketContext().getAccessToken();
    }

    @Override
    public String getBaseAppKey() {
        return redPacketContext().getBaseAppKey();
    }

    @Override
    public String getNickName(String uid, String tid) {
        return redPacketContext().getNickName(uid, tid);
    }

    @Override
    public void loadProfilePicture(@NonNull ImageView imageView, @NonNull String username, @Nullable RequestListener<Drawable> listener) {
        redPacketContext().loadProfilePicture(imageView, username, listener);
    }

    @Override
    public void loadProfilePicture(ImageView imageView, String uid, boolean singleSession, @Nullable RequestListener<Drawable> listener) {
        redPacketContext().loadProfilePicture(imageView, uid, singleSession, listener);
    }

    @Override
    public void loadProfile(@NonNull TextView textView, String format, @NonNull String uid, String empId) {
        redPacketContext().loadProfile(textView, format, uid, empId);
    }
}
