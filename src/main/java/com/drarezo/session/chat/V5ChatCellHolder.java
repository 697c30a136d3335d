/*
 * Defines the RecyclerView view holder for one chat message row, plus one nested content holder
 * type per message kind that inflates its layout into the row's bubble and keeps references to
 * that layout's views. The outer constructor finds the shared row views (avatar, name, bubble,
 * time, read state, checkbox and so on) and colors the bubble. Code elsewhere builds the matching
 * content holder and stores it in innerHolder. The as-accessors then cast innerHolder back to the
 * kind the caller expects. So the caller must request the same kind that was stored.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.Request;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.widget.ChatBubbleLayout;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.session.widget.LoadingImageView;
import com.drarezo.session.widget.McAudioView;
import com.drarezo.session.widget.MsgCardView;
import com.drarezo.session.widget.MsgCardViewV2;
import com.drarezo.session.widget.RichTextView;
import com.drarezo.session.widget.VideoView;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.widget.VideoProgressButton;
import com.branoro.wrap.R;

import skin.theme.SvgThemeHelper;
import app.theme3.ThemeTransferHelper;

/**
 * Holds the views common to every chat row. The constructor dereferences checkBox and bubbleLayout
 * right away, so any root layout passed in must contain the checkbox and bubble_layout ids. Every
 * other view found here is left null when its id is missing from that layout.
 */
public final class V5ChatCellHolder extends RecyclerView.ViewHolder {
    public android.widget.ImageView avatar;
    public android.widget.TextView name;
    public com.drarezo.session.widget.ChatBubbleLayout bubbleLayout;
    public android.widget.ImageView tipsIcon;
    public android.widget.TextView datetime;
    public android.widget.TextView readState;
    public android.widget.TextView extLabel;
    public com.drarezo.widget.McCheckBox checkBox;
    public com.drarezo.session.widget.ChatExtendBubbleLayout extendBubbleLayout;
    public android.widget.TextView groupAssistantNickName;
    public android.widget.ImageView groupNickNameIcon;
    public TextView nonTrackTips;
    public View nonTrackLogo;

    /**
     * Set from outside once the content for this row is created, and read back through the
     * as-accessors. Each accessor is a plain cast: it returns null while this is null, and it
     * throws ClassCastException when a different holder kind is stored.
     */
    public ContentHolder innerHolder;

    /**
     * Base for every content holder. It inflates a layout into a container, so each subclass can
     * find its views by searching the container.
     */
    public static class ContentHolder {
        public final View mView;

        /**
         * Because attachToRoot is true, LayoutInflater adds the inflated views to the container
         * and returns the container itself, not the layout's own root. That is why mView is the
         * container, and why subclasses can call container.findViewById to reach the inflated
         * views.
         */
        public ContentHolder(@NonNull ViewGroup container, @LayoutRes int layoutResId) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            mView = inflater.inflate(layoutResId, container, true);
        }

        /**
         * Returns the container the content was inflated into, which is the same object passed to
         * the constructor.
         */
        @NonNull
        public View getView() {
            return mView;
        }
    }

    /**
     * Plain text content whose links are drawn in the theme's primary color.
     */
    public static class TextHolder extends ContentHolder {
        public final com.drarezo.widget.textview.McLinkTextView text;
        /**
         * The theme color is resolved once at construction and reused on each setIsSender call, so
         * a theme change after construction is not reflected here.
         */
        public final int colorPrimary;

        public TextHolder(@NonNull com.drarezo.session.widget.ChatBubbleLayout container, int layoutResId, boolean isSender) {
            super(container, layoutResId);
            text = container.findViewById(butterknife.R.id.text);
            colorPrimary = ThemeTransferHelper.INSTANCE.resolveThemeColor(container.getContext());
            // A transparent highlight means no colored block appears behind text that is selected
            // or pressed.
            text.setHighlightColor(Color.TRANSPARENT);
            setIsSender(container, isSender);
        }

        /**
         * Applies colorPrimary as the link color. The same color results whatever the container or
         * flag passed in.
         */
        public void setIsSender(com.drarezo.session.widget.ChatBubbleLayout container, boolean isSender) {
            text.setLinkColor(colorPrimary);
        }
    }

    /**
     * Rich text content. It only looks up the RichTextView and leaves the bubble background
     * unchanged.
     */
    public static class RichTextHolder extends ContentHolder {
        public final com.drarezo.session.widget.RichTextView richText;

        public RichTextHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            richText = container.findViewById(com.mobile.boe.R.id.rich_text);
        }
    }

    /**
     * Content for messages shown as a single text line, looked up by the shared text id.
     */
    public static class UnknownHolder extends ContentHolder {
        public final TextView text;

        public UnknownHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            text = container.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Holds the single text view for this content, found through the shared text id.
     */
    public static class OnlineFileHolder extends ContentHolder {
        public final TextView text;

        public OnlineFileHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            text = container.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Image content with an overlay that shows either a spinner or a percentage. The bubble
     * background is cleared so the image is not drawn on the bubble color.
     */
    public static class ImageHolder extends ContentHolder {
        public final ImageView image;
        public final LoadingImageView loading;

        public ImageHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            image = container.findViewById(com.galmelix.base.R.id.image);
            loading = container.findViewById(R.id.loading);
            // Gives the image a fixed transition name, so a shared-element transition that uses
            // the same name can animate from this view.
            ViewCompat.setTransitionName(image, "image_viewer_shared_element");
        }

        /**
         * Creates the spinner only the first time, when the loading view has no drawable yet, so
         * later calls reuse and restart the same drawable. The cast below assumes the drawable is
         * still that spinner.
         */
        public void showLoading() {
            if (loading.getDrawable() == null) {
                CircularProgressDrawable d = new CircularProgressDrawable(loading.getContext());
                d.setStyle(CircularProgressDrawable.DEFAULT);
                // The spinner is tinted with the theme color, and the arrow is turned off, so only
                // the rotating arc is drawn.
                d.setColorSchemeColors(ThemeTransferHelper.INSTANCE.resolveThemeColor(loading.getContext()));
                d.setArrowEnabled(false);
                loading.setImageDrawable(d);
            }
            loading.setVisibility(View.VISIBLE);
            ((CircularProgressDrawable) loading.getDrawable()).start();
        }

        /**
         * Hides the overlay before stopping the spinner. The instanceof check lets this run safely
         * whether or not showLoading ever installed a CircularProgressDrawable.
         */
        public void hideLoading() {
            loading.setVisibility(View.GONE);
            if (loading.getDrawable() != null && loading.getDrawable() instanceof CircularProgressDrawable) {
                ((CircularProgressDrawable) loading.getDrawable()).stop();
            }
        }

        /**
         * Makes the overlay visible and hands the value to LoadingImageView.setPercent. It does
         * not start or stop the spinner drawable.
         */
        public void showProgress(float progress) {
            loading.setVisibility(View.VISIBLE);
            loading.setPercent(progress);
        }

        /**
         * Reads the Glide Request that Glide stores on the image under its custom view-target tag,
         * then pauses it and calls begin to run it again. This depends on a Glide load having
         * already been made into this image view.
         */
        public void reload() {
            Request request = (Request) image.getTag(R.id.glide_custom_view_target_tag);
            request.pause();
            request.begin();
        }
    }

    /**
     * Card content. The bubble background is cleared so the MsgCardView draws its own frame.
     */
    public static class CardHolder extends ContentHolder {
        public final com.drarezo.session.widget.MsgCardView msgCardView;

        public CardHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            msgCardView = container.findViewById(com.mobile.boe.R.id.msg_card_view);
        }
    }

    /**
     * Second card style, set up the same way as CardHolder, with MsgCardViewV2 and its own view
     * id.
     */
    public static class ChatCardV2Holder extends ContentHolder {
        public final MsgCardViewV2 msgCardView;

        public ChatCardV2Holder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            msgCardView = container.findViewById(com.mobile.boe.R.id.msg_card_view_v2);
        }
    }

    /**
     * Vibrate (shake) message content drawn as a Lottie animation with no bubble background.
     */
    public static class VibrateHolder extends ContentHolder {
        public final LottieAnimationView animationView;

        public VibrateHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            animationView = container.findViewById(com.mobile.boe.R.id.anim_view);
            container.setBackground(null);
        }

        /**
         * Mirrors the animation around its vertical axis for the user's own messages. For example,
         * isSelf true gives a rotationY of 180, which flips it left to right, and false gives 0.
         * It then loads the vibrate raw animation, so call this before play.
         */
        public void bind(boolean isSelf) {
            animationView.setRotationY(isSelf ? 180 : 0);
            animationView.setAnimation(com.mobile.boe.R.raw.anim_chat_vibrate);
        }

        /**
         * Starts whichever animation bind last set on the view.
         */
        public void play() {
            animationView.playAnimation();
        }
    }

    /**
     * Holder for zoom card content. It adds nothing beyond inflating the layout.
     */
    public static class ZoomCardHolder extends ContentHolder {
        public ZoomCardHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
        }

        /**
         * Has an empty body. The message is accepted but nothing is drawn by this method itself.
         */
        @McAspect
        public void render(@NonNull IMMessage message) {

        }
    }

    /**
     * Zoom call message content. A single text view shows either the invite state or the ended
     * state.
     */
    public static class ZoomVideoHolder extends ContentHolder {
        public final TextView message;

        public ZoomVideoHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            message = container.findViewById(com.galmelix.base.R.id.message);

        }

        /**
         * Sets the text, the left drawable and the background together for the ended state.
         * Because setStart sets the same three properties, switching between the states in either
         * order leaves nothing stale from the other one.
         */
        public void setEnd() {
            message.setText(com.mobile.boe.R.string.p_session_zoom_end);
            message.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.p_session_shortcut_new_create_zoom, 0, 0, 0);
            message.setBackgroundResource(com.mobile.boe.R.color.p_session_zoom_end);
        }

        /**
         * Invite state: this uses the grey variant of the create-zoom icon and the start
         * background color.
         */
        public void setStart() {
            message.setText(com.mobile.boe.R.string.p_session_zoom_invite);
            message.setCompoundDrawablesWithIntrinsicBounds(com.mobile.boe.R.drawable.p_session_shortcut_new_create_zoom_grey, 0, 0, 0);
            message.setBackgroundResource(com.mobile.boe.R.color.p_session_zoom_start);
        }
    }

    /**
     * Video content. The sender flag is given to VideoView once at construction, so a recycled
     * holder keeps the flag it was built with.
     */
    public static class VideoHolder extends ContentHolder {
        public final VideoView videoView;

        public VideoHolder(@NonNull ViewGroup container, int layoutResId, boolean isSelf) {
            super(container, layoutResId);
            container.setBackground(null);
            videoView = container.findViewById(R.id.video_view);
            videoView.setIsSender(isSelf);
        }

        /**
         * Forwards the button state and a fraction in the 0 to 1 range to the video view. For
         * example, 0.5f means half done.
         */
        public void setProcess(VideoProgressButton.State state, @FloatRange(from = 0f, to = 1f) float p) {
            videoView.setProcess(state, p);
        }

        /**
         * Asks the video view to show its mask, passing along whether the progress part should be
         * transparent.
         */
        public void showMask(boolean progressTransparent) {
            videoView.showMask(progressTransparent);
        }
    }

    /**
     * Audio content backed by McAudioView. The bubble background is kept.
     */
    public static class AudioHolder extends ContentHolder {
        public final com.drarezo.session.widget.McAudioView audioView;

        public AudioHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            audioView = container.findViewById(com.mobile.boe.R.id.audio_view);
        }
    }

    /**
     * Placeholder content that shows one line of text, found by the shared text id.
     */
    public static class PlaceHolder extends ContentHolder {
        public final TextView text;

        public PlaceHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            text = container.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Sticker content. The bubble background is cleared so the sticker image sits directly on the
     * row.
     */
    public static class StickerHolder extends ContentHolder {
        public final ImageView image;

        public StickerHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            image = container.findViewById(com.galmelix.base.R.id.image);
        }
    }

    /**
     * Location content with an address line, a map image and an optional tip group. The bubble
     * background is cleared.
     */
    public static class LocationHolder extends ContentHolder {
        public final TextView address;
        public final TextView tip;
        public final View tipsGroup;
        public final ImageView map;

        public LocationHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            address = container.findViewById(com.mobile.boe.R.id.address);
            map = container.findViewById(com.mobile.boe.R.id.map);
            tip = container.findViewById(com.mobile.boe.R.id.tip);
            tipsGroup = container.findViewById(com.mobile.boe.R.id.tips_group);
        }
    }

    /**
     * Red-packet content. Its outer layout view, image, title and type label are found in the
     * inflated layout, and the bubble background is cleared.
     */
    public static class RedPackHolder extends ContentHolder {
        public final View layout;
        public final ImageView image;
        public final TextView title;
        public final TextView type;

        public RedPackHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackground(null);
            layout = container.findViewById(com.galmelix.base.R.id.layout);
            image = container.findViewById(com.galmelix.base.R.id.image);
            title = container.findViewById(butterknife.R.id.title);
            type = container.findViewById(com.mobile.boe.R.id.type);
        }
    }



    /**
     * Shared-link content. Unlike most holders, the bubble gets the common chat background
     * resource instead of being cleared.
     */
    public static class ShareHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public ShareHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundResource(com.mobile.boe.R.color.p_session_chat_common_bg);
            icon = container.findViewById(butterknife.R.id.icon);
            title = container.findViewById(butterknife.R.id.title);
            description = container.findViewById(R.id.description);
        }
    }

    /**
     * File message content with two action buttons separated by a center view.
     */
    public static class FileHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView state;
        public final TextView mcLeftButton;
        public final TextView mcRightButton;
        public final View centerView;

        public FileHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            // Resources.getColor(int) takes no theme, so the bubble color comes straight from the
            // resource.
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            icon = container.findViewById(butterknife.R.id.icon);
            name = container.findViewById(R.id.name);
            size = container.findViewById(R.id.size);
            state = container.findViewById(com.mobile.boe.R.id.state);
            mcLeftButton = container.findViewById(com.mobile.boe.R.id.mc_file_left_button);
            mcRightButton = container.findViewById(com.mobile.boe.R.id.mc_file_right_button);
            centerView = container.findViewById(com.mobile.boe.R.id.view_button_center);
            // Both buttons take the theme color resolved from the container's context at
            // construction time.
            mcLeftButton.setTextColor(ThemeTransferHelper.INSTANCE.resolveThemeColor(container.getContext()));
            mcRightButton.setTextColor(ThemeTransferHelper.INSTANCE.resolveThemeColor(container.getContext()));
        }
    }

    /**
     * Online document file content, with initiator name, time, and edit and preview buttons. It
     * uses the same bubble color as FileHolder, but its button colors are left to the layout.
     */
    public static class OnLineWpsHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView initiatorName;
        public final TextView initiatorTime;
        public final TextView mcLeftButton;
        public final TextView mcRightButton;

        public OnLineWpsHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            icon = container.findViewById(butterknife.R.id.icon);
            name = container.findViewById(R.id.name);
            size = container.findViewById(R.id.size);
            initiatorName = container.findViewById(com.mobile.boe.R.id.initiator_name);
            initiatorTime = container.findViewById(com.mobile.boe.R.id.initiator_time);
            mcLeftButton = container.findViewById(com.mobile.boe.R.id.mc_edit_file_button);
            mcRightButton = container.findViewById(com.mobile.boe.R.id.mc_preview_file_button);
        }
    }

    /**
     * Online document content with icon, name and description on the plain bubble color.
     */
    public static class OnlineDocHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView description;

        public OnlineDocHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            icon = container.findViewById(butterknife.R.id.icon);
            name = container.findViewById(R.id.name);
            description = container.findViewById(R.id.description);
        }
    }

    /**
     * Merged (forwarded) messages content: up to four summary lines plus a label.
     */
    public static class MergeHolder extends ContentHolder {
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;
        public final TextView text4;

        public MergeHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            text1 = container.findViewById(R.id.text1);
            text2 = container.findViewById(butterknife.R.id.text2);
            text3 = container.findViewById(com.mobile.boe.R.id.text3);
            text4 = container.findViewById(com.mobile.boe.R.id.text4);
            // The label is searched for under text1's parent, so the layout must place it inside
            // that parent. The arrow goes in the right (end) compound drawable slot.
            Drawable right = ContextCompat.getDrawable(container.getContext(), com.mobile.boe.R.drawable.mc_ic_right_arrow_new);
            TextView textView = ((ViewGroup)text1.getParent()).findViewById(R.id.label);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }

        /**
         * Returns the child at the given index of text1's parent and casts it to TextView. The
         * result depends on the child order in the layout, and the cast throws if that child is
         * not a TextView.
         */
        public TextView getChild(@IntRange(from = 0, to = 3) int position) {
            return (TextView) ((ViewGroup) text1.getParent()).getChildAt(position);
        }
    }

    /**
     * Group bulletin content: one text view on the plain bubble color.
     */
    public static class GroupBulletinHolder extends ContentHolder {
        public final TextView text;

        public GroupBulletinHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            text = container.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Group topic content: subscribe icon, info button, title, time, body and two reply lines
     * under a reply title, plus an update label.
     */
    public static class GroupTopicHolder extends ContentHolder {
        public final ImageView subscribeIv;
        public final TextView router_topic_info_button;
        public final TextView title;
        public final TextView time;
        public final TextView text;
        public final TextView replyTitle;
        public final TextView replyFirst;
        public final TextView replySecond;
        public final TextView update;

        public GroupTopicHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            subscribeIv = container.findViewById(com.mobile.boe.R.id.subscribe_iv);
            router_topic_info_button = container.findViewById(com.mobile.boe.R.id.router_topic_info_button);
            title = container.findViewById(butterknife.R.id.title);
            time = container.findViewById(butterknife.R.id.time);
            text = container.findViewById(butterknife.R.id.text);
            replyTitle = container.findViewById(com.mobile.boe.R.id.replyTitle);
            replyFirst = container.findViewById(com.mobile.boe.R.id.replyFirst);
            replySecond = container.findViewById(com.mobile.boe.R.id.replySecond);
            update = container.findViewById(com.mobile.boe.R.id.update);
        }
    }

    /**
     * Audio call record content, with one text view found by the shared text id.
     */
    public static class AudioCallHolder extends ContentHolder {
        public final TextView text;

        public AudioCallHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            text = container.findViewById(butterknife.R.id.text);
        }
    }

    /**
     * Network-disk share content with two action buttons.
     */
    public static class NetDiskHolder extends ContentHolder {
        public final TextView shareTitle;
        public final TextView shareRightButton;
        public final TextView shareLeftButton;
        public final TextView netDiskTitle;
        public final TextView netDiskSharer;
        public final ImageView shareIcon;
        public final View centerView;

        public NetDiskHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            container.setBackgroundColor(container.getResources().getColor(R.color.chat_bubble_color));
            shareTitle = container.findViewById(com.mobile.boe.R.id.mc_skydrive_share_title);
            shareRightButton = container.findViewById(com.mobile.boe.R.id.mc_skydrive_right_button);
            shareLeftButton = container.findViewById(com.mobile.boe.R.id.mc_skydrive_left_button);
            netDiskTitle = container.findViewById(com.mobile.boe.R.id.mc_skydrive_title);
            netDiskSharer = container.findViewById(com.mobile.boe.R.id.netdisk_lenovo_sharer);
            shareIcon = container.findViewById(com.mobile.boe.R.id.mc_skydrive_share_icon);
            centerView = container.findViewById(com.mobile.boe.R.id.view_button_center);
            // These buttons take their color from SvgThemeHelper's main color, not from
            // ThemeTransferHelper as FileHolder does.
            shareRightButton.setTextColor(SvgThemeHelper.INSTANCE.getThemeMainColor());
            shareLeftButton.setTextColor(SvgThemeHelper.INSTANCE.getThemeMainColor());
        }
    }

    /**
     * Task content made of a title and a summary line. It leaves the bubble background unchanged.
     */
    public static class CocoTaskHolder extends ContentHolder {
        public final TextView title;
        public final TextView summary;

        public CocoTaskHolder(@NonNull ViewGroup container, int layoutResId) {
            super(container, layoutResId);
            title = container.findViewById(butterknife.R.id.title);
            summary = container.findViewById(R.id.summary);
        }
    }

    public TextHolder asTextHolder() {
        return (TextHolder) innerHolder;
    }

    public RichTextHolder asRichTextHolder() {
        return (RichTextHolder) innerHolder;
    }

    public UnknownHolder asUnknownHolder() {
        return (UnknownHolder) innerHolder;
    }

    public OnlineFileHolder asOnlineFileHolder() {
        return (OnlineFileHolder) innerHolder;
    }

    public ImageHolder asImageHolder() {
        return (ImageHolder) innerHolder;
    }

    public CardHolder asCardHolder() {
        return (CardHolder) innerHolder;
    }

    public VibrateHolder asVibrateHolder() {
        return (VibrateHolder) innerHolder;
    }

    public ZoomCardHolder asZoomCardHolder() {
        return (ZoomCardHolder) innerHolder;
    }

    public ZoomVideoHolder asZoomVideoHolder() {
        return (ZoomVideoHolder) innerHolder;
    }

    public VideoHolder asVideoHolder() {
        return (VideoHolder) innerHolder;
    }

    public AudioHolder asAudioHolder() {
        return (AudioHolder) innerHolder;
    }

    public PlaceHolder asPlaceHolder() {
        return (PlaceHolder) innerHolder;
    }

    public StickerHolder asStickerHolder() {
        return (StickerHolder) innerHolder;
    }

    public LocationHolder asLocationHolder() {
        return (LocationHolder) innerHolder;
    }

    public RedPackHolder asRedPackHolder() {
        return (RedPackHolder) innerHolder;
    }

    public ShareHolder asShareHolder() {
        return (ShareHolder) innerHolder;
    }

    public FileHolder asFileHolder() {
        return (FileHolder) innerHolder;
    }

    public OnLineWpsHolder asOnLineWpsHolder() {
        return (OnLineWpsHolder) innerHolder;
    }

    public OnlineDocHolder asOnlineDocHolder() {
        return (OnlineDocHolder) innerHolder;
    }

    public MergeHolder asMergeHolder() {
        return (MergeHolder) innerHolder;
    }

    public GroupBulletinHolder asGroupBulletinHolder() {
        return (GroupBulletinHolder) innerHolder;
    }

    public GroupTopicHolder asGroupTopicHolder() {
        return (GroupTopicHolder) innerHolder;
    }

    public AudioCallHolder asAudioCallHolder() {
        return (AudioCallHolder) innerHolder;
    }

    public NetDiskHolder asNetDiskHolder() {
        return (NetDiskHolder) innerHolder;
    }

    public ChatCardV2Holder asChatCardV2Holder() {
        return (ChatCardV2Holder) innerHolder;
    }

    public CocoTaskHolder asCocoTaskHolder() {
        return (CocoTaskHolder) innerHolder;
    }

    /**
     * Finds the shared row views, turns off self-toggling on the checkbox and colors the bubble
     * according to type.
     */
    public V5ChatCellHolder(View root, int type) {
        super(root);

        avatar = root.findViewById(R.id.avatar);
        name = root.findViewById(R.id.name);
        bubbleLayout = root.findViewById(R.id.bubble_layout);
        tipsIcon = root.findViewById(com.mobile.boe.R.id.tips_icon);
        datetime = root.findViewById(R.id.datetime);
        readState = root.findViewById(com.mobile.boe.R.id.read_state);
        extLabel = root.findViewById(com.mobile.boe.R.id.ext_label);
        checkBox = root.findViewById(com.galmelix.base.R.id.checkbox);
        extendBubbleLayout = root.findViewById(com.mobile.boe.R.id.extend_bubble_layout);
        groupAssistantNickName = root.findViewById(com.mobile.boe.R.id.group_assistant_nick_name);
        groupNickNameIcon = root.findViewById(com.mobile.boe.R.id.group_nick_name_icon);
        nonTrackTips = root.findViewById(com.mobile.boe.R.id.non_track_tips);
        nonTrackLogo = root.findViewById(com.mobile.boe.R.id.non_track_logo);


        // With toggle-on-click turned off, a tap does not flip the checkbox by itself. Its checked
        // state has to be set by code.
        checkBox.enableToggleOnClick(false);

        // A positive type uses the fixed chat bubble color resource. Zero or a negative type uses
        // the theme's secondary color 3, queried with argument 0. For example, type 1 gives
        // chat_bubble_color, and type 0 or -1 gives the theme color.
        if (type > 0) {
            bubbleLayout.setBackgroundColor(root.getContext().getResources().getColor(R.color.chat_bubble_color));
        }
        else {
            bubbleLayout.setBackgroundColor(ThemeTransferHelper.INSTANCE.getSecondaryColor3(0, root.getContext()));
        }
    }
}
