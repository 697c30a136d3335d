/*
 * Shows a group's bulletin in a read-only view or, when started with the edit flag, in an editable
 * field with a character counter and a publish action. onCreate reads the extras, and afterViews
 * picks the mode: read mode loads the bulletin through getTeamBulletin, while edit mode fills the
 * field from the passed bulletin. Publishing posts a new bulletin through the group manager, sends
 * a chat message that @-mentions the other members, then finishes. Deleting publishes empty
 * content. The fields sid, currentMember, isEditMode and bulletinInfo are shared by every path,
 * and refreshMember and onCreateOptionsMenu dereference currentMember without a null check.
 */
package com.drarezo.session.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.TeamBulletinListener;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McEmptyLayout;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.MessageBuilder;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.fragment.McDialogFragment;
import com.branoro.utils.AppUtil;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class GroupBulletinActivity extends McBaseActivity {
	/**
	 * Fallback length cap, used when no "bulletin_max_length" integer resource overrides it.
	 */
	public static final int DEFAULT_MAX_LENGTH = 150;

	/**
	 * Extra keys are read in onCreate and written by goToEditBulletin when it relaunches this
	 * activity in edit mode.
	 */
	public static final String SID_EXTRA = "sid";
	public static final String MEMBER_EXTRA = "member";
	public static final String EDIT_MODE_EXTRA = "editMode";
	public static final String BULLETIN_EXTRA = "bulletin";

	public NBSTraceUnit _nbs_trace;

	/**
	 * Group session id; used as the team id of published bulletins and as both sid and uid of the
	 * bulletin chat message.
	 */
	public String sid;
	/**
	 * Set from EDIT_MODE_EXTRA. It selects the editable layout, the publish menu item and the
	 * publish result toasts.
	 */
	public boolean isEditMode = false;
	public Member currentMember;
	/**
	 * Last bulletin loaded or published; goToEditBulletin forwards it to the edit screen through
	 * BULLETIN_EXTRA.
	 */
	public BulletinInfo bulletinInfo;

	/**
	 * Empty state for the no-bulletin case; its button opens this screen in edit mode.
	 */
	public McEmptyLayout emptyLayout;

	@BindView(com.branoro.wrap.R.id.input)
	public EditText inputET;
	@BindView(R.id.word_number)
	public TextView numTV;
	@BindView(R.id.date)
	public AppCompatTextView dateTV;
	@BindView(R.id.delete)
	public AppCompatTextView deleteTV;

    /**
     * Effective cap, set in afterViews before the input filter and counter use it; clickPublish
     * and getEditBulletinBuilder also read it.
     */
    public int mMaxLength = DEFAULT_MAX_LENGTH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(GroupBulletinActivity.class.getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_bulletin);
		disableToolbarElevation();
		// Binding must follow setContentView so the @BindView fields are set before afterViews
		// touches them.
		ButterKnife.bind(this);
		// Each extra is optional, and a missing key keeps the field default. For example, without
		// EDIT_MODE_EXTRA isEditMode stays false and the screen opens read-only.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(SID_EXTRA))
				sid = bundle.getString(SID_EXTRA);
			if (bundle.containsKey(MEMBER_EXTRA))
				currentMember = (Member) bundle.getSerializable(MEMBER_EXTRA);
			if (bundle.containsKey(EDIT_MODE_EXTRA))
				isEditMode = bundle.getBoolean(EDIT_MODE_EXTRA);
			if (bundle.containsKey(BULLETIN_EXTRA))
				bulletinInfo = (BulletinInfo) bundle.getSerializable(BULLETIN_EXTRA);
		}
		afterViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	private void afterViews() {
		if (isEditMode) {
			setToolbarTitle(R.string.p_session_group_edit_bulltin1);
		} else {
			setToolbarTitle(getString(R.string.chat_setting_group_announcements));
		}

        // Returns DEFAULT_MAX_LENGTH (150) when the named integer resource is not defined.
        mMaxLength = ResUtils.getIntegerByName(getContext(), "bulletin_max_length", DEFAULT_MAX_LENGTH);
        // LengthFilter truncates inserted text at mMaxLength, so the trimming in onTextChanged
        // acts only as a second guard.
        inputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
		inputET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Over the cap, for example 160 chars against 150, the text is cut to the first
				// 150, the cursor moves to the end and a toast is shown. The resulting setText
				// re-enters this watcher with 150 chars, which passes.
				if (s.length() > mMaxLength) {
					String str = s.toString().substring(0, mMaxLength);
					inputET.setText(str);
					inputET.setSelection(str.length());
					ToastUtils.showShort(getContext(), R.string.p_session_group_edit_bulltin_max);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter updates only within the cap, so a transient over-length state never
				// renders as e.g. 160/150.
				if (s.length() <= mMaxLength) {
					numTV.setText(getEditBulletinBuilder(s.toString()));
				}
			}
		});

		// throttleFirst drops further taps within one second of an accepted one, so a burst of
		// taps opens one confirm dialog.
		RxView.clicks(deleteTV).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> clickDelete());

		// bindTarget is given the input's grandparent view as the container the empty state
		// attaches to.
		emptyLayout = McEmptyLayout.bindTarget((View) inputET.getParent().getParent());
		emptyLayout.setStateAppearance(0, R.string.p_session_group_edit_no_bulltin, R.drawable.mc_ic_empty_layout_no_notice);
		emptyLayout.setButtonText(R.string.p_session_group_edit_new_bulltin);
		emptyLayout.setOnClickListener(v -> goToEditBulletin());
		// Edit mode makes the input focusable and fills it from the passed bulletin; read mode
		// blocks focus and fetches the bulletin from the group manager instead.
		if (isEditMode) {
			inputET.setFocusable(true);
			inputET.setFocusableInTouchMode(true);
			setEditMode();
			refreshBulletin(bulletinInfo);
		} else {
			inputET.setFocusable(false);
			inputET.setFocusableInTouchMode(false);
			getTeamBulletin();
		}
		inputET.setLongClickable(true);
		// Publish events update only the read-mode screen; registration is tied to this activity's
		// lifecycle.
		MIMClient.listener(new TeamBulletinListener() {
			@Override
			public void publishSuccess(String sid, BulletinInfo bulletinInfo) {
				if (!isEditMode) {
					GroupBulletinActivity.this.bulletinInfo = bulletinInfo;
					refreshBulletin(bulletinInfo);
					refreshMember();
				}
			}
		}).lifecycle(getLifecycle()).register();
	}


	/**
     * 删除公告
     */
    private void clickDelete() {
        // The dialog and its fragment are both non-cancelable, so only Cancel or OK dismisses it,
        // and only OK calls deleteBulletin.
        McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(this)
                .setTitle(R.string.p_session_group_edit_bulltin_del_title)
                .setMessage(R.string.p_session_group_edit_bulltin_del_msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> deleteBulletin())
                .setCancelable(false).create());
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager());
    }

	/**
	 * Re-checks the length before publishing; over the cap it shows the toast and publishes
	 * nothing.
	 */
	private void clickPublish() {
		String content = inputET.getText().toString();
		if (content.length() > mMaxLength) {
			ToastUtils.showShort(getContext(), R.string.p_session_group_edit_bulltin_max);
		} else {
			publish(content);
		}
	}

	/**
	 * An empty bulletin is published. publish's filter then sees empty content, switches to the
	 * empty view and stops before any chat message is sent.
	 */
	private void deleteBulletin() {
		publish("");
	}

	/**
	 * Builds the character count text, such as "12/150".
	 *
	 * @param content Current content.
	 * @return SpannableStringBuilder.
	 */
	private SpannableStringBuilder getEditBulletinBuilder(String content) {
		// Builds e.g. "42/150". Chars 0–1 ("42") get color A06, or R06 when the count equals the
		// cap, as in "150/150". The slash is left uncolored, and "150" after it gets M08, starting
		// at lengthStr.length() + 1.
		SpannableStringBuilder builder = new SpannableStringBuilder("");
		String lengthStr = String.valueOf(content.length());
		builder.insert(0, lengthStr);
		if (content.length() == mMaxLength) {
			//红色表示文字达到最大值
			builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
					com.galmelix.base.R.color.R06)), 0, lengthStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
					com.galmelix.base.R.color.A06)), 0, lengthStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		builder.append("/" + mMaxLength);
		builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
				com.galmelix.base.R.color.M08)), lengthStr.length() + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	// 查询团队的公告
	private void getTeamBulletin() {
		// Runs on the app pool. Success stores and shows the bulletin; failure shows the empty
		// state and rebuilds the menu. doFinally runs refreshMember in both cases.
		Observable.fromCallable(() -> {
			return GroupManager.get().getBulletin(sid, MucSdk.uid(), 1, 1);
		}).subscribeOn(AppUtil.appPool())
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> refreshMember())
				.subscribe(bulletin -> {
					bulletinInfo = bulletin;
					refreshBulletin(bulletinInfo);
				}, e -> {
					showNoBulletinLayout();
					supportInvalidateOptionsMenu();
				});
	}


	private void goToEditBulletin() {
		// Copies all current extras (such as sid and the "name" extra used for push text), then
		// sets the member, edit flag and current bulletin.
		Intent intent = new Intent(getContext(), GroupBulletinActivity.class);
		intent.putExtras(getIntent());
		intent.putExtra(MEMBER_EXTRA, currentMember);
		intent.putExtra(EDIT_MODE_EXTRA, true);
		intent.putExtra(BULLETIN_EXTRA, bulletinInfo);
		startActivity(intent);
	}


	private void publish(String content){
		Observable.fromCallable(() -> {
			// Built on the app pool with a random id in 1000..9999 (nextInt(9000) gives 0..8999,
			// plus 1000) and null subject and tag.
			BulletinInfo bulletinInfo = new BulletinInfo();
			bulletinInfo.setBulletin_id(new Random().nextInt(9000) + 1000);
			bulletinInfo.setTeam_id(sid);
			bulletinInfo.setAccount(MIMClient.getUsername());
			bulletinInfo.setSubject(null);
			bulletinInfo.setContent(content);
			bulletinInfo.setTag(null);
			return bulletinInfo;
		}).subscribeOn(AppUtil.appPool())
				.map(bulletinInfo -> GroupManager.get().addBulletin(sid, MucSdk.uid(), bulletinInfo))
				.doOnSubscribe(disposable -> showLoading())
				.compose(bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(bulletinInfo -> {
					// Empty returned content means a delete: hide the loading dialog, show the
					// empty view and end the chain. With no onNext reaching subscribe, the
					// activity stays open.
					if (TextUtils.isEmpty(bulletinInfo.getContent())) {
						hideTipsDialog();
						setShowMode("");
						return false;
					} else {
						return true;
					}
				})
				.doOnNext(bulletinInfo -> {
					// The server's content is echoed into the field, because the chat message body
					// below is read from inputET.
					inputET.setText(bulletinInfo.getContent());
					inputET.setSelection(bulletinInfo.getContent().length());
				})
				.flatMap(bulletinInfo -> Observable.fromCallable(() -> {
					List<Member> members = GroupManager.get().getMembers(sid, DataFetchType.LOCAL_REMOTE);
					return MemberUserLiveDataKt.excludeGroupAssistant(members);
				}).subscribeOn(Schedulers.io()))
				.doOnNext(members -> {
					// Arrays are sized for every member but the sender. With 5 members including
					// the sender, each holds 4; members with empty accounts are skipped and their
					// slots stay null.
					String[] atIds = new String[members.size() - 1];
					String[] atAppkeys = new String[members.size() - 1];
					int index = 0;
					for (int i = 0; i < members.size(); i++) {
						if (!MIMClient.getUsername().equals(members.get(i).getAccount())) {
							if (!TextUtils.isEmpty(members.get(i).getAccount())) {
								atIds[index] = members.get(i).getAccount();
								atAppkeys[index] = members.get(i).getAccountApp();
								index++;
							}
						}
					}
					// Both arrays are serialized with the message Gson; any non-null Gson takes
					// the instrumented toJson branch.
					Gson idsGson = IMMessage.getGson();
					String atIdsJson = !(idsGson instanceof Gson) ? idsGson.toJson(atIds)
							: NBSGsonInstrumentation.toJson(idsGson, atIds);
					Gson appkeysGson = IMMessage.getGson();
					String atAppkeysJson = !(appkeysGson instanceof Gson) ? appkeysGson.toJson(atAppkeys)
							: NBSGsonInstrumentation.toJson(appkeysGson, atAppkeys);
					// Uses the bulletin chat subtype, sid as both sid and uid, and the session's
					// cross-domain appkey.
					IMMessage imMessage = MessageBuilder.builder()
							.sid(sid)
							.uid(sid)
							.subType(MessageType.SubType.MESSAGE_CHAT_BULLETIN)
							.body(inputET.getText().toString())
							.atIds(atIdsJson)
							.atAppkeys(atAppkeysJson)
							.toAppkey(SidManager.get().getCrossDomainAppkey(sid))
							.build();
					// Push text is the message's common text, titled with the intent's "name"
					// extra and carrying the application's last-name value.
					String widgetTxtString = ChatMessageHelper.getCommonText((Context)getAppContext(),imMessage);
					imMessage.setPush(getIntent().getStringExtra("name"),widgetTxtString,
							((ConnectApplication)getAppContext()).getLastName(),true);
					// The message is prepared, then sent, still on the io thread inside doOnNext.
					ChatManager.get().prepareSendMsg(imMessage, true);
					ChatManager.get().sendMsg(imMessage);
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(members -> {
					// The success toast appears only in edit mode; in either mode the loading is
					// hidden and the activity finishes.
					if (isEditMode) {
						ToastUtils.showShort(getContext(), R.string.mc_post_annotation_success);
					}
					hideTipsDialog();
					finish();
				}, e -> {
					// Any failure in the chain, including the add, member fetch or send, hides the
					// loading and keeps the screen open.
					if (isEditMode) {
						ToastUtils.showShort(getContext(), R.string.mc_post_annotation_failed);
					}
					hideTipsDialog();
				});
	}


	private void refreshBulletin(BulletinInfo bulletin) {
		// Non-empty content fills the input, and read mode also switches to the display layout.
		// Null or empty content clears the field in edit mode or shows the empty state in read
		// mode. The menu is rebuilt in every case.
		if (bulletin != null && bulletin.getContent() != null && bulletin.getContent().length() > 0) {
			inputET.setText(bulletin.getContent());
			inputET.setSelection(bulletin.getContent().length());
			if (!isEditMode) {
				setShowMode(bulletin.getContent());
			}
            // The author lookup is wrapped in a singleton list so a null lookup result can pass
            // through fromCallable, which rejects a bare null.
            Observable.fromCallable(() -> Collections.singletonList(OrgDaoFactory.getUserDao(getContext()).searchUserByUid(bulletin.getAccount(), MucSdk.appKey())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(organizationUser -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                        // updated_at is taken as seconds and multiplied by 1000 for Date.
                        String date = format.format(new Date(bulletin.getUpdated_at() * 1000L));
                        // Shows the author's display name, or the raw account when no user is
                        // found, alongside the yyyy.MM.dd date.
                        dateTV.setText(getString(R.string.p_session_group_edit_bulltin_date, organizationUser.get(0) != null ? organizationUser.get(0).getCn() : bulletin.getAccount(), date));
                    }, MLog::e);
		} else {
			if (isEditMode) {
				inputET.setText("");
			} else {
				showNoBulletinLayout();
			}
		}
		supportInvalidateOptionsMenu();
	}

	private void refreshMember() {
		// When isGroupMember() is false, the empty-state button shows and the menu is invalidated;
		// otherwise the button is hidden. The delete link's visibility changes only when the input
		// has text, following the same condition.
		if (!currentMember.isGroupMember()) {
			invalidateOptionsMenu();
            emptyLayout.showButton(true);
		} else {
			emptyLayout.showButton(false);
		}
        if(!TextUtils.isEmpty(inputET.getText())){
            if (!currentMember.isGroupMember()) {
                deleteTV.setVisibility(View.VISIBLE);
            } else {
                deleteTV.setVisibility(View.GONE);
            }
        }
	}

	private void setEditMode() {
		// Shows the input and counter and hides the date, delete link and empty state. It then
		// rebuilds the menu so the publish item appears.
		inputET.requestFocus();
		inputET.setSelection(inputET.getText().length());
		dateTV.setVisibility(View.GONE);
		deleteTV.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		inputET.setVisibility(View.VISIBLE);
		numTV.setVisibility(View.VISIBLE);
		numTV.setText(getEditBulletinBuilder(inputET.getText().toString()));
		KeyboardUtils.hideSoftInput(inputET);
		supportInvalidateOptionsMenu();
	}

    /**
     * Hides every bulletin view and shows only the empty state.
     */
    private void showNoBulletinLayout(){
        inputET.setVisibility(View.GONE);
        numTV.setVisibility(View.GONE);
        dateTV.setVisibility(View.GONE);
        deleteTV.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflated only when isGroupMember() is false. Edit mode shows publish alone; read mode
		// shows edit alone, and only while the empty state is not visible.
		if (!currentMember.isGroupMember()) {
			getMenuInflater().inflate(R.menu.group_bulletin, menu);
			MenuItem readItem = menu.findItem(R.id.action_edit);
			MenuItem publishItem = menu.findItem(R.id.action_publish);
			publishItem.setTitle(getString(R.string.group_announcement_publish));
			if (isEditMode) {
				readItem.setVisible(false);
				publishItem.setVisible(true);
			} else {
                readItem.setVisible(emptyLayout == null || emptyLayout.getVisibility() != View.VISIBLE);
                publishItem.setVisible(false);
            }
		}
		return true;
	}

	/**
	 * 设置显示模式
	 */
	public void setShowMode(String content) {
		// Non-empty content shows the input and date without the counter; empty content hides all
		// bulletin views including delete and shows the empty state. The keyboard is hidden either
		// way.
		if (!TextUtils.isEmpty(content)) {
			inputET.setVisibility(View.VISIBLE);
			numTV.setVisibility(View.GONE);
			dateTV.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
		} else {
			inputET.setVisibility(View.GONE);
			numTV.setVisibility(View.GONE);
			dateTV.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
        KeyboardUtils.hideSoftInput(inputET);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every return path calls the exit hook once, pairing it with this enter hook.
		NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
		switch (item.getItemId()) {
			case R.id.action_edit:
				goToEditBulletin();
				NBSActionInstrumentation.onOptionsItemSelectedExit();
				return true;
			case R.id.action_publish:
				clickPublish();
				NBSActionInstrumentation.onOptionsItemSelectedExit();
				return true;
			default:
        }

		boolean result = super.onOptionsItemSelected(item);
		NBSActionInstrumentation.onOptionsItemSelectedExit();
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        if (isEditMode && getToolbar() != null) {
            // In edit mode, the publish item's view is looked up after a toolbar post and
            // recolored with A04; a null lookup is ignored.
            getToolbar().post(() -> {
                TextView tv = getToolbar().findViewById(R.id.action_publish);
                if (null != tv) {
                    tv.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A04));
                }
            });
        }
		return result;
	}

	/**
	 * These lifecycle overrides only wrap the superclass calls with tracing hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(GroupBulletinActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(GroupBulletinActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(GroupBulletinActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(GroupBulletinActivity.class.getName());
		super.onStop();
	}
}
