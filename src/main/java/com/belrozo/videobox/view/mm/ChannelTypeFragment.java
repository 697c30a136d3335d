/*
 * Shows a screen that switches one chat group between private and public, using the group id and
 * starting flag passed by open. Clicking the panel for the other type makes applyGroupType send
 * modifyGroupProperty with the public flag flipped, then show a dialog tagged "WaitingDialog". The
 * messenger's group-action callback reaches dispatchGroupAction, which keeps only actions for this
 * group and queues a ChannelTypeAction. When that action runs, handleGroupResult closes the dialog
 * and either re-reads the group's real public flag into the icons or shows a toast. groupListener
 * is added in onCreateView and removed in onDestroyView. The shared state is publicChannel,
 * groupId and waitingDialog.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class ChannelTypeFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Bundle keys that open writes and onCreateView reads back.
     */
    public static final String ARG_PUBLIC_CHANNEL = "public_channel";
    public static final String ARG_GROUP_ID = "group_id";

    public NBSTraceUnit _nbs_trace;

    /**
     * Markers for the current type: the one for the current type is set to VISIBLE (0) and the
     * other to INVISIBLE (4), which keeps its layout space.
     */
    public ImageView privateGroupIcon;
    public ImageView publicGroupIcon;

    /**
     * Holds the type as this screen last knew it. It starts from the arguments and is replaced
     * only when a 0 result brings in the group property. It decides which panel click acts and
     * what value is sent, since the request carries its negation.
     */
    public boolean publicChannel = false;

    @Nullable
    public ZMDialogFragment waitingDialog;

    /**
     * Comes from the arguments. It filters incoming group actions and looks up the group; when it
     * is null or empty, apply and refresh do nothing.
     */
    public String groupId;

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener groupListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public final void onGroupAction(int groupAction, @NonNull GroupAction groupObj, String groupId) {
            ChannelTypeFragment.dispatchGroupAction(ChannelTypeFragment.this, groupAction, groupObj);
        }
    };

    /**
     * Does the same filtering and queueing as dispatchGroupAction, written as an instance method.
     */
    private void onGroupAction(int groupAction, @NonNull GroupAction groupObj) {
        if (ZmStringUtils.isSameString(groupObj.getGroupId(), this.groupId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                if (zoomMessenger.getMyself() != null) {
                    EventTaskManager taskManager = getEventTaskManager();
                    if (taskManager != null) {
                        taskManager.pushLater("ZMChannelTypeFragment", new ChannelTypeAction(this, "GroupAction.GROUP_TYPE", groupAction, groupObj));
                    }
                }
            }
        }
    }

    /**
     * Does the same steps as the static handleGroupResult, in a different branch order with the
     * same outcome.
     */
    private void handleGroupResult(int result) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // The dialog found by its tag is dismissed first. The stored reference is used only
            // when the lookup finds nothing, and any exception from it is caught and printed.
            ZMDialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
            if (dlg != null) {
                dlg.dismissAllowingStateLoss();
            } else if (this.waitingDialog != null) {
                try {
                    this.waitingDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.waitingDialog = null;
        }
        // Only 0 leads to a refresh from the group property; any other code goes to
        // showErrorToast.
        if (result == 0) {
            String str = this.groupId;
            if (!ZmStringUtils.isEmptyOrNull(str)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomGroup group = zoomMessenger.getGroupById(str);
                    if (group != null) {
                        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
                        if (groupProperty != null) {
                            this.publicChannel = groupProperty.getIsPublic();
                        }
                        ImageView imageView = this.privateGroupIcon;
                        // With publicChannel true this gives 4 (INVISIBLE) for the private icon,
                        // and the public icon below gets 0 (VISIBLE). With false the two values
                        // swap.
                        int i = this.publicChannel ? 4 : 0;
                        imageView.setVisibility(i);
                        imageView = this.publicGroupIcon;
                        if (this.publicChannel) {
                            i = 0;
                        } else {
                            i = 4;
                        }
                        imageView.setVisibility(i);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        showErrorToast(result);
    }

    /**
     * Shows a cancelable dialog under the same "WaitingDialog" tag that the dismissal code looks
     * up. It does nothing when there is no fragment manager.
     */
    private void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        this.waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        this.waitingDialog.setCancelable(true);
        this.waitingDialog.show(fm, "WaitingDialog");
    }

    /**
     * Uses the same tag-first, then stored-reference dismissal as handleGroupResult.
     */
    private void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dlg != null) {
            dlg.dismissAllowingStateLoss();
        } else if (this.waitingDialog != null) {
            try {
                this.waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.waitingDialog = null;
    }

    private void close() {
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
        } else if (v.getId() == R.id.btnBack) {
            finishFragment(true);
            NBSActionInstrumentation.onClickEventExit();
        } else {
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp", container);
        // Inflated with a null root, so no parent layout params apply.
        View view = inflater.inflate(R.layout.zm_change_channel_type, null);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives false for the flag and null for the id, and a null id disables
            // every group operation.
            this.publicChannel = args.getBoolean(ARG_PUBLIC_CHANNEL);
            this.groupId = args.getString(ARG_GROUP_ID);
        }
        this.privateGroupIcon = (ImageView) view.findViewById(R.id.imgPrivateGroupType);
        this.publicGroupIcon = (ImageView) view.findViewById(R.id.imgPublicGroupType);
        View privateholder = view.findViewById(R.id.panelPrivateGroup);
        View publicholder = view.findViewById(R.id.panelPublicGroup);
        // This listener is replaced at the second setOnClickListener on btnBack below, because a
        // View keeps only one click listener.
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // When the channel is private, clicking here calls applyGroupType, which sends !false =
        // true, a request to become public.
        publicholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Already public: nothing to change
                if (ChannelTypeFragment.isPublicChannel(ChannelTypeFragment.this)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ChannelTypeFragment.applyGroupType(ChannelTypeFragment.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // When the channel is public, clicking here sends !true = false, a request to become
        // private.
        privateholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Already private: nothing to change
                if (!ChannelTypeFragment.isPublicChannel(ChannelTypeFragment.this)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ChannelTypeFragment.applyGroupType(ChannelTypeFragment.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registered before the view is returned so no result for a request made from this screen
        // is missed; it is removed in onDestroyView.
        ZoomMessengerUI.getInstance().addListener(this.groupListener);
        // The initial icons come from the argument flag alone, before any group lookup.
        this.privateGroupIcon.setVisibility(!this.publicChannel ? 0 : 4);
        this.publicGroupIcon.setVisibility(this.publicChannel ? 0 : 4);
        // This replaces the earlier listener, so back clicks go to closeFragment and not onClick;
        // both paths call finishFragment(true).
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ChannelTypeFragment.closeFragment(ChannelTypeFragment.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops callbacks reaching the fragment after its views are torn down, since
        // handleGroupResult writes to the icon views.
        ZoomMessengerUI.getInstance().removeListener(this.groupListener);
    }

    /**
     * Drops actions for other groups and drops them as well when the messenger, its own user or
     * the task manager is null. The int groupAction becomes ChannelTypeAction.result, which
     * handleGroupResult checks against 0 and 10.
     */
    public static void dispatchGroupAction(ChannelTypeFragment fragment, int groupAction, GroupAction groupObj) {
        if (ZmStringUtils.isSameString(groupObj.getGroupId(), fragment.groupId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                if (zoomMessenger.getMyself() != null) {
                    EventTaskManager taskManager = fragment.getEventTaskManager();
                    if (taskManager != null) {
                        // The UI work is handed to the task manager under this fragment's tag
                        // instead of being done inside the messenger callback.
                        taskManager.pushLater("ZMChannelTypeFragment", new ChannelTypeAction(fragment, "GroupAction.GROUP_TYPE", groupAction, groupObj));
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets its super call with NBS session calls made with the
        // class name and a fixed page key.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ChannelTypeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChannelTypeFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChannelTypeFragment.class.getName(), "com.belrozo.videobox.view.mm.bp");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChannelTypeFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChannelTypeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does the same steps as the static applyGroupType, using this instance's fields.
     */
    private void applyGroupType() {
        String str = this.groupId;
        if (!ZmStringUtils.isEmptyOrNull(str)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomGroup group = zoomMessenger.getGroupById(str);
                if (group != null) {
                    IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
                    if (groupProperty != null) {
                        boolean isRestrictSameOrg;
                        isRestrictSameOrg = groupProperty.getIsRestrictSameOrg();
                        // Turning private into public forces same-org restriction when external contacts are not allowed in public rooms
                        if (!this.publicChannel && !zoomMessenger.isAllowAddExternalContactToPublicRoom()) {
                            isRestrictSameOrg = true;
                        }
                        if (zoomMessenger.modifyGroupProperty(str, group.getGroupName(), group.getGroupDesc(), !this.publicChannel, isRestrictSameOrg, groupProperty.getIsNewMemberCanSeeMessageHistory(), groupProperty.getIsMuc(), groupProperty.getIsExternalUsersCanAddExternalUsers(), groupProperty.getAnnounceType(), groupProperty.getAnnouncersList())) {
                            FragmentManager fm = getFragmentManager();
                            if (fm != null) {
                                this.waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
                                this.waitingDialog.setCancelable(true);
                                this.waitingDialog.show(fm, "WaitingDialog");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    showErrorToast(1);
                }
            }
        }
    }

    /**
     * Reads the group's current property and sends it back unchanged, except for the flipped
     * public flag and a possibly forced restrict-same-org flag. publicChannel is not changed here;
     * it changes only when handleGroupResult later gets 0. An empty id, a null messenger or a null
     * group fail silently, while a null property shows the generic error toast.
     */
    public static void applyGroupType(ChannelTypeFragment fragment) {
        String str = fragment.groupId;
        if (!ZmStringUtils.isEmptyOrNull(str)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomGroup group = zoomMessenger.getGroupById(str);
                if (group != null) {
                    IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
                    if (groupProperty != null) {
                        boolean isRestrictSameOrg;
                        // Worked example: the channel is private, the stored restrict flag is
                        // false and external contacts are disallowed, so the request sends
                        // isPublic=true and restrict=true.
                        isRestrictSameOrg = groupProperty.getIsRestrictSameOrg();
                        // Turning private into public forces same-org restriction when external contacts are not allowed in public rooms
                        if (!fragment.publicChannel && !zoomMessenger.isAllowAddExternalContactToPublicRoom()) {
                            isRestrictSameOrg = true;
                        }
                        // The arguments are id, name, description, new public flag and restrict
                        // flag; the remaining property values are copied as read. On false no
                        // dialog is shown and no toast appears.
                        if (zoomMessenger.modifyGroupProperty(str, group.getGroupName(), group.getGroupDesc(), !fragment.publicChannel, isRestrictSameOrg, groupProperty.getIsNewMemberCanSeeMessageHistory(), groupProperty.getIsMuc(), groupProperty.getIsExternalUsersCanAddExternalUsers(), groupProperty.getAnnounceType(), groupProperty.getAnnouncersList())) {
                            FragmentManager fm = fragment.getFragmentManager();
                            if (fm != null) {
                                // The dialog is stored and tagged so that handleGroupResult can
                                // find it either way.
                                fragment.waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
                                fragment.waitingDialog.setCancelable(true);
                                fragment.waitingDialog.show(fm, "WaitingDialog");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // 1 is not 10, so the save-failure message is shown, not the disconnected one.
                    fragment.showErrorToast(1);
                }
            }
        }
    }

    private void showDisconnectedToast() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, R.string.zm_msg_disconnected_try_again, 1).show();
        }
    }

    /**
     * A code of 10 shows the disconnected message and any other code shows the save-failure
     * message. Nothing is shown when the fragment has no activity.
     */
    private void showErrorToast(int result) {
        Context context = getActivity();
        if (context != null) {
            if (result == 10) {
                showDisconnectedToast();
            } else {
                Toast.makeText(context, context.getString(R.string.zm_mm_description_save_failure_msg_108993), 1).show();
            }
        }
    }

    /**
     * Packs the id and the starting flag under the argument keys and launches this class by name
     * through SimpleActivity.show.
     */
    public static void open(@Nullable Fragment fragment, String groupId, boolean isPublic) {
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putBoolean(ARG_PUBLIC_CHANNEL, isPublic);
        SimpleActivity.show(fragment, ChannelTypeFragment.class.getName(), args, 0, true, false, 0);
    }

    /**
     * Re-reads the group's public flag and redraws the icons, without touching the dialog.
     */
    private void refreshGroupType() {
        String str = this.groupId;
        if (!ZmStringUtils.isEmptyOrNull(str)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomGroup group = zoomMessenger.getGroupById(str);
                if (group != null) {
                    IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
                    // When the property is null, the old publicChannel stays and the icons are
                    // redrawn from it.
                    if (groupProperty != null) {
                        this.publicChannel = groupProperty.getIsPublic();
                    }
                    ImageView imageView = this.privateGroupIcon;
                    int i = this.publicChannel ? 4 : 0;
                    imageView.setVisibility(i);
                    imageView = this.publicGroupIcon;
                    if (this.publicChannel) {
                        i = 0;
                    } else {
                        i = 4;
                    }
                    imageView.setVisibility(i);
                }
            }
        }
    }

    public static void closeFragment(ChannelTypeFragment fragment) {
        fragment.finishFragment(true);
    }

    /**
     * These static accessors let the anonymous click listeners read state and close the screen.
     */
    public static boolean isPublicChannel(ChannelTypeFragment fragment) {
        return fragment.publicChannel;
    }

    /**
     * Called from ChannelTypeAction.run. Example: a result of 0 with the property's isPublic true
     * sets publicChannel to true, which hides the private icon (4) and shows the public one (0). A
     * result of 10 dismisses the dialog and shows the disconnected toast, leaving the flag and
     * icons as they were.
     */
    public static void handleGroupResult(ChannelTypeFragment fragment, int result) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            // The dialog is dismissed before the result is checked, so it closes on success and on
            // failure alike.
            ZMDialogFragment dlg = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
            if (dlg != null) {
                dlg.dismissAllowingStateLoss();
            } else if (fragment.waitingDialog != null) {
                try {
                    fragment.waitingDialog.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment.waitingDialog = null;
        }
        String str = fragment.groupId;
        // An empty id with result 0 returns after the dismissal, leaving the icons unchanged.
        if (result == 0) {
            if (ZmStringUtils.isEmptyOrNull(str)) {
                return;
            }
        } else {
            fragment.showErrorToast(result);
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(str);
        if (group == null) {
            return;
        }
        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
        if (groupProperty != null) {
            fragment.publicChannel = groupProperty.getIsPublic();
        }
        // A null property leaves publicChannel as it was, and the icons are redrawn from that
        // value.
        fragment.privateGroupIcon.setVisibility(fragment.publicChannel ? 4 : 0);
        fragment.publicGroupIcon.setVisibility(!fragment.publicChannel ? 4 : 0);
    }
}
