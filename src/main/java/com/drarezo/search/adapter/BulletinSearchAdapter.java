/*
 * Shows the bulletins found by a search, using BaseSearchAdapter's layout of a header, item rows
 * and a footer. Each row's title and text come from the bulletin's highlight fragments, which are
 * joined and passed through applyEmphasisStyle so that text wrapped in em tags appears colored
 * without the tags. BulletinCustomTagHandler holds an Html.TagHandler that colors em text through
 * mark spans: start places a mark, and end replaces it with a color span.
 */
package com.drarezo.search.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.bulletin.bean.SearchBulletinInfo;
import com.drarezo.search.SearchEnv;
import com.mobile.boe.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class BulletinSearchAdapter extends BaseSearchAdapter<SearchBulletinInfo> {

    // Strips <em> tags and colors the text they enclose
    private Spannable applyEmphasisStyle(String htmlString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlString);
        // The pattern is non-greedy, so each match spans a single em pair; "<em>a</em>x<em>b</em>"
        // matches twice, not once.
        Pattern pattern = Pattern.compile("<em>(.*?)</em>");
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The closing tag is deleted first so that start still points at the opening tag.
            // Afterwards the inner text runs from start to end - 9; for example, "x<em>ab</em>"
            // matches 1 to 12 and leaves "xab" with 1 to 3 colored.
            builder.delete(end - 5, end);
            builder.delete(start, start + 4);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#04A0EE")), start, end - 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder has changed length, so a fresh matcher scans it again from the
            // beginning, and tags already removed are not found twice.
            matcher = pattern.matcher(builder);
        }
        return builder;
    }

    public BulletinSearchAdapter(List<SearchBulletinInfo> list, @NonNull SearchEnv env) {
        super(list, env);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull BaseSearchAdapter.ItemHolder holder, int position) {
        ItemHolder mHolder = (ItemHolder) holder;
        final SearchBulletinInfo searchBulletinInfo = getItem(position);
        StringBuilder title = new StringBuilder();
        for (String s : searchBulletinInfo.getHighLight_title()) {
            title.append(s);
        }
        mHolder.title.setText(applyEmphasisStyle(title.toString()));
        StringBuilder desc = new StringBuilder();
        for (String s : searchBulletinInfo.getHighLight_content()) {
            desc.append(s);
        }
        mHolder.description.setText(applyEmphasisStyle(desc.toString()));
        mHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, searchBulletinInfo);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_bulletin);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ItemHolder(inflater.inflate(R.layout.p_search_recycler_item_bulletin, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(butterknife.R.id.title)
        public TextView title;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * handleTag leaves a zero-length mark at the current end of the output on an opening em. On
     * the closing em, it replaces the mark with a blue color span from the mark to the end, and
     * other tags are only logged.
     */
    public static class BulletinCustomTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            Log.d("--boe", "onBindItemHolder---tag : " + tag);
            if (tag.equalsIgnoreCase("em")) { // check if tag is <em>
                if (opening) { // opening tag: place a mark
                    start(output, new Em());
                } else { // closing tag: color the text since the mark
                    end(output, Em.class, new ForegroundColorSpan(Color.BLUE));
                }
            }
        }

        public static void end(Editable output, Class kind, Object repl) {
            int len = output.length();
            // The latest mark pairs with this closing tag, so nested pairs close innermost first.
            Object obj = getLast(output, kind);
            int where = output.getSpanStart(obj);

            output.removeSpan(obj);

            // An empty em pair leaves the mark's start equal to the length, and then no color span
            // is added.
            if (where != len) {
                output.setSpan(repl, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Returns the most recent mark span of the given kind, or null
        public static Object getLast(Spanned text, Class kind) {
            Object[] objs = text.getSpans(0, text.length(), kind);

            if (objs.length == 0) {
                return null;
            } else {
                // Scans the found spans backwards and returns the first one flagged
                // SPAN_MARK_MARK.
                for (int i = objs.length; i > 0; i--) {
                    if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                        return objs[i - 1];
                    }
                }
                return null;
            }
        }

        public static void start(Editable text, Object mark) {
            int len = text.length();
            // The empty span stays at this offset as later text is appended, so end can read where
            // the em text began.
            text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
        }

        /**
         * A marker type only; its class is what getLast searches for.
         */
        public static class Em {
            private Em() {}
        }
    }
}
