/*
 * Lets the user type a four-digit code on an on-screen keypad and send it with the device location
 * to GroupManager.createPrivate. The user can then see who else matched and enter the resulting
 * group chat. Each key tap first passes the location check in requestLocationPermission and then
 * fills the next empty slot. Filling the fourth slot calls request(), which rejects weak codes,
 * takes one location fix and calls createPrivateGroup on an IO thread. A successful reply hides
 * the keypad, shows the enter button and fills the member grid, which TeamPrivateListener pushes
 * for the same code extend later. The enter button calls applyPrivateGroup, which builds the chat
 * session, opens V5ChatActivity and finishes; privateCreateResult, privateGroupId and session
 * carry state between these steps.
 */
package com.drarezo.session.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamPrivateListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.BaseOrganizationUser;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;

import lib.location.LocationUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 私聊组
 */
public class PrivateGroupActivity extends McBaseActivity {

    /**
     * Duration in milliseconds of the enter button's fade-in in createPrivateGroupSuccessfully.
     */
    public static final int DURATION = 200;

    /**
     * Digit keys; NumListener uses each key's own label text as the digit it enters, so the label
     * must be exactly that digit.
     */
    @BindView(R.id.num0)
    public TextView num0;
    @BindView(R.id.num1)
    public TextView num1;
    @BindView(R.id.num2)
    public TextView num2;
    @BindView(R.id.num3)
    public TextView num3;
    @BindView(R.id.num4)
    public TextView num4;
    @BindView(R.id.num5)
    public TextView num5;
    @BindView(R.id.num6)
    public TextView num6;
    @BindView(R.id.num7)
    public TextView num7;
    @BindView(R.id.num8)
    public TextView num8;
    @BindView(R.id.num9)
    public TextView num9;

    /**
     * Header block that createPrivateGroupSuccessfully slides upward once creation succeeds.
     */
    @BindView(R.id.private_group_top)
    public RelativeLayout private_group_top;

    @BindView(R.id.private_group_input_num)
    public View private_group_input_num;

    /**
     * Status line; showInfo colours it R06 when its flag is true, which is how errors are shown,
     * and M08 otherwise.
     */
    @BindView(R.id.private_group_info)
    public TextView private_group_info;

    /**
     * Placeholder ovals, one per slot: setNumber hides an oval when its slot gets a digit and
     * resetNumView shows it again when the slot is cleared.
     */
    @BindView(R.id.private_group_num1_oval)
    public ImageView oval1;
    @BindView(R.id.private_group_num2_oval)
    public ImageView oval2;
    @BindView(R.id.private_group_num3_oval)
    public ImageView oval3;
    @BindView(R.id.private_group_num4_oval)
    public ImageView oval4;

    //此view用来控制num0-9,delete的点击事件,在没有输入完4个数字前可以点击,在输入完4个数字后不可点击
    //为了防止用户在已输入完4个数字后依然可以点击并且响应重置事件
    @BindView(R.id.view_num_keyboard)
    public RelativeLayout view_num_keyboard;

    /**
     * The four digit slots; an empty text marks a slot as free, and because keys fill the first
     * free slot and delete clears the last filled one, the digits always occupy a leading run of
     * slots.
     */
    @BindView(R.id.private_group_num1)
    public TextView private_group_num1;
    @BindView(R.id.private_group_num2)
    public TextView private_group_num2;
    @BindView(R.id.private_group_num3)
    public TextView private_group_num3;
    @BindView(R.id.private_group_num4)
    public TextView private_group_num4;

    /**
     * Stays hidden until creation succeeds, then is faded in and given an EnterListener.
     */
    @BindView(R.id.private_group_enter)
    public Button enterBtn;

    @BindView(R.id.private_group_same_num_msg)
    public TextView private_group_same_num_msg;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Delete key; initNumViews attaches or removes its listener together with the digit keys.
     */
    @BindView(com.branoro.wrap.R.id.delete_layout)
    public RelativeLayout deleteBtn;

    /**
     * Reply of the last successful createPrivate call; both error paths set it back to null, and
     * EnterListener does nothing while it is null.
     */
    public PrivateCreateResult privateCreateResult;

    /**
     * Code last sent to the server; it filters TeamPrivateListener pushes and is reused by
     * applyPrivateGroup and in the session tip text.
     */
    public String privateGroupId;

    public UserAdapter userAdapter;

    /**
     * Session produced by applyPrivateGroup; doFinally opens the chat only when it is set.
     */
    public IMSession session;

    /**
     * Pending createPrivate subscription, disposed in onDestroy so its callbacks cannot touch
     * views after the activity is gone.
     */
    private Disposable createDisposable;

    @Override
    protected void onDestroy() {
        if (createDisposable != null) {
            createDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_group);
        ButterKnife.bind(this);
        // Turns the navigation button into a plain text cancel label by removing its icons.
        TextView textView = getNavigationButton();
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setTextColor(getResources().getColor(com.branoro.wrap.R.color.mc_common_t9));
            textView.setText(android.R.string.cancel);
        }
        initNumViews(true);

        userAdapter = new UserAdapter();
        recyclerView.setAdapter(userAdapter);
        recyclerView.setHasFixedSize(true);
        // Four members per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        /// 在私聊创建会话期间
        MIMClient.listener((TeamPrivateListener) (gid, uid, appkey) -> {
            if (TextUtils.equals(gid, privateGroupId)) {
                OrganizationUser user = new OrganizationUser();
                user.setUid(uid);
                user.setAppkey(appkey);
                userAdapter.add(user);
            }
        }).lifecycle(getLifecycle()).register();
    }

    @Override
    public int getActionBarTitle() {
        return R.string.session_shortcut_new_private_group;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passing false sets null listeners, so key taps do nothing while a request is pending;
     * passing true installs new listeners.
     */
    private void initNumViews(boolean enable) {
        NumListener numListener = enable ? new NumListener() : null;
        num0.setOnClickListener(numListener);
        num1.setOnClickListener(numListener);
        num2.setOnClickListener(numListener);
        num3.setOnClickListener(numListener);
        num4.setOnClickListener(numListener);
        num5.setOnClickListener(numListener);
        num6.setOnClickListener(numListener);
        num7.setOnClickListener(numListener);
        num8.setOnClickListener(numListener);
        num9.setOnClickListener(numListener);
        deleteBtn.setOnClickListener(enable ? new DelListener() : null);
    }

    /**
     * Member grid: data keeps display order and set keeps every user already shown, so duplicate
     * detection depends on OrganizationUser equality.
     */
    public class UserAdapter extends RecyclerView.Adapter<PrivateGroupActivity.ViewHolder> {

        public final List<OrganizationUser> data = new ArrayList<>();

        public final Set<OrganizationUser> set = new LinkedHashSet<>();

        private UserAdapter() {
        }

        /**
         * Appends only an unseen user and reports the insert at the new last index; with 3 users
         * shown, the 4th is inserted at position 3.
         */
        public synchronized void add(OrganizationUser user) {
            if (!set.contains(user)) {
                data.add(user);
                set.add(user);
                notifyItemInserted(getItemCount() - 1);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Merges the list into set and rebuilds data from set in its insertion order, so users
         * pushed earlier stay first and new ones follow. A null or empty list changes nothing, and
         * no change is announced, so the caller must notify the view.
         */
        public void setData(List<OrganizationUser> data) {
            if (data != null && !data.isEmpty()) {
                set.addAll(data);
                this.data.clear();
                this.data.addAll(set);
            }
        }

        @Override
        public void onBindViewHolder(final @NonNull PrivateGroupActivity.ViewHolder holder, int position) {
            // The uid is shown at once as a placeholder name; the UserTarget swaps in the display
            // name from OrgUtils.getShowName once the contact info loads.
            final BaseOrganizationUser user = data.get(position);
            holder.name.setText(user.getUid());
            GlideUtil.createContactHead(holder.icon, user.getUid(), user.getAppkey());
            UserTarget userTarget = new UserTarget<View>(holder.name) {
                @Override
                public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
                    holder.name.setText(OrgUtils.getShowName(resource));
                }
            };
            GlideUtil.loadContactInfo(userTarget, user.getEmpId(), user.getUid(), user.getAppkey());
        }

        @NonNull
        @Override
        public PrivateGroupActivity.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_private_group_user_item, parent, false);
            return new PrivateGroupActivity.ViewHolder(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        private ViewHolder(@NonNull View v) {
            super(v);
            icon = v.findViewById(com.branoro.wrap.R.id.icon_iv);
            name = v.findViewById(com.branoro.wrap.R.id.name_tv);
        }
    }

    /**
     * Digit-key handler; the digit is only placed once the location check has passed and run its
     * callback.
     */
    public class NumListener implements View.OnClickListener {

        private NumListener() {
        }

        @Override
        public void onClick(View v) {
            requestLocationPermission(() -> {
                String num = ((TextView) v).getText().toString();
                // Fills the first empty slot; with slots holding 4 and 7, tapping 2 fills the
                // third slot. Only filling the fourth calls request(), and taps with all four full
                // change nothing.
                if (TextUtils.isEmpty(private_group_num1.getText())) {
                    setNumber(private_group_num1, num, oval1);
                } else if (TextUtils.isEmpty(private_group_num2.getText())) {
                    setNumber(private_group_num2, num, oval2);
                } else if (TextUtils.isEmpty(private_group_num3.getText())) {
                    setNumber(private_group_num3, num, oval3);
                } else if (TextUtils.isEmpty(private_group_num4.getText())) {
                    setNumber(private_group_num4, num, oval4);
                    request();
                }
            });
        }

        private void setNumber(TextView num, String number, ImageView oval) {
            num.setText(number);
            num.setVisibility(View.VISIBLE);
            oval.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delete-key handler: clears the highest filled slot, checking from the fourth down; with no
     * digits entered it does nothing.
     */
    public class DelListener implements View.OnClickListener {

        private DelListener() {
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(private_group_num4.getText())) {
                resetNumView(private_group_num4, oval4);
                return;
            }
            if (!TextUtils.isEmpty(private_group_num3.getText())) {
                resetNumView(private_group_num3, oval3);
                return;
            }
            if (!TextUtils.isEmpty(private_group_num2.getText())) {
                resetNumView(private_group_num2, oval2);
                return;
            }
            if (!TextUtils.isEmpty(private_group_num1.getText())) {
                resetNumView(private_group_num1, oval1);
            }
        }
    }

    /**
     * Runs createPrivate on an IO thread with the code, app key, username, last name and
     * coordinates, then handles the reply on the main thread. Success restores the keypad's
     * opacity and listeners before switching to the joined view and filling the grid.
     */
    private void createPrivateGroup(final String id, final float longitude, final float latitude) {
        createDisposable = Flowable.fromCallable(() -> GroupManager.get().createPrivate(id, MucSdk.appKey(), MIMClient.getUsername(), ((ConnectApplication) getAppContext()).getLastName(), longitude, latitude))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(privateCreateResult1 -> {
                    privateCreateResult = privateCreateResult1;
                    view_num_keyboard.setAlpha(1);
                    initNumViews(true);
                    ///  创建是成功的
                    createPrivateGroupSuccessfully();
                    // With no accounts in the reply the grid keeps whatever pushes already added.
                    if (privateCreateResult1.getAccount() == null || privateCreateResult1.getAccount().isEmpty()) {
                        return;
                    }
                    // Pairs the account at index i with the app key at index i, so getApp_key()
                    // needs at least as many entries as getAccount() or get(i) throws.
                    List<OrganizationUser> users = new ArrayList<>(privateCreateResult1.getAccount().size());
                    for (int i = 0; i < privateCreateResult1.getAccount().size(); i++) {
                        String account = privateCreateResult1.getAccount().get(i);
                        String appKey = privateCreateResult1.getApp_key().get(i);
                        OrganizationUser user = new OrganizationUser();
                        user.setUid(account);
                        user.setAppkey(appKey);
                        // Drops repeats within the reply itself before merging into the adapter.
                        if (!users.contains(user)) {
                            users.add(user);
                        }
                    }
                    userAdapter.setData(users);
                    // Needed because setData does not notify the RecyclerView itself.
                    userAdapter.notifyDataSetChanged();
                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        privateCreateResult = null;
                        String error = ErrorTipBean.getErrorMsg(getContext(), code, TextUtils.isEmpty(msg) ? getString(com.branoro.wrap.R.string.mc_exception_server) : msg);
                        if (TextUtils.equals(code, "19200")) {
                            ToastUtils.showShort(getContext(), error);
                            reset();
                            return;
                        }
                        setErrorView(error);
                    }

                    @Override
                    public void onOtherError(Throwable throwable) {
                        // Failures without a server code always show the generic server error.
                        super.onOtherError(throwable);
                        privateCreateResult = null;
                        setErrorView(getString(com.branoro.wrap.R.string.mc_exception_server));
                    }
                });
    }

    /**
     * Switches the screen to the joined view: join message, no progress bar, keypad hidden and the
     * enter button faded in.
     */
    private void createPrivateGroupSuccessfully() {
        showInfo(false, getString(R.string.private_group_join_msg));
        progressBar.setVisibility(View.GONE);
        // Header shift is the message view's height plus 15dp; for example a 40px message and 45px
        // for 15dp move the header up 85px. The height is read now, so it is 0 if the message view
        // has not been laid out.
        int itemHeight = private_group_same_num_msg.getHeight() + SizeUtils.dp2px(this, 15);

        private_group_top.animate().translationY(-itemHeight).start();
        view_num_keyboard.setVisibility(View.GONE);
        enterBtn.setVisibility(View.VISIBLE);
        enterBtn.animate().alpha(1.0f).setDuration(DURATION).start();
        enterBtn.setOnClickListener(new EnterListener());
    }

    /**
     * Setting null text makes TextUtils.isEmpty true again, which marks the slot free for
     * NumListener and DelListener.
     */
    private void resetNumView(TextView num, ImageView oval) {
        num.setText(null);
        num.setVisibility(View.INVISIBLE);
        oval.setVisibility(View.VISIBLE);
    }

    private void resetAllNumView() {
        resetNumView(private_group_num1, oval1);
        resetNumView(private_group_num2, oval2);
        resetNumView(private_group_num3, oval3);
        resetNumView(private_group_num4, oval4);
    }

    private void showInfo(boolean enable, String msg) {
        private_group_info.setVisibility(View.VISIBLE);
        private_group_info.setTextColor(enable ? ContextCompat.getColor(getContext(), com.galmelix.base.R.color.R06) : ContextCompat.getColor(getContext(), com.galmelix.base.R.color.M08));
        private_group_info.setText(msg);
    }

    /**
     * Joins the four slots into the code and refuses weak ones: 1234 and 7777 are rejected, while
     * 1235 passes and is sent.
     */
    @SuppressLint("MissingPermission")
    private void request() {
        final String num1 = private_group_num1.getText().toString();
        final String num2 = private_group_num2.getText().toString();
        final String num3 = private_group_num3.getText().toString();
        final String num4 = private_group_num4.getText().toString();
        final String num = num1 + num2 + num3 + num4;
        if (TextUtils.equals(num1 + num2 + num3 + num4,
                "1234") //不能为1234
                || (TextUtils.equals(num1, num2) && TextUtils.equals(num2, num3)
                && TextUtils.equals(num3, num4))//不能为同一个数字
        ) {
            showInfo(true, getString(R.string.private_group_error_num_msg));
            // Clears the slots after 500 ms so the user briefly sees the rejected code; the timer
            // is bound to the lifecycle, and the error message stays visible.
            Flowable.timer(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> resetAllNumView());

            return;
        }
        // Checks permission again before locating. On the fix it disables the keys, hides the
        // status line, shows progress, dims the keypad to 0.3 and stores the code before creating;
        // coordinates are narrowed from double to float.
        requestLocationPermission(() -> LocationManager.getInstance().requestSingleUpdate(
                new LocationRequest.Builder.Request().setSingle(true).build(), location -> {
                    initNumViews(false);
                    private_group_info.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    view_num_keyboard.setAlpha(0.3f);
                    privateGroupId = num;
                    createPrivateGroup(num, (float) location.getLongitude(), (float) location.getLatitude());
                }));
    }

    /**
     * With GPS off it only shows a dialog that can open location settings, and the callback is not
     * run. Otherwise it requests coarse and fine location together and runs the callback only when
     * both are granted.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationPermission(PermissionCallback callback) {
        if (!LocationUtils.isGpsEnabled(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.p_session_gps_unavailable, getString(R.string.connect)))
                    .setCancelable(false)
                    .setNegativeButton(R.string.close, null)
                    .setPositiveButton(R.string.p_session_group_manager_set, (dialog, which) ->
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0))
                    .create().show();
        } else {
            BoePermissions rxPermissions = new BoePermissions(this);
            rxPermissions.requestEachCombined2(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        // On denial it splits permission.name on ", " as a list of names. For the
                        // first name still not granted and with no rationale to show, it opens the
                        // permission settings dialog and stops. If every denied name still has a
                        // rationale to show, nothing is shown.
                        if (!permission.granted) {
                            String[] denied = permission.name.split(", ");
                            for (String denied1 : denied) {
                                if (ContextCompat.checkSelfPermission(getActivity(), denied1) == PackageManager.PERMISSION_GRANTED) {
                                    continue;
                                }
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), denied1)) {
                                    continue;
                                }
                                PermissionSettingDialog dialog = new PermissionSettingDialog();
                                dialog.showDialog(getSupportFragmentManager(), denied1);
                                break;
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult();
                            }
                        }
                    });
        }
    }

    /**
     * Returns to the empty keypad with the status line hidden, unlike setErrorView, which leaves
     * an error message showing.
     */
    private void reset() {
        private_group_info.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        resetAllNumView();
        view_num_keyboard.setAlpha(1);
        initNumViews(true);
    }

    /**
     * Shows the error in the status line and makes the keypad usable again with all slots cleared.
     */
    private void setErrorView(String msg) {
        showInfo(true, msg);
        progressBar.setVisibility(View.GONE);
        resetAllNumView();
        view_num_keyboard.setAlpha(1);
        initNumViews(true);
    }

    /**
     * Run by requestLocationPermission only after both location permissions are granted.
     */
    public interface PermissionCallback {
        void onResult();
    }

    /**
     * Enter-button handler; it applies only after a successful create has stored
     * privateCreateResult.
     */
    public class EnterListener implements View.OnClickListener {

        private EnterListener() {
        }

        @Override
        public void onClick(View v) {
            if (privateCreateResult != null) {
                applyPrivateGroup(privateCreateResult.getGroup_id());
            }
        }
    }

    /**
     * Shows loading and calls applyPrivate on an IO thread with the code, the server group id, the
     * app key, the uid, the display name and the group_business_type extra, which defaults to 0.
     * The reply is turned into a local session labelled with the code, and observers are notified.
     * doFinally runs after both success and error: when a session exists it opens the chat and
     * finishes, and it always hides the loading dialog.
     */
    private void applyPrivateGroup(String groupID) {
        showLoading();
        Observable.fromCallable(() -> GroupManager.get().applyPrivate(privateGroupId, groupID, MucSdk.appKey(), MucSdk.uid(),
                OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()), getIntent().getIntExtra("group_business_type", 0)))
                .subscribeOn(Schedulers.io())
                .map(imSession -> {
                    session = SessionManager.get().privateGroupCreate(imSession, getString(R.string.private_group_team_tip, privateGroupId));
                    SessionManager.get().notifyChanged(session);
                    return session;
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (session != null) {
                        V5ChatActivity.intent(this)
                                .sid(session.getSid())
                                .rollback(0)
                                .name(session.getName())
                                .appkey(session.getAppkey())
                                .lastUnread(session.getUnread())
                                .uid(session.getUid())
                                .start();
                        finish();
                    }
                    hideTipsDialog();
                })
                .subscribe(session1 -> {

                }, new ImExceptionConsumer() {
                    @Override
                    public void onError(String code, String msg) {
                        // Server errors open a dialog: Close finishes the activity, while OK keeps
                        // it open so enter can be tapped again.
                        new AlertDialog.Builder(PrivateGroupActivity.this)
                                .setMessage(ErrorTipBean.getErrorMsg(getContext(), code, msg))
                                .setNegativeButton(R.string.close, (dialog, which) -> finish())
                                .setPositiveButton(android.R.string.ok, null)
                                .create().show();
                    }

                    @Override
                    public void onOtherError(Throwable throwable) {
                        // Errors without a server code are only logged; the screen stays as it was
                        // after loading is hidden.
                        super.onOtherError(throwable);
                        MLog.e(throwable);
                    }
                });
    }
}
