package com.branoro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.log.MLog;
import com.branoro.glide.signature.AvatarSignature;
import com.branoro.glide.signature.GroupAvatarSignature;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.mobile.boe.R;

import java.io.File;

/**
 * The app's image loads: user and group avatars (round, through the "mc://" loaders, cached per
 * avatar version), module and robot icons, and the shared placeholder and error pictures.
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    private static String avatarKey(String uid, @Nullable String appkey) {
        return TextUtils.isEmpty(appkey) ? uid : uid + "@" + appkey;
    }

    /**
     * Shows the round avatar of the user uid of the app appkey.
     */
    public static void createContactHead(@NonNull ImageView imageView, String uid, @Nullable String appkey) {
        loadUserHead(imageView, uid, appkey, null);
    }

    /**
     * Shows the avatar of uid: a user's when singleSession, else the avatar of the group uid.
     */
    public static void createContactHead(@NonNull ImageView imageView, String uid, boolean singleSession,
                                         @Nullable RequestListener<Drawable> listener) {
        if (singleSession) {
            loadUserHead(imageView, uid, null, listener);
            return;
        }
        TeamInfo teamInfo = null;
        try {
            teamInfo = GroupManager.get().getTeam(uid, DataFetchType.LOCAL);
        } catch (Exception e) {
            MLog.e(e);
        }
        if (teamInfo != null) {
            loadGroupHead(imageView, teamInfo, false, listener);
        } else {
            loadFromResId(imageView, R.drawable.wrap_default_group_icon);
        }
    }

    /**
     * Shows the avatar of the sender of the message.
     */
    public static void createContactHead(@NonNull ImageView imageView, @NonNull IMMessage message) {
        loadUserHead(imageView, message.getFId(), message.getfApp(), null);
    }

    private static void loadUserHead(@NonNull ImageView imageView, String uid, @Nullable String appkey,
                                     @Nullable RequestListener<Drawable> listener) {
        if (TextUtils.isEmpty(uid)) {
            loadFromResId(imageView, R.drawable.wrap_default_profile_icon);
            return;
        }
        Context context = imageView.getContext();
        GlideApp.with(imageView)
                .load(McUri.toUserUri(uid, appkey).build())
                .signature(new AvatarSignature(context, avatarKey(uid, appkey)))
                .placeholder(R.drawable.wrap_default_profile_icon)
                .error(R.drawable.wrap_default_profile_icon)
                .circleCrop()
                .listener(listener)
                .into(imageView);
    }

    /**
     * Shows the avatar of the user record, from its photo URL when it has one.
     */
    public static void loadContactHead(@NonNull ImageView imageView, @Nullable OrganizationUser user,
                                       @Nullable RequestListener<Drawable> listener) {
        if (user == null) {
            loadFromResId(imageView, R.drawable.wrap_default_profile_icon);
        } else if (!TextUtils.isEmpty(user.getPhoto())) {
            GlideApp.with(imageView).load(user.getPhoto())
                    .placeholder(R.drawable.wrap_default_profile_icon)
                    .error(R.drawable.wrap_default_profile_icon)
                    .circleCrop()
                    .listener(listener)
                    .into(imageView);
        } else {
            loadUserHead(imageView, user.getUid(), user.getAppkey(), listener);
        }
    }

    /**
     * Shows a round avatar from a picture URL.
     */
    public static void loadHeadFromUrl(@NonNull ImageView imageView, @Nullable String url) {
        GlideApp.with(imageView).load(url)
                .placeholder(R.drawable.wrap_default_profile_icon)
                .error(R.drawable.wrap_default_profile_icon)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Loads the record of a user into the target (empId may be null).
     */
    public static void loadContactInfo(@NonNull UserTarget<?> target, @Nullable String empId, String uid, @Nullable String appkey) {
        GlideApp.with(target.getView()).as(OrganizationUser.class)
                .load(McUri.toGetUserUri(appkey, uid, empId))
                // a record, not a picture: Glide has no encoder to keep it on disk (the load failed on caching it)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * The avatar file of the user (downloaded when not cached); call off the main thread.
     */
    public static File getContactHeadFile(@NonNull Context context, String uid, @Nullable String appkey) throws Exception {
        return GlideApp.with(context).download(McUri.toUserUri(uid, appkey).build())
                .signature(new AvatarSignature(context, avatarKey(uid, appkey)))
                .submit().get();
    }

    /**
     * Marks the cached avatar of the group id (or user id) as out of date.
     */
    public static void clearRequest(@NonNull Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            AvatarSignature.invalidate(context, id);
        }
    }

    /**
     * Marks the cached avatar of the user uid of appkey as out of date.
     */
    public static void clearRequest(@NonNull Context context, String uid, @Nullable String appkey) {
        if (!TextUtils.isEmpty(uid)) {
            AvatarSignature.invalidate(context, avatarKey(uid, appkey));
        }
    }

    public static void loadGroupHead(@NonNull ImageView imageView, @Nullable TeamInfo teamInfo) {
        loadGroupHead(imageView, teamInfo, false);
    }

    /**
     * Shows the avatar of the group: its own picture when it has one, else one drawn from its
     * first members. skipMemory loads it again instead of taking it from the memory cache.
     */
    public static void loadGroupHead(@NonNull ImageView imageView, @Nullable TeamInfo teamInfo, boolean skipMemory) {
        loadGroupHead(imageView, teamInfo, skipMemory, null);
    }

    private static void loadGroupHead(@NonNull ImageView imageView, @Nullable TeamInfo teamInfo, boolean skipMemory,
                                      @Nullable RequestListener<Drawable> listener) {
        if (teamInfo == null) {
            loadFromResId(imageView, R.drawable.wrap_default_group_icon);
            return;
        }
        Context context = imageView.getContext();
        Object model = !TextUtils.isEmpty(teamInfo.getHeadinfo()) && teamInfo.getHeadinfo().startsWith("http")
                ? teamInfo.getHeadinfo() : McUri.toGroupUri(teamInfo).build();
        GlideApp.with(imageView).load(model)
                .signature(new GroupAvatarSignature(context, teamInfo.getTeam_id(), McUri.getTopAccountString(teamInfo), null))
                .skipMemoryCache(skipMemory)
                .placeholder(R.drawable.wrap_default_group_icon)
                .error(R.drawable.wrap_default_group_icon)
                .circleCrop()
                .listener(listener)
                .into(imageView);
    }

    /**
     * Shows a group picture from a URL (or the default group picture).
     */
    public static void loadGroupHead(@NonNull ImageView imageView, @Nullable String url) {
        GlideApp.with(imageView).load(url)
                .placeholder(R.drawable.wrap_default_group_icon)
                .error(R.drawable.wrap_default_group_icon)
                .circleCrop()
                .into(imageView);
    }

    /**
     * Shows the icon of a module.
     */
    public static void loadModuleIcon(@NonNull ImageView imageView, @Nullable String url) {
        GlideApp.with(imageView).load(url)
                .placeholder(R.drawable.wrap_default_module_icon)
                .error(R.drawable.wrap_default_module_icon)
                .into(imageView);
    }

    /**
     * Shows the icon of a robot (assistant), round when circle.
     */
    public static void loadRobotImgUrl(@NonNull ImageView imageView, @Nullable String url, boolean circle) {
        GlideRequest<Drawable> request = GlideApp.with(imageView).load(url)
                .placeholder(R.drawable.wrap_default_profile_icon)
                .error(R.drawable.wrap_default_profile_icon);
        if (circle) {
            request = request.circleCrop();
        }
        request.into(imageView);
    }

    public static void loadFromResId(@NonNull ImageView imageView, @DrawableRes int resId) {
        GlideApp.with(imageView).load(resId).into(imageView);
    }

    /**
     * The rounded-corner crop of profile pictures and link icons.
     */
    public static Transformation<Bitmap> createProfileTransform(@NonNull Context context) {
        int radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
        return new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
    }

    public static Drawable getImagePlaceholderDrawable(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.mc_image_placeholder);
    }

    public static Drawable getImageErrorDrawable(@NonNull Context context) {
        return ContextCompat.getDrawable(context, R.drawable.mc_image_error);
    }

    /**
     * Stops the image loads of the context, as while a list is flung.
     */
    public static void pause(@NonNull Context context) {
        GlideApp.with(context).pauseRequests();
    }

    public static void resume(@NonNull Context context) {
        GlideApp.with(context).resumeRequests();
    }
}
