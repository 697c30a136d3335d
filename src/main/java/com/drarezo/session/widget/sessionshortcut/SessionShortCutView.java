/*
 * Builds the shortcut popup, decides which shortcut entries a user may see, and carries out the
 * action behind each one. show inflates a RecyclerView inside a PopupWindow, fills it through
 * SessionShortcutAdapter, and routes each tapped SessionShortcutType to a click method, then
 * dismisses. The two list builders and clickNeMeeting do not run their bodies directly: each makes
 * a JoinPoint from a static part set up at class load and passes it to MeetingAspect, which
 * decides what happens. The static parts must be filled before any of those three methods runs.
 */
package com.drarezo.session.widget.sessionshortcut;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.aop.MeetingAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.im.api.model.GroupTypeInfo;
import com.drarezo.meeting.MeetingTool;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.activity.DepartGroupActivity;
import com.drarezo.session.activity.GroupTypeActivity;
import com.drarezo.session.activity.PrivateGroupActivity;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.fragment.V5SessionsFragment;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.RotateUtil;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.bean.DifferentBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.brcode.activity.CaptureActivity;
import com.branoro.utils.AppUtil;
import com.mobile.boe.R;

import ext.analytics.tracker.Analytics2;
import ext.permissions.rx.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SessionShortCutView {
    /**
     * Static join-point descriptions, one per method routed through MeetingAspect; null until
     * ajc$preClinit runs.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static JoinPoint.StaticPart ajc$tjp_1;
    public static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs during class initialisation, so the three static parts exist before any intercepted
        // method can build a JoinPoint from them.
        ajc$preClinit();
    }

    /**
     * Describes getSessionActionList, getContactsActionList and clickNeMeeting as method-execution
     * join points, storing each in its own static field.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SessionShortCutView.java", SessionShortCutView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getSessionActionList",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "", "", "", "java.util.List"), 58);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getContactsActionList",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "", "", "", "java.util.List"), 97);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "clickNeMeeting",
                "com.drarezo.session.widget.sessionshortcut.SessionShortCutView", "android.app.Activity", "activity",
                "", "void"), 234);
    }

    /**
     * Shows the popup under the toolbar, or under anchor if the activity has no toolbar, and wires
     * item taps to the click methods. It returns early with no popup if the fragment is detached
     * or its activity is finishing, and only toasts when the list is null or empty.
     */
    public static void show(Fragment fragment, View anchor
            , ViewListener listener, List<SessionShortcutType> actionList) {
        final Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (actionList == null || actionList.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.tips_choose_without_access), Toast.LENGTH_SHORT).show();
            return;
        }

        // Default listener turns the anchor from 0 to 45 degrees on show and back on dismiss, so
        // the two calls must stay paired.
        if (listener == null) {
            listener = new ViewListener() {
                @Override
                public void onViewShow() {
                    RotateUtil.rotate(anchor, 0f, 45);
                }

                @Override
                public void onViewDismiss() {
                    RotateUtil.rotate(anchor, 45, 0);
                }
            };
        }

        View sessionActionView = LayoutInflater.from(activity).inflate(R.layout.view_session_shortcut_layout, null);
        RecyclerView recyclerView = sessionActionView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SessionShortcutDecoration(activity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        SessionShortcutAdapter adapter = new SessionShortcutAdapter(actionList);
        recyclerView.setAdapter(adapter);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which then fires onViewDismiss.
        final PopupWindow popupWindow = new PopupWindow(sessionActionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sessionActionView.setFocusable(true);
        sessionActionView.setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(listener::onViewDismiss);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The x shift is minus the offset resource minus 15 dp; with an offset of 100 px and 15 dp
        // converting to 30 px, the popup moves 130 px left and 5 dp up.
        int offset = (int) anchor.getContext().getResources().getDimension(com.galmelix.base.R.dimen.mc_px_155);
        Toolbar actionBar = activity.findViewById(com.branoro.wrap.R.id.toolbar);
        popupWindow.showAsDropDown(actionBar == null ? anchor : actionBar,
             -offset - SizeUtils.dp2px(anchor.getContext(),15), -SizeUtils.dp2px(anchor.getContext(),5),Gravity.END|Gravity.BOTTOM);

        // Set after the popup is shown, which still works because the adapter reads the listener
        // field at tap time, not at bind time.
        adapter.setOnItemClickListener(sessionShortcutType -> {
            // Shared analytics fields; only GROUP_CHAT, SCAN, FILE_TRAN, SEARCH_GROUP,
            // DEPARTMENT_GROUP and ZOOM_VIDEO add card_content and send card_click.
            Bundle bundle = new Bundle();
            bundle.putString("module", "消息频道");
            bundle.putString("sub_module", "会话列表");
            bundle.putString("page_name","消息频道_会话列表");
            switch (sessionShortcutType) {
                case PRIVATE_GROUP:
                    clickPrivateGroup(activity);
                    break;
                case GROUP_CHAT:
                    clickGroupChat(fragment);
                    bundle.putString("card_content", "选择联系人建群");
                    Analytics2.track("card_click", bundle);
                    break;
                case SCAN:
                    clickScan(fragment);
                    bundle.putString("card_content", "扫一扫");
                    Analytics2.track("card_click", bundle);
                    break;
                case FILE_TRAN:
                    clickMyPc(fragment);
                    bundle.putString("card_content", "文件传输");
                    Analytics2.track("card_click", bundle);
                    break;
                case VIDEO_AUDIO:
                    clickVideoAudio(activity);
                    break;
                case SEARCH_GROUP:
                    clickSearchGroup(activity);
                    bundle.putString("card_content", "搜索加群");
                    Analytics2.track("card_click", bundle);
                    break;
                case DEPARTMENT_GROUP:
                    clickCreateDepartGroup(activity);
                    bundle.putString("card_content", "创建所在部门群");
                    Analytics2.track("card_click", bundle);
                    break;
                case ZOOM_VIDEO:
                    clickCreateZoom(activity);
                    bundle.putString("card_content", "发起视频会议");
                    Analytics2.track("card_click", bundle);
                    break;
                case NE_MEETING:
                    clickNeMeeting(activity);
                    break;
                default:
                    break;
            }
            // Runs for every type, including unknown ones, so any tap closes the popup and
            // triggers onViewDismiss.
            popupWindow.dismiss();
        });
        // Called last, once the popup is already visible and its tap handler is set.
        listener.onViewShow();
    }

    // Runs through MeetingAspect's around advice
    public static List<SessionShortcutType> getSessionActionList() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null);
        MeetingAspect aspect = MeetingAspect.aspectOf();
        Object[] os = {point};
        // The list returned is whatever MeetingAspect.getSessionActionList returns; the closure
        // only gives the advice a way to reach getSessionActionList_aroundBody0.
        return aspect.getSessionActionList(new SessionShortCutView$AjcClosure1(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Builds the session menu in fixed order GROUP_CHAT, SCAN, FILE_TRAN, each gated by an access
     * check; with no access at all the list is empty and show only toasts.
     */
    public static final List<SessionShortcutType> getSessionActionList_aroundBody0(JoinPoint point) {
        List<SessionShortcutType> actionList = new ArrayList<>();
        if (UserAppAccess.hasGroupAccess()) {
            actionList.add(SessionShortcutType.GROUP_CHAT);
        }
        // SCAN needs both the scan-code access and DifferentBean allowing scan.
        if (UserAppAccess.hasIM_SCAN_CODE() && DifferentBean.getInstance().showScan()) {
            actionList.add(SessionShortcutType.SCAN);
        }
        if (UserAppAccess.showMyPc()) {
            actionList.add(SessionShortcutType.FILE_TRAN);
        }
        if(BuildConfigHelper.fZoom()){
            UserAppAccess.hasIM_UMEET_MEETING();
        }
        return actionList;
    }

    // Runs through MeetingAspect's around advice
    public static List<SessionShortcutType> getContactsActionList() {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null);
        MeetingAspect aspect = MeetingAspect.aspectOf();
        Object[] os = {point};
        return aspect.getContactsActionList(new SessionShortCutView$AjcClosure3(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Builds the contacts menu; since searchGroup never returns null, SEARCH_GROUP is always
     * present, e.g. with only scan allowed the list is [SEARCH_GROUP, SCAN].
     */
    public static final List<SessionShortcutType> getContactsActionList_aroundBody2(JoinPoint point) {
        List<SessionShortcutType> actionList = new ArrayList<>();
        if (UserAppAccess.hasGroupAccess()) {
            actionList.add(SessionShortcutType.GROUP_CHAT);
        }
        if(searchGroup() != null) {
            actionList.add(searchGroup());
        }
        if (DifferentBean.getInstance().showScan() && UserAppAccess.hasIM_SCAN_CODE()) {
            actionList.add(SessionShortcutType.SCAN);
        }
        if (UserAppAccess.showMyPc()) {
            actionList.add(SessionShortcutType.FILE_TRAN);
        }
        return actionList;
    }

    /**
     * Fixed provider of the search entry, called twice by the contacts list builder: once to test,
     * once to add.
     */
    public static SessionShortcutType searchGroup() {
        return SessionShortcutType.SEARCH_GROUP;
    }

    /**
     * Hands off to V5SearchActivity's remote group search.
     */
    public static void clickSearchGroup(Activity activity) {
        V5SearchActivity.searchRemoteGroup(activity);
    }

    public static void clickPrivateGroup(Activity activity) {
        Intent intent = new Intent(activity, PrivateGroupActivity.class);
        activity.startActivity(intent);
    }

    public static void clickCreateDepartGroup(Activity activity) {
        Analytics2.track("message_enter_creatDepartmentalGroup", null);
        Intent intent = new Intent(activity, DepartGroupActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens GroupTypeActivity when group types are enabled and more than common groups exist;
     * otherwise opens the contact chooser requiring at least two picks in multi-select mode.
     */
    public static void clickGroupChat(Fragment fragment) {
        if (BuildConfigHelper.fGroupType() && !GroupMarkHelper.onlyCommonGroup()) {
            GroupTypeActivity.start(fragment.getActivity(), true);
        } else {
            Intent intent = ChooseActivity.intent(fragment.getActivity())
                    .actionType(4)
                    .supportCustomerTitle(true)
                    .minSelectedCount(2)
                    .forceMulti(true)
                    .get();
            GroupTypeInfo commonGroupTypeInfo = GroupMarkHelper.commonGroupTypeInfo();
            // Title and group type extras are added only when a common group type is known;
            // without it the chooser starts with its defaults.
            if (commonGroupTypeInfo != null) {
                intent.putExtra("group_title", fragment.getString(R.string.p_session_group_type_create_text, commonGroupTypeInfo.getName()));
                intent.putExtra("group_business_type", commonGroupTypeInfo.getType());
                intent.putExtra("group_type_id", commonGroupTypeInfo.getId());
            }
            fragment.startActivity(intent);
        }
    }

    @McAspect
    public static void clickVideoAudio(Activity activity) {
    }

    // Runs through MeetingAspect's around advice
    public static void clickNeMeeting(Activity activity) {
        // Packs the activity as the join point's argument so the advice can read it back from
        // getArgs.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, null, null, activity);
        clickNeMeeting_aroundBody5$advice(activity, point, MeetingAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void clickNeMeeting_aroundBody4(Activity activity, JoinPoint point) {
    }

    /**
     * Advice body: takes argument 0 from the join point, which is the activity passed to
     * clickNeMeeting, and opens the meeting entry through MeetingTool.
     */
    public static final void clickNeMeeting_aroundBody5$advice(Activity activity, JoinPoint point, MeetingAspect aspect,
            ProceedingJoinPoint point1) {
        MeetingTool.clickShortCutViewMeeting((Context) point1.getArgs()[0]);
    }

    public static void clickGroupAssistant(Activity activity) {
    }

    /**
     * Only records a button_click analytics event here.
     */
    @McAspect
    public static void clickCreateZoom(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("module", "视频会议");
        bundle.putString("sub_module", "会议发起");
        bundle.putString("detail_module", "首页发起");
        bundle.putString("page_name", "美信首页");
        bundle.putString("page_path", "美信-消息");
        bundle.putString("element_content", "首页-视频会议发起入口");
        Analytics2.track("button_click",bundle);
    }

    /**
     * Tracks a fragment-specific analytics event, nothing for other fragment types, then opens a
     * chat with the user's own uid on both sides of the session id.
     */
    public static void clickMyPc(Fragment fragment) {
        if (fragment instanceof V5SessionsFragment) {
            Analytics2.track("message_enter_fileTransfer", null);
        } else if (fragment instanceof ContactsFragment) {
            Analytics2.track("contacts_enter_fileTransfer", null);
        }
        // The sid repeats the last uid around the delimiter, e.g. uid u1 and delimiter _ give
        // u1_u1.
        String sid = ConnectApplication.getInstance().getLastUid() + BuildConfigHelper.sidDelimiter() + ConnectApplication.getInstance().getLastUid();
        V5ChatActivity.intent(fragment.getContext()).sid(sid)
                .name(fragment.getActivity().getString(R.string.p_contacts_file_transfer)).uid(ConnectApplication.getInstance().getLastUid()).appkey("FILE_TRANSFER_APP_KEY").start();
    }

    /**
     * Tracks entry by fragment type, then asks for camera permission and opens CaptureActivity
     * once the request terminates.
     */
    public static void clickScan(Fragment fragment) {
        if (fragment instanceof V5SessionsFragment) {
            Analytics2.track("message_enter_scan", null);
        } else if (fragment instanceof ContactsFragment) {
            Analytics2.track("contacts_enter_scan", null);
        }
        new PermissionRequester(fragment.getActivity()).request(Manifest.permission.CAMERA).doOnTerminate(() -> {
            // When permission is still missing after the request, a toast is shown before
            // CaptureActivity is started.
            if (!AppUtil.hasCameraPermission(fragment.getActivity())) {
                ToastUtils.showShort(fragment.getActivity(), com.branoro.wrap.R.string.permission_camera_failed);
            }
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), CaptureActivity.class);
            fragment.startActivity(intent);
        }).subscribe();
    }

    /**
     * Callbacks bracketing the popup's lifetime: onViewShow after it appears, onViewDismiss when
     * it closes by any route.
     */
    public interface ViewListener {
        void onViewShow();

        void onViewDismiss();
    }
}
