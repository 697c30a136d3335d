/*
 * Hosts a RecordLoaderFragment that lists one conversation's messages matching a keyword. It reads
 * the conversation id, title and keyword from its launch intent, writes the query pieces (path,
 * projection, selection, arguments, sort order) back into that intent, and hands the whole extras
 * bundle to the fragment as its arguments. The projection flattens each message body into a JSON
 * array of objects so json_each yields one row per piece of text, and the selection matches the
 * keyword against those rows. The other lifecycle overrides only wrap the superclass calls with
 * NBS instrumentation.
 */
package com.drarezo.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.SqlUtils;
import com.branoro.activity.McBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class SearchLoaderActivity extends McBaseActivity {


    /**
     * Intent keys read in onCreate: sid is bound to the message.sid placeholder, name becomes the
     * toolbar title, and keyword drives the LIKE matching.
     */
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_KEYWORD = "keyword";
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured span covers it, and
        // activityCreateEndIns closes it at the end of this method.
        NBSTraceEngine.startTracing(SearchLoaderActivity.class.getName());
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fragment transaction below adds into this container id, so the two must match.
        rootView.setId(com.branoro.wrap.R.id.frame_container);
        setContentView(rootView);
        setToolbarTitle(getIntent().getStringExtra(EXTRA_NAME));

        RecordLoaderFragment fragment = RecordLoaderFragment.newInstance();
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // For keyword "ab" this gives "%ab%", which matches anywhere in the text; the LIKE clauses
        // declare '/' as the escape character, so the escaping has to use '/' for a literal % or _
        // in the keyword to match only itself.
        String like_keyword = '%' + SqlUtils.sqliteEscape(keyword) + '%';

        // Joins the message table with json_each over the content column built by the projection,
        // giving one row per array element, so a message with no elements yields no rows.
        getIntent().putExtra("path", "/table/message,json_each(content)");
        // CASE takes the first branch that matches. Subtypes 1 and 334 wrap body as text, 7 and 71
        // take body's fName, and 2 takes body's title. Any other body that is a valid JSON array
        // longer than one element is used as is, other valid JSON is wrapped in a one-element
        // array, and invalid JSON becomes an empty array, so that message can never match. The
        // selection further limits results to type 1, the given sid, visible, not deleted,
        // delivery state other than 3, and the listed subtypes.
        getIntent().putExtra("projection", new String[]{""
                + "CASE " +

                // 文本消息内容为body
                "WHEN message.subType = 1 " +
                "THEN " + "json_array("
                + "json_object('text',message.body)"
                + ") " +

                //文件和录音消息取fName字段
                "WHEN message.subType = 7 " +
                "OR " +
                "message.subType = 71 " +
                "THEN " + "json_array("
                + "json_object('text',json_extract(message.body,'$.fName'))"
                + ") " +

                // 音频转换文字消息结果在message.body字段
                "WHEN message.subType = 334 " +
                "THEN " + "json_array("
                + "json_object('text',message.body)"
                + ") " +

                //卡片消息取title字段
                "WHEN message.subType = 2 " +
                "THEN " + "json_array("
                + "json_object('text',json_extract(message.body,'$.title'))"
                + ") " +

                // 长文消息是json_array类型，数据结构是[{text},{}]形式
                "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 " +
                "THEN message.body " +
                // 否则当Content处理，后续如果有新增类型需要在相应的位置添加分支

                "WHEN json_valid(message.body) = 1 " +
                "THEN " + "json_array("
                + "message.body"
                + ") " +

                "ELSE json_array() " +

                "END AS content " +
                ",message.* " + ""});

        // json_each()的筛选结果是不去重的，如果json_each()中的多个符合条件的匹配，那么最终显示结果中会重复显示该条消息
        getIntent().putExtra("selection", "(" + "message.subType = 1 " +
                "OR " +
                "message.subType = 2 " +
                "OR " +
                "message.subType = 7 " +
                "OR " +
                "message.subType = 71 " +
                "OR " +
                "message.subType = 334 " +
                "OR " +
                "message.subType = 11 " +
                "OR " +
                "message.subType = 26 " +
                "OR " +
                "message.subType = 40 " +
                ")" + "AND " + "message.type = 1 " +
                "AND " + "message.sid = ? " +
                "AND " + "message.visible = 1 " +
                "AND " + "message.msgDeliveryState <> 3 " +
                "AND " + "message.msgIsDeleted = 0 " +
                "AND " +
                /*
                1、判断json_each解析结果中和关键字匹配的消息记录；
                2、判断消息表中和关键词匹配的消息；
                列表中需要全（1 or 2）
                */
                "(" +
                "message.subType <> 26 " + // 富文本消息
                "AND " +
                "(json_extract(json_each.value,'$.text') LIKE ? ESCAPE '/' " +
                "OR json_extract(json_each.value,'$.title') LIKE ? ESCAPE '/') " +
                "OR " +
                "message.subType = 26 " +
                "AND " +
                "json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' " +
                "OR " +
                "message.fName LIKE ? ESCAPE '/' " +
                ")");

        // The order must match the placeholders: sid first, then the four LIKE arguments. In the
        // selection AND binds tighter than OR, so the inner group reads (not 26 AND text/title
        // match) OR (26 AND body match) OR fName match. text and title are each extracted with
        // a single path, so LIKE matches against the plain values.
        getIntent().putExtra("selectionArgs", new String[]{
                getIntent().getStringExtra(EXTRA_SID),
                like_keyword,
                like_keyword,
                like_keyword,
                like_keyword});

        // 结果有多条满足条件时，按已倒序排列显示结果
        getIntent().putExtra("sortOrder", "message.timestamp desc");

        // Intent.getExtras returns a copy, so every putExtra above must run before this line to
        // reach the fragment.
        fragment.setArguments(getIntent().getExtras());
        // The fragment gets the raw keyword, not the escaped LIKE pattern bound into the query.
        fragment.setKeyword(keyword);

        getSupportFragmentManager().beginTransaction().add(com.branoro.wrap.R.id.frame_container, fragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each begin and end pair brackets the super call so the instrumentation times only that
        // lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(SearchLoaderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchLoaderActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchLoaderActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchLoaderActivity.class.getName());
        super.onStop();
    }
}
