/*
 * Shows the group notices of one session as a list read from the message content provider, and
 * lets the user accept or reject an invitation or open the sender's card. The session id comes in
 * as the "sid" extra, which IntentBuilder.sid sets, and onCreateLoader uses it to select that
 * session's visible messages, newest first. onCreate wires the adapter and starts loader 0. It
 * then registers a message listener that restarts the same loader on the UI thread whenever
 * messages arrive, so the list is re-queried rather than patched. An unread listener, tied to the
 * lifecycle like the message listener, feeds the counter that initActionbar adds to the toolbar.
 */
package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.UnreadListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.core.ImSessionCore;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.adapter.GroupNoticeAdapter;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.McEmptyLayout;
import com.branoro.activity.McBaseActivity;
import com.branoro.type.MainFromType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GroupNoticeActivity extends McBaseActivity implements LoaderManager
        .LoaderCallbacks<Cursor> {

    /**
     * Starting point for a launch intent: chain sid and from on the returned builder, then call
     * get or start.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @BindView(com.mobile.boe.R.id.group_recycler)
    public RecyclerView mRecyclerView;

    /**
     * Counter text in the toolbar, created by initActionbar; it stays null until then, which is
     * why setLeftUnread checks it.
     */
    public TextView unReadView;
    public GroupNoticeAdapter adapter;


    /**
     * Extra keys read back by onCreateLoader (sid) and written by IntentBuilder (sid and from).
     */
    public static final String SID_EXTRA = "sid";
    public static final String FROM_EXTRA = "from";

    /**
     * Formats the count in parentheses and caps it, e.g. 7 gives "(7)" and 150 gives "(99+)"; zero
     * or a negative count hides the view instead of showing "(0)".
     */
    private void setLeftUnread(int unRead) {
        if (unReadView != null) {
            if (unRead > 0) {
                unReadView.setVisibility(View.VISIBLE);
                unReadView.setText(unRead > 99 ? "(99+)" : String.format(Locale.getDefault(), "(%d)", unRead));
            } else {
                unReadView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initActionbar(@NonNull Toolbar toolbar) {
        super.initActionbar(toolbar);

        // Adds a wrap-content text view at the start of the toolbar, vertically centred and tinted
        // with the theme's action bar title colour, so the unread count sits beside the title.
        final Context context = getContext();

        unReadView = new TextView(context);
        unReadView.setTextSize(15);
        final int titleColor = ResUtils.getAttrColor(getActivity(), com.branoro.wrap.R.attr.actionbarTitleColor);
        unReadView.setTextColor(titleColor);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        toolbar.addView(unReadView, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GroupNoticeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_group_notice);
        ButterKnife.bind(this);

        // Predictive item animations are turned off, so the items replaced on each cursor swap are
        // laid out without a predictive pre-layout pass.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts without a cursor; onLoadFinished supplies one once the first query
        // completes.
        adapter = new GroupNoticeAdapter(null);
        mRecyclerView.setAdapter(adapter);

        McEmptyLayout.bindTarget(mRecyclerView).bindAdapter(adapter);

        adapter.setOnActionClickListener(new GroupNoticeAdapter.OnActionListener() {
            @Override
            public void onAccept(@NonNull IMMessage message) {
                try {
                    JSONObject object = new org.json.JSONObject(message.getBody());
                    String invitingUserName = object.optString("nick_in_team");
                    String invitingOrgCode = object.optString("fApp");
                    String invitingUserID = object.optString("from");
                    GroupManager.get().passApply(object.optString("team_id"), MucSdk.uid(),
                            invitingUserID, invitingOrgCode, invitingUserName, "");
                } catch (Exception e) {
                    MLog.e(e);
                }
            }

            @Override
            public void onReject(@NonNull IMMessage message) {
                try {
                    JSONObject object = new org.json.JSONObject(message.getBody());
                    String invitingUserName = object.optString("nick_in_team");
                    String invitingOrgCode = object.optString("fApp");
                    String invitingUserID = object.optString("from");
                    GroupManager.get().rejectApply(object.optString("team_id"), MucSdk.uid(),
                            invitingUserID, invitingOrgCode, invitingUserName, null);
                } catch (Exception e) {
                    MLog.e(e);
                }
            }

            @Override
            public void onItemClick(@NonNull GroupNoticeHolder holder, @NonNull String uid, @Nullable String appkey) {
                Intent intent = new Intent(getActivity(), V5VCardActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("appkey", appkey);
                startActivity(intent);
            }
        });
        // Loader id 0 must match the id that the message listener restarts, or new messages would
        // not refresh this list.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        //消息监听，对于信息的处理
        MIMClient.registerListener(getLifecycle(), new MessageListener() {
            @Override
            public void received(List<IMMessage> messages) {
                // received may run off the main thread, so the restart is posted to the UI thread.
                // Any received batch triggers a full re-query, and the new cursor arrives through
                // onLoadFinished.
                runOnUiThread(() -> LoaderManager.getInstance(getActivity()).restartLoader(0, null, GroupNoticeActivity.this));
            }
        });
        MIMClient.listener((UnreadListener) this::setLeftUnread).lifecycle(getLifecycle()).register();
        // Runs after the unread listener is registered, so any notification it causes can reach
        // setLeftUnread.
        ImSessionCore.getInstance().notifyUnreadChanged();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(getContext()) + "/message");
        String sid = getIntent().getStringExtra(SID_EXTRA);
        return new CursorLoader(getContext(), uri, null,
                "sId = ? AND visible = 1 ", new String[]{sid}, "timestamp desc");
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the adapter's cursor, since the loader's old cursor must no longer be used after
        // a reset.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    /**
     * Wraps a single Intent: each setter writes into it and returns the builder, and get returns
     * that same instance, so later setter calls still change it.
     */
    public static class IntentBuilder {

        public final Context context;
        public final Intent intent;

        private IntentBuilder(Context context){
            this.context = context;
            this.intent = new Intent(context, GroupNoticeActivity.class);
        }

        public IntentBuilder from(MainFromType from) {
            intent.putExtra(FROM_EXTRA, from);
            return this;
        }

        public IntentBuilder sid(String sid){
            intent.putExtra(SID_EXTRA, sid);
            return this;
        }

        public Intent get(){
            return intent;
        }

        /**
         * Launches through the context given to intent(context).
         */
        public void start() {
            context.startActivity(intent);
        }
    }

    @Override
    public int getActionBarTitle() {
        return com.mobile.boe.R.string.p_session_group_notice;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Each lifecycle override only wraps its super call in tracing begin and end hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupNoticeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupNoticeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupNoticeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupNoticeActivity.class.getName());
        super.onStop();
    }
    public NBSTraceUnit _nbs_trace;
}
