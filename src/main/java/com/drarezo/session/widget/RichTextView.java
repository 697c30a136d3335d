/*
 * Renders an IMMessage's body elements as a column or a row of child views: text runs, images and
 * quote blocks. render() flattens the elements into data entries plus a matching sequence string
 * with one flag char per child, where '0' is text, '1' image and '2' quote. renderInternal()
 * rebuilds the children only when that string changes, then binds entry i to child i. Consecutive
 * text and mention elements are merged into one JSON array, which setSpannable() later turns into
 * styled spans. Removed image and text children are kept in weak-reference stacks and reused by
 * type on the next rebuild.
 */
package com.drarezo.session.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.ConnectApplication;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.model.ImageSizeInfo;
import com.branoro.model.TextStyleBean;
import com.branoro.utils.BitmapUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 富文本
 * <b>
 * 每一条富文本，都由[0-2]组成的序列化字符串来表示
 * </b><br>
 * <p>
 * 示例：
 * <p>
 * <b>图片 + 文字 + 图片 + 文字</b>
 * <p>
 * <i>序列化</i>：1, 0, 1, 0
 * <p>
 * <i>解析</i>：imageview, textview, imageview, textview
 * <p>
 * <b>文字 + 图片 + 文字 + 图片</b>
 * <p>
 * <i>序列化</i>：0, 1, 0, 1
 * <p>
 * <i>解析</i>：textview, imageview, textview, imageview
 */
@NBSInstrumented
public class RichTextView extends LinearLayout {
    /**
     * Text size in dp given to newly created text views, kept until setTextSize is called.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Sentinel for mMaxTextLine meaning renderTxt leaves the line count alone.
     */
    public static final int DEFAULT_MAX_TEXT_LINE = -1;
    public static final int DEFAULT_DISPLAY_QUOTE_COUNT = 2;
    /**
     * Flag chars written into the sequence string; renderInternal creates one child per char, so
     * each char must line up with the data entry at the same index.
     */
    public static final char FLAG_IMG = '1';
    public static final char FLAG_TXT = '0';

    public static final char FLAG_QUOTE_TXT = '2';

    /**
     * When set, every image takes this size and the per-view computed size is skipped.
     */
    public ImageSizeInfo mImageSizeInfo;

    /**
     * 文字颜色
     */
    public @ColorInt
    int mTextColor;
    /**
     * 链接显示颜色
     */
    public @ColorInt
    int mLinkTextColor;
    /**
     * 文字大小
     */
    public int mTextSize = DEFAULT_TEXT_SIZE;
    /**
     * 文字是否根据内容自动匹配高亮
     */
    public boolean mEnableAutoLink = true;
    /**
     * 最大渲染个数
     */
    public int mMaxRenderCount = Integer.MAX_VALUE;
    /**
     * 最大文本行数（防止一直换行）,默认不限制
     */
    public int mMaxTextLine = DEFAULT_MAX_TEXT_LINE;

    /**
     * Pixel bounds handed to BitmapUtil.calculateImageSize; the constructor sets them from 40 and
     * 136 dp.
     */
    public int minSize;
    public int maxSize;

    /**
     * When true, quote grouping is skipped and text elements render from their raw text instead of
     * their show text.
     */
    public boolean mIgnoreQuote;

    /**
     * 图片转换器（圆角，灰度等等）
     */
    public Transformation<Bitmap> mTransformation;
    /**
     * Pools of detached children filled by recover(); a weak reference may be cleared once no one
     * else holds the view, in which case a fresh view is created instead.
     */
    public Stack<WeakReference<ImageView>> imageViewCache = new Stack<>();
    public Stack<WeakReference<TextView>> textViewCache = new Stack<>();
    public Stack<WeakReference<RichQuoteTextLayout>> quoteTextCache = new Stack<>();
    /**
     * Sequence string of the current children; renderInternal compares against it to decide
     * whether the child list must be rebuilt.
     */
    public String sequence;

    public OnRichItemClickListener mOnRichItemClickListener;
    /**
     * Last message passed to render(), redrawn by checkQuoteRecall.
     */
    public IMMessage mMessage;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults to vertical orientation, which makes render() take the per-element path.
     */
    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        minSize = SizeUtils.dp2px(context, 40F);
        maxSize = SizeUtils.dp2px(context, 136F);
        setOrientation(VERTICAL);
        mTransformation = GlideUtil.createProfileTransform(getContext());
    }

    /**
     * Appends one element to the JSON array held in builder and writes the new array back into it.
     * If the builder does not hold a JSON array of objects, as with a fresh builder, the list
     * starts empty. Example: a builder holding [{A}] plus element B becomes [{A},{B}].
     */
    private void buildStr(StringBuilder builder, ElementRichText text) {
        Gson gson = new Gson();
        //解析富文本字符串
        Type listType = new TypeToken<List<ElementRichText>>() {
        }.getType();
        List<ElementRichText> list = null;
        if (isJsonString(builder.toString())) {
            list = (List<ElementRichText>) NBSGsonInstrumentation.fromJson(gson, builder.toString(), listType);
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        // A mention with null text is dropped entirely; otherwise a trailing space is added in
        // place on the caller's element so the mention is set off from what follows.
        if (Objects.equals(getElementType(text), "remind")) {
            if (text.getText() == null) {
                return;
            }
            if (!text.getText().endsWith(" ")) {
                text.setText(new StringBuilder(text.getText()).append(" ").toString());
            }
        }
        list.add(text);
        //序列化富文本字符串
        String data = NBSGsonInstrumentation.toJson(gson, list);
        builder.setLength(0);
        // The builder's content is replaced rather than extended, so it always holds exactly one
        // array.
        builder.append(data);
    }

    /**
     * 带引用的元素按文本处理
     */
    private String getElementType(ElementRichText text) {
        // Example: an image element with a non-empty quote reports "text", so renderInternal
        // routes it to the quote or text branch.
        return TextUtils.isEmpty(text.getQuote()) ? text.getType() : "text";
    }

    /**
     * True only when the whole string parses as a JSON array and every entry is an object; "[]"
     * passes, while a plain sentence or an array holding a bare string fails.
     */
    private boolean isJsonString(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.getJSONObject(i);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private void obtainImageView(IMMessage message) {
        // Pops the most recently recycled view; an empty stack or a cleared reference leads to a
        // new view.
        WeakReference<ImageView> reference = imageViewCache.empty() ? null : imageViewCache.pop();
        ImageView view = reference == null ? null : reference.get();
        if (view == null) {
            view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
        }
        // Added without params, so LinearLayout supplies its default params; renderImg later
        // overwrites width and height.
        addView(view);
    }

    private void obtainQuoteTextView(IMMessage message) {
        WeakReference<RichQuoteTextLayout> reference = quoteTextCache.empty() ? null : quoteTextCache.pop();
        RichQuoteTextLayout view = reference == null ? null : reference.get();
        if (view == null) {
            view = new RichQuoteTextLayout(getContext());
        }
        addView(view, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void obtainTextView(IMMessage message) {
        WeakReference<TextView> reference = textViewCache.empty() ? null : textViewCache.pop();
        TextView view = reference == null ? null : reference.get();
        // The setup below runs only for new views; a reused view keeps the class picked when it
        // was created, so a later change to mEnableAutoLink affects only new views.
        if (view == null) {
            if (mEnableAutoLink) {
                view = new McLinkTextView(getContext());
                ((McLinkTextView) view).setLinkColor(ContextCompat.getColor(getContext(), R.color.p_app_tab_state));
            } else {
                view = new AppCompatTextView(getContext());
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
            Emojix.wrapView(view);
        }
        addView(view, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void recover() {
        // n is fixed up front and index 0 is removed each time, since each removal shifts the rest
        // down; listeners are cleared so a pooled view holds no stale lambda.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View view = getChildAt(0);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            removeView(view);
            // The ImageView test comes first; children of neither type are removed without being
            // pooled.
            if (view instanceof ImageView) {
                imageViewCache.push(new WeakReference<>((ImageView) view));
            } else if (view instanceof TextView) {
                textViewCache.push(new WeakReference<>((TextView) view));
            }
        }
    }

    /**
     * Horizontal layout shows at most one image followed by one text child holding the whole
     * message flattened to a string. Example: text, image, image, text gives sequence "10" with
     * data [first image, combined text]; with no image it is just "0".
     */
    private void renderHorizontal(@NonNull IMMessage message) {
        List<ElementRichText> elementRichTextList = (List) message.getBodyElement();
        if (TextUtils.isEmpty(message.getBody()) || elementRichTextList == null) {
            return;
        }
        if (!mIgnoreQuote) {
            elementRichTextList = QuoteTextKt.groupByQuoteWithText(getContext(), elementRichTextList, 2, false);
        }
        List<ElementRichText> data = new ArrayList<>();
        StringBuilder sequence = new StringBuilder();
        for (ElementRichText init : elementRichTextList) {
            if ("image".equals(getElementType(init))) {
                data.add(init);
                sequence.append(FLAG_IMG);
                break;
            }
        }
        sequence.append(FLAG_TXT);
        ElementRichText text = new ElementRichText();
        text.setText(QuoteTextKt.toString(getContext(), elementRichTextList));
        text.setType("text");
        data.add(text);
        renderInternal(message, sequence, data);
    }

    private void renderImg(int position, IMMessage message, @NonNull ElementRichText text, @NonNull List<ElementRichText> data) {
        // position is both the child index and the data index, which line up because both come
        // from the same sequence.
        ImageView view = ((ImageView) getChildAt(position));
        ImageSizeInfo prevImageSizeInfo = (ImageSizeInfo) view.getTag(R.id.image_size_info);
        String prevMid = (String) view.getTag(R.id.mid);

        // The size comes from mImageSizeInfo when set; otherwise it is computed once per message
        // and cached in the view's tags, so re-binding the same mid reuses it while a pooled view
        // moved to another message recomputes.
        ImageSizeInfo imageSizeInfo;
        // 直接强制为外部指定尺寸
        if (mImageSizeInfo != null) {
            imageSizeInfo = mImageSizeInfo;
        } else if (prevImageSizeInfo == null || !TextUtils.equals(prevMid, message.getMid())) {
            //根据图片尺寸自适应
            imageSizeInfo = BitmapUtil.calculateImageSize(getContext(), text.getWidth(), text.getHeight(), minSize, maxSize);
            view.setTag(R.id.image_size_info, imageSizeInfo);
            view.setTag(R.id.mid, message.getMid());
        } else {
            imageSizeInfo = prevImageSizeInfo;
        }

        // Params may be the defaults from obtainImageView; width and height are replaced in pixels
        // from the chosen size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = imageSizeInfo.width;
        params.height = imageSizeInfo.height;
        view.setLayoutParams(params);
        String taskId;
        // Prefers taskId and falls back to fileKey when taskId is empty; the result tags the view
        // and feeds the transition name.
        if (TextUtils.isEmpty(text.getTaskId())) {
            taskId = text.getFileKey();
        } else {
            taskId = text.getTaskId();
        }
        view.setTag(R.id.task_id, taskId);
        //设置动画
        String transitionName = getContext().getString(R.string.p_session_recycler_image_transition_name, message.getMid() + "#" + (text).getIndex(), taskId);
        // The transition name joins mid#index with the task id, so each image of each message gets
        // its own name; it is also stored as the view's plain tag.
        ViewCompat.setTransitionName(view, transitionName);
        view.setTag(transitionName);
        // Requests the thumbnail: the message URI gets thum=1 plus the element id under file_key
        // for v5 elements or taskid otherwise, and the message and element travel as request
        // options for IMUriLoader.
        RequestBuilder<Drawable> builder = GlideApp.with(this)
                .load(McUri.toImUri(message).appendQueryParameter("thum", "1").appendQueryParameter(text.isV5() ? "file_key" : "taskid", text.getId()).build())
                .apply(new RequestOptions()
                        .set(IMUriLoader.MSG, message)
                        .set(IMUriLoader.ELEMENT, text))
                .placeholder(GlideUtil.getImagePlaceholderDrawable(getContext()))
                .error(GlideUtil.getImageErrorDrawable(getContext()))
                .listener(new ImImageRequestListener<>(view, R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips)).transform(mTransformation);
        // With file permission Glide binds into the view; without it the view shows the
        // placeholder and the request is still submitted, loading without targeting the view.
        if (ConnectApplication.getInstance().hasFilePermission()) {
            builder.into(view);
        } else {
            view.setImageDrawable(GlideUtil.getImagePlaceholderDrawable(getContext()));
            builder.submit();
        }
    }

    /**
     * Rebuilds children only when the sequence changed; otherwise the existing children are
     * rebound in place. It then binds the leading entries: plain text goes to renderTxt, quote
     * entries of kind "text" to renderQuoteTxt, and images to renderImg; quote entries of any
     * other kind are left unbound.
     */
    private void renderInternal(@NonNull IMMessage message, StringBuilder sequence, List<ElementRichText> data) {
        if (!TextUtils.equals(sequence.toString(), this.sequence)) {
            this.sequence = sequence.toString();
            recover();

            for (int i = 0; i < this.sequence.length(); i++) {
                if (this.sequence.charAt(i) == FLAG_TXT) {
                    obtainTextView(message);
                } else if (this.sequence.charAt(i) == FLAG_IMG) {
                    obtainImageView(message);
                } else if (this.sequence.charAt(i) == FLAG_QUOTE_TXT) {
                    obtainQuoteTextView(message);
                }
            }
        }
        // Example: with mMaxRenderCount 2 and three entries, only children 0 and 1 are bound.
        int size = Math.min(mMaxRenderCount, data.size());
        for (int i = 0; i < size; i++) {
            ElementRichText text = data.get(i);
            if (TextUtils.equals(getElementType(text), "text")) {
                if (!TextUtils.isEmpty(text.getQuote())) {
                    if (TextUtils.equals(text.getQuote(), "text")) {
                        renderQuoteTxt(i, message, text);
                    }
                } else {
                    renderTxt(i, message, text);
                }
            } else if (TextUtils.equals(getElementType(text), "image")) {
                renderImg(i, message, text, data);
            }
            // Listeners are installed again on every child because recover() cleared them on
            // pooled views.
            if (isClickable()) {
                setClickListener();
            }
            if (isLongClickable()) {
                setLongClickListener();
            }
        }
    }

    /**
     * Uses mTextColor when non-zero, otherwise the sender or receiver quote color; the icon tint
     * always follows sender or receiver.
     */
    private void renderQuoteTxt(int position, IMMessage message, ElementRichText text) {
        RichQuoteTextLayout textView = ((RichQuoteTextLayout) getChildAt(position));
        textView.setTextColor(mTextColor);
        if (mTextColor != 0) {
            textView.setTextColor(mTextColor);
        } else {
            int color = message.isSender() ? getContext().getResources().getColor(R.color.p_session_chat_rich_quote_text_sender) : getContext().getResources().getColor(R.color.p_session_chat_rich_quote_text_receiver);
            textView.setTextColor(color);
        }
        if (text.isRecall() == Boolean.TRUE) {
            textView.setText(getContext().getString(R.string.p_session_msg_recalled));
        } else {
            String showText = text.getShowText();
            textView.setText(showText);
        }

        ColorStateList colorStateList = message.isSender() ? ColorStateList.valueOf(getContext().getResources().getColor(R.color.p_session_chat_rich_quote_text_sender)) : ColorStateList.valueOf(getContext().getResources().getColor(R.color.p_session_chat_rich_quote_text_receiver));
        textView.setIconTint(colorStateList);
    }

    /**
     * Text color is mTextColor when non-zero, else the theme title color; setSpannable turns a
     * merged JSON run into styled spans and shows anything else as is.
     */
    private void renderTxt(int position, IMMessage message, ElementRichText text) {
        // 用户制定了文字颜色
        if (mTextColor != 0) {
            ((TextView) getChildAt(position)).setTextColor(mTextColor);
        } else {
            // 否则应用主题色
            ((TextView) getChildAt(position)).setTextColor(getContext().getResources()
                    .getColor(com.branoro.wrap.R.color.mc_actionbarTitleColor));
        }
        ((TextView) getChildAt(position)).setText(setSpannable(mIgnoreQuote ? text.getText() : text.getShowText()));

        // Only a link-capable child takes the override, and zero keeps the color set at creation.
        if (getChildAt(position) instanceof McLinkTextView && mLinkTextColor != 0) {
            ((McLinkTextView) getChildAt(position)).setLinkColor(mLinkTextColor);
        }

        // A fixed line count with an end ellipsis applies only when setMaxTextLine was called
        // before rendering.
        if (mMaxTextLine != DEFAULT_MAX_TEXT_LINE) {
            ((TextView) getChildAt(position)).setLines(mMaxTextLine);
            StringUtils.setTextViewSpannableEllipsizeEnd((TextView) getChildAt(position));
        }
    }

    /**
     * Walks the elements in order, collecting consecutive text and mention elements into temp as
     * one JSON array and flushing temp as a single text entry whenever an image or quote comes up.
     * Example: [text A, mention B, image, text C] gives sequence "010" with data [JSON of A and B,
     * image, JSON of C]. Elements with an empty or unknown type are skipped.
     */
    private void renderVertical(@NonNull IMMessage message) {
        List<ElementRichText> elementRichTextList = (List) message.getBodyElement();
        if (TextUtils.isEmpty(message.getBody()) || elementRichTextList == null) {
            return;
        }
        List<ElementRichText> list;
        if (!mIgnoreQuote) {
            list = QuoteTextKt.groupByQuoteWithText(getContext(), elementRichTextList, 2, false);
        } else {
            list = elementRichTextList;
        }
        List<ElementRichText> data = new ArrayList<>();
        StringBuilder sequence = new StringBuilder();
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ElementRichText richText = list.get(i);
            String elementType = getElementType(richText);
            if (!TextUtils.isEmpty(elementType)) {
                switch (elementType) {
                    case "remind":
                        buildStr(temp, richText);
                        break;
                    case "text":
                        // Pending text is flushed before the quote so the on-screen order matches
                        // the element order.
                        if (!mIgnoreQuote && !TextUtils.isEmpty(richText.getQuote())) {
                            if (temp.length() > 0) {
                                sequence.append(FLAG_TXT);
                                ElementRichText init = new ElementRichText();
                                init.setText(temp.toString());
                                init.setType("text");
                                // The flushed run takes the quote element's text style.
                                init.setTextStyle(richText.getTextStyle());
                                data.add(init);
                                temp = new StringBuilder();
                            }
                            sequence.append(FLAG_QUOTE_TXT);
                            ElementRichText quoteTxt;
                            // Reference check: when grouping put a different first element into
                            // list, a new quote entry is built with the "fName: quoteText" label;
                            // otherwise the element is used as is.
                            if (elementRichTextList.get(0) != list.get(0)) {
                                quoteTxt = new ElementRichText();
                                quoteTxt.setQuoteText(richText.getFName() + ": " + richText.getQuoteText());
                                quoteTxt.setQuote("text");
                                quoteTxt.setType("text");
                                quoteTxt.setTextStyle(richText.getTextStyle());
                                quoteTxt.setText(richText.getText());
                                quoteTxt.setRecall(richText.isRecall());
                                data.add(quoteTxt);
                            } else {
                                data.add(richText);
                            }
                        } else {
                            Boolean isRecall = richText.isRecall();
                            // A recalled text adds the recall notice and a dashed separator line
                            // to the pending text as a plain text element.
                            if (isRecall == Boolean.TRUE) {
                                ElementRichText notice = new ElementRichText();
                                notice.setText(getContext().getString(R.string.p_session_msg_recalled)
                                        + "\n" + "-------------------------" + "\n");
                                notice.setType("text");
                                buildStr(temp, notice);
                            } else {
                                buildStr(temp, richText);
                            }
                        }
                        break;
                    case "image":
                        if (temp.length() > 0) {
                            sequence.append(FLAG_TXT);
                            ElementRichText init = new ElementRichText();
                            init.setText(temp.toString());
                            init.setType("text");
                            data.add(init);
                            temp = new StringBuilder();
                        }
                        data.add(richText);
                        sequence.append(FLAG_IMG);
                        break;
                    default:
                }
            }
        }

        // Flushes trailing text so a message ending in text still gets its last child.
        if (temp.length() > 0) {
            sequence.append(FLAG_TXT);
            ElementRichText init = new ElementRichText();
            init.setText(temp.toString());
            init.setType("text");

            data.add(init);
        }
        renderInternal(message, sequence, data);
    }

    /**
     * 图片和文字的点击事件监听
     */
    private void setClickListener() {
        // Each child reports its current index, which matches its data index; nothing fires until
        // a listener is set.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(view -> {
                if (mOnRichItemClickListener != null) {
                    int index = indexOfChild(view);
                    mOnRichItemClickListener.onClick(view, index);
                }
            });
        }
    }

    /**
     * 文字的长按事件监听
     */
    private void setLongClickListener() {
        for (int i = 0; i < getChildCount(); i++) {
            // Children forward long presses to this view, so one long click listener on the
            // RichTextView covers all of them.
            getChildAt(i).setOnLongClickListener(view -> performLongClick());
        }
    }

    /**
     * Turns a merged JSON run into styled text; any other string is shown as is. A first pass
     * builds the text, ending each piece with a zero-width joiner and each mention with a space
     * and a joiner, and shows an atAll mention as "@" plus the all string. A second pass walks the
     * same offsets to set spans. Both passes stop at the first entry with null text.
     */
    private SpannableStringBuilder setSpannable(String json) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (isJsonString(json)) {
            Gson gson = new Gson();
//解析富文本字符串
            Type listType = new TypeToken<List<TextStyleBean>>() {
            }.getType();
            List<TextStyleBean> list = (List<TextStyleBean>) NBSGsonInstrumentation.fromJson(gson, json, listType);
            for (TextStyleBean textStyleBean : list) {
                if (textStyleBean.getText() == null)
                    break;
                if ("remind".equals(textStyleBean.getType())) {
                    if ("atAll".equals(textStyleBean.getUid())) {
                        builder.append("@").append(getContext().getString(R.string.all));
                    } else {
                        builder.append(textStyleBean.getText());
                    }
                    builder.append(" ");
                    builder.append("\u200D");
                } else {
                    builder.append(textStyleBean.getText());
                    builder.append("\u200D");
                }
            }
            // start is the offset of the current piece. Example: pieces "hi" and mention "@Bo "
            // give spans at [0,2) then [3,7), and the next start is 9, past the space and joiner.
            int start = 0;
            for (TextStyleBean textStyleBean : list) {   // 样式数值，有可能一种样式，有可能多种样式同时具备
                if (textStyleBean.getText() == null)
                    break;
                int end = start + textStyleBean.getText().length();
// 为@某人设置样式
                if ("remind".equals(textStyleBean.getType())) {
                    if ("atAll".equals(textStyleBean.getUid())) {
                        // For atAll the span length follows the shown "@" plus all string, not the
                        // stored text.
                        end = start + ("@" + getContext().getString(R.string.all)).length();
                    }
                }
                if ("remind".equals(textStyleBean.getType())) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.p_app_tab_state));
                    builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    start = end + 1 + 1;
                    continue;
                }
                // Style bits combine, e.g. 9 is bold plus red: 1 bold, 2 italic, 4 underline, 8
                // red, 16 green, 32 blue, 64 numbered item, and 128 to 1024 bullet levels 1 to 4.
                int signal = textStyleBean.getTextStyle();
                if ((signal & 1) == 1) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 2) == 2) {
                    builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 4) == 4) {
                    builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 8) == 8) {
                    builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 16) == 16) {
                    builder.setSpan(new ForegroundColorSpan(Color.GREEN), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 32) == 32) {
                    builder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 64) == 64) {
                    // The number is the part before the first dot, so "3. Buy" gives 3, and blank
                    // text gives 1; a prefix that is not an integer makes parseInt throw
                    // NumberFormatException.
                    int order = 1;
                    if (!TextUtils.isEmpty(textStyleBean.getText().trim())) {
                        String[] arrOrder = textStyleBean.getText().split("\\.");
                        order = Integer.parseInt(arrOrder[0]);
                    }
                    String orderGroupId = textStyleBean.getSerialGroupId();
                    // An item without a group id gets a fresh random id of its own.
                    if (TextUtils.isEmpty(orderGroupId)) {
                        orderGroupId = UUID.randomUUID().toString();
                    }
                    builder.setSpan(new OrderListSpan(order, orderGroupId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if ((signal & 128) == 128) {
                    // A bullet level swaps the piece's text for a single space carrying the bullet
                    // span, or inserts it when the piece is empty, so end becomes start + 1.
                    // Example: "ab" at 0 becomes " " at [0,1) and its joiner moves to 1.
                    SpannableString pointString = new SpannableString(" ");
                    pointString.setSpan(new UnOrderListSpan(1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (end == start) {
                        builder.insert(start, pointString);
                        end = start + 1;
                    } else {
                        builder.replace(start, end, pointString);
                        end = start + 1;
                    }
                }
                if ((signal & 256) == 256) {
                    SpannableString pointString = new SpannableString(" ");
                    pointString.setSpan(new UnOrderListSpan(2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (end == start) {
                        builder.insert(start, pointString);
                        end = start + 1;
                    } else {
                        builder.replace(start, end, pointString);
                        end = start + 1;
                    }
                }
                if ((signal & 512) == 512) {
                    SpannableString pointString = new SpannableString(" ");
                    pointString.setSpan(new UnOrderListSpan(3), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (end == start) {
                        builder.insert(start, pointString);
                        end = start + 1;
                    } else {
                        builder.replace(start, end, pointString);
                        end = start + 1;
                    }
                }
                if ((signal & 1024) == 1024) {
                    SpannableString pointString = new SpannableString(" ");
                    pointString.setSpan(new UnOrderListSpan(4), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (end == start) {
                        builder.insert(start, pointString);
                        end = start + 1;
                    } else {
                        builder.replace(start, end, pointString);
                        end = start + 1;
                    }
                }
                // Skips the joiner after the piece, using end as bullets have shortened it, so
                // later offsets stay aligned.
                start = end + 1;
            }
            builder.append(" ");
            return builder;
        }
        builder.append(json);

        return builder;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 找出最宽的子视图，据此调整引用布局的宽度
        int width = 0;
        View widestView = null;
        int finalWith = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured unbounded to learn its natural width plus margins; on a tie
            // the later child counts as widest.
            child.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The cast holds because LinearLayout turns the plain params passed to addView into
            // its own LayoutParams.
            LinearLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            finalWith = Math.max(finalWith, width);
            if (width == finalWith) {
                widestView = child;
            }
        }

        // Quote blocks that are not the widest stretch to MATCH_PARENT. The widest one wraps when
        // it has no tag and stretches when its tag is an Integer above zero; a non-positive tag
        // leaves its width unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof RichQuoteTextLayout) {
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                if (widestView != view) {
                    params.width = LayoutParams.MATCH_PARENT;
                } else {
                    if (view.getTag() != null) {
                        if ((Integer) view.getTag() > 0) {
                            params.width = LayoutParams.MATCH_PARENT;
                        }
                    } else {
                        params.width = LayoutParams.WRAP_CONTENT;
                    }
                }
            }
        }

        // Runs after the widths are set so this measure pass uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Does nothing before the first render; the callback re-renders the stored message and makes
     * this view visible.
     */
    public void checkQuoteRecall(Lifecycle lifecycle, boolean isForwardOverlength) {
        if (mMessage != null) {
            QuoteTextKt.checkQuoteRecall(lifecycle, this, mMessage, isForwardOverlength, () -> {
                render(mMessage);
                setVisibility(VISIBLE);
            });
        }
    }

    /**
     * serial() runs first, then the orientation picks the path; the message is stored only after
     * rendering.
     */
    public void render(@NonNull IMMessage message) {
        message.serial();
        if (getOrientation() == VERTICAL) {
            renderVertical(message);
        } else {
            renderHorizontal(message);
        }
        mMessage = message;
    }

    public void setEnableAutoLink(boolean mEnableAutoLink) {
        this.mEnableAutoLink = mEnableAutoLink;
    }

    public void setIgnoreQuote(boolean ignoreQuote) {
        mIgnoreQuote = ignoreQuote;
    }

    public void setImageSizeInfo(ImageSizeInfo imageSizeInfo) {
        mImageSizeInfo = imageSizeInfo;
    }

    /**
     * Applies to existing link children now and is kept for children bound later.
     */
    public void setLinkTextColor(@ColorInt int color) {
        mLinkTextColor = color;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof McLinkTextView) {
                ((McLinkTextView) view).setLinkColor(color);
            }
        }
    }

    /**
     * Used only when no fixed size is set; views already holding a size for the same message keep
     * it.
     */
    public void setMaxImageSize(int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    /**
     * Limits how many data entries renderInternal binds on the next render.
     */
    public void setMaxRenderCount(int maxRenderCount) {
        mMaxRenderCount = maxRenderCount;
    }

    /**
     * 设置最大文本显示行数
     *
     * @param maxLine 最大行数
     */
    public void setMaxTextLine(@IntRange(from = 1) int maxLine) {
        // Read in renderTxt, so it takes effect on the next render.
        mMaxTextLine = maxLine;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        // The listener goes on this view, and every current child forwards its long press here.
        super.setOnLongClickListener(l);
        setLongClickListener();
    }

    public void setOnRichItemClickListener(OnRichItemClickListener listener) {
        // Stored first; the child lambdas read the field at click time, and they are installed on
        // the current children.
        mOnRichItemClickListener = listener;
        setClickListener();
    }

    public void setTextColor(@ColorInt int color) {
        // Also recolors current TextView children at once.
        mTextColor = color;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    public void setTextSize(int size) {
        // Kept for new text views; current TextView children are resized in dp at once.
        mTextSize = size;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
        }
    }

    public void setTransformation(@NonNull Transformation<Bitmap> transformation) {
        mTransformation = transformation;
    }

    public Transformation<Bitmap> getTransformation() {
        return mTransformation;
    }

    public ImageSizeInfo getImageSizeInfo() {
        return mImageSizeInfo;
    }

    public int getMaxTextLine() {
        return mMaxTextLine;
    }

    public boolean isEnableAutoLink() {
        return mEnableAutoLink;
    }

    /**
     * position is the child index of the clicked view.
     */
    public interface OnRichItemClickListener {

        void onClick(View view, int position);
    }
}
