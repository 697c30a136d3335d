/*
 * Shows a bottom-styled dialog where the user types a room code or picks a personal room, and can
 * then join a scheduled meeting from that room. showPairRoomDialog attaches it and asks the app
 * for personal rooms and a device-list refresh. From onResume to onPause the dialog listens to
 * ZmZRMgr. List updates go through refreshUI, and detection-state changes go through
 * dispatchZRStateUpdate to handleDetectState. That method shows or closes a waiting dialog, then
 * dismisses and joins, or shows an error dialog. Three panels share the layout: the pair panel
 * stays visible, and the single-room panel and full room list are swapped by the show-more and
 * back buttons.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.dialog.RoomInMeetingDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.panel.ZmPairRoomItemPanel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class PairRoomDialog extends ZMDialogFragment implements View.OnClickListener,
        ZmZRMgr.IZRMgrListener {

    public static final String TAG = "ZMPairRoomDialog";
    /**
     * Bundle key for the serialized meeting item; onViewCreated reads it back into
     * scheduledMeetingItem.
     */
    public static final String ARG_SCHEDULED_MEETING_ITEM = "scheduledMeetingItem";
    /**
     * Tag for the waiting dialog, which goes on the activity's fragment manager rather than this
     * fragment's child manager.
     */
    public static final String WAITING_DIALOG_TAG = PairRoomDialog.class.getName() + ".waiting";

    public ImageButton backButton;
    public EditText inputEdit;
    public View pairButton;
    public View showMoreButton;
    public View continueButton;
    /**
     * Reads pzrItems on every call, so after pzrItems is replaced, notifyDataSetChanged must be
     * called before the list shows the new rooms.
     */
    public BaseAdapter adapter;
    public NBSTraceUnit _nbs_trace;


    public View pairPanel;
    public View oneZrPanel;
    public View roomListPanel;

    public WaitingDialog waitingDialog;

    public ZmPairRoomItemPanel oneZrItemPanel;
    public ListView listView;
    /**
     * Replaced wholesale by refreshUI, never edited in place; stays empty until the manager first
     * returns a non-empty list.
     */
    public List<ZmZRMgr.PZRItem> pzrItems = new ArrayList<>();
    /**
     * Null when the dialog is opened without a meeting; then the Continue button is hidden and
     * both join paths are skipped.
     */
    public ScheduledMeetingItem scheduledMeetingItem;

    /**
     * Created when the fragment is constructed, so its looper is the constructing thread's.
     * onPause clears all its callbacks.
     */
    @NonNull
    public Handler handler = new Handler();

    /**
     * Moves accessibility focus to the first room of the list once the list has been laid out.
     */
    public Runnable focusRunnable = new Runnable() {
        @Override
        public final void run() {
            // Also guards a retry that was queued just before the fragment left the resumed state.
            if (!isResumed()) {
                return;
            }
            if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                return;
            }

            // A list with no size yet ends the attempt without rescheduling, so focus is never
            // moved in that case.
            if (listView == null
                || listView.getHeight() == 0 || listView.getWidth() == 0) {
                return;
            }

            final View view = listView.getChildAt(0);
            if (view == null || view.getHeight() == 0 || view.getWidth() == 0) {
                // The first row is not drawn yet, so it tries again a second later. It keeps
                // retrying until the row has a size or onPause clears the handler.
                handler.postDelayed(focusRunnable, 1000);
                return;
            }
            ZMLog.e(TAG, "speakListItem, view = " + view);
            // Focus goes to the list first and then to its first row, so the row ends up holding
            // accessibility focus.
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(listView);
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(view);
        }
    };

    /**
     * Returns without showing anything when shouldShow rejects the class-name tag. showNow commits
     * synchronously, so the dialog is attached before the two refresh requests below are sent.
     */
    public static void showPairRoomDialog(@NonNull FragmentManager fragmentManager,
                                          ScheduledMeetingItem scheduledMeetingItem) {

        if (!ZMDialogFragment.shouldShow(fragmentManager, PairRoomDialog.class.getName(), null)) {
            return;
        }

        Bundle args = new Bundle();
        PairRoomDialog dialog = new PairRoomDialog();
        args.putSerializable(ARG_SCHEDULED_MEETING_ITEM, scheduledMeetingItem);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showNow(fragmentManager, PairRoomDialog.class.getName());
        PTApp.getInstance().listPersonalZoomRooms();
        ZmZRMgr.getInstance().refreshMyDeviceList();
    }

    public PairRoomDialog() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei", container);
        View fragmentView= inflater.inflate(R.layout.zm_pair_room_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei");
        return fragmentView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.input) {
        } else if (id == R.id.btnBack) {
            if (roomListPanel != null) {
                roomListPanel.setVisibility(View.GONE);
            }
            if (oneZrPanel != null) {
                oneZrPanel.setVisibility(View.VISIBLE);
            }

        }  else if (id == R.id.zm_btn_show_more) {
            // The single-room panel becomes INVISIBLE rather than GONE, so it keeps its space in
            // the layout while the list is shown.
            if (roomListPanel != null) {
                roomListPanel.setVisibility(View.VISIBLE);
            }
            if (oneZrPanel != null) {
                oneZrPanel.setVisibility(View.INVISIBLE);
            }
            speakListItem();

        } else if (id == R.id.zm_btn_continue) {
            // The dialog is dismissed before joining. The manual path passes true, while the
            // detection path in handleDetectState passes false for the same call.
            if (scheduledMeetingItem != null && getActivity() instanceof ZMActivity) {
                dismiss();
                ZmZRMgr.getInstance().joinFromRoom((ZMActivity) getActivity(), scheduledMeetingItem, true);
            }

        } else if (id == R.id.zm_btn_pair) {
            detectRoomFromInput();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PairRoomDialog.class.getName());
        super.onCreate(savedInstanceState);
        // Normal dialog frame with the bottom-dialog theme; onStart later adjusts the window.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
        NBSFragmentSession.fragmentOnCreateEnd(PairRoomDialog.class.getName());
    }

    @Override
    public void onDetectZoomRoomStateChange() {
        // State changes that arrive before onViewCreated has bound every view are dropped. The
        // onResume refresh picks up the current state later.
        if (!isViewsReady()) {
            return;
        }
        dispatchZRStateUpdate();
    }

    @Override
    public void onMyDeviceListUpdate() {
        refreshUI();
    }

    @Override
    public void onPairedZRInfoCleared() { }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei");
        super.onResume();
        // Paired with the removal in onPause, so manager callbacks only arrive while the dialog is
        // resumed.
        ZmZRMgr.getInstance().addZRDetectListener(this);
        if (inputEdit != null) {
            inputEdit.requestFocus();
            // Opening the keyboard is posted so it runs after the focus request has been
            // processed.
            inputEdit.post(new Runnable() {
                @Override
                public void run() {
                    ZmKeyboardUtils.openSoftKeyboard(getContext(), inputEdit);
                }
            });
        }
        // Refreshing here covers any list or state changes missed while the listener was
        // unregistered.
        refreshUI();
        NBSFragmentSession.fragmentSessionResumeEnd(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PairRoomDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PairRoomDialog.class.getName(), this);
        super.onPause();
        ZmZRMgr.getInstance().removeZRDetectListener(this);
        // A null token removes every pending callback and message, including queued focusRunnable
        // retries.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss");
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by the Continue button, a detection result or the back
        // key, so the manager's pair state is reset each time.
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
        ZmZRMgr.getInstance().resetPairState();
    }

    @Override
    public void dismiss() {
        ZMLog.i(TAG, "refreshUI: dismiss");
        // The keyboard is closed against the input field before the dialog window goes away.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), inputEdit);
        super.dismiss();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei", this);
        super.onStart();
        Context context = getContext();
        if (context != null) {
            // The second argument is true only in landscape outside multi-window mode.
            ZmUIUtils.adjustWindow(getDialog(), !ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context));
        }
        NBSFragmentSession.fragmentStartEnd(PairRoomDialog.class.getName(), "com.belrozo.videobox.fragment.ei");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds views and sets their starting visibility: the pair panel is shown, and the
        // single-room panel and room list stay hidden until refreshUI finds rooms.
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        pairButton = view.findViewById(R.id.zm_btn_pair);
        if (pairButton != null) {
            pairButton.setOnClickListener(this);
        }
        showMoreButton = view.findViewById(R.id.zm_btn_show_more);
        if (showMoreButton != null) {
            showMoreButton.setOnClickListener(this);
        }

        continueButton = view.findViewById(R.id.zm_btn_continue);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }

        pairPanel = view.findViewById(R.id.zm_panel_pair);
        if (pairPanel != null) {
            pairPanel.setVisibility(View.VISIBLE);
        }

        oneZrPanel = view.findViewById(R.id.zm_panel_one_zr);
        if (oneZrPanel != null) {
            oneZrPanel.setVisibility(View.GONE);
        }


        // Not null-checked here; isViewsReady covers it before any use.
        oneZrItemPanel = (ZmPairRoomItemPanel) view.findViewById(R.id.zm_one_zr);

        roomListPanel = view.findViewById(R.id.zm_panel_room_list);
        if (roomListPanel != null) {
            roomListPanel.setVisibility(View.GONE);
        }


        inputEdit = view.findViewById(R.id.input);
        if (inputEdit != null) {
            inputEdit.requestFocus();
            inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The Pair button is enabled only while the field holds text. Its state before
                    // the first edit comes from the layout.
                    if (inputEdit != null && pairButton != null) {
                        pairButton.setEnabled(inputEdit.getEditableText().length() > 0);
                    }

                }
            });
            inputEdit.setTransformationMethod(new ReplacementTransformationMethod() {
                @NonNull
                @Override
                protected char[] getOriginal() {
                    return new char[]{};
                }

                @Override
                @NonNull
                protected char[] getReplacement() {
                    return new char[]{
                            'A', 'B', 'C', 'D', 'E', 'F',
                            'G', 'H', 'I', 'J', 'K', 'L',
                            'M', 'N', 'O', 'P', 'Q', 'R',
                            'S', 'T', 'U', 'V', 'W', 'X',
                            'Y', 'Z'
                    };
                }
            });
            inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME Go action triggers detection; returning false for other actions
                    // leaves them to default handling.
                    if (actionId != EditorInfo.IME_ACTION_GO) {
                        return false;
                    }

                    detectRoomFromInput();
                    return true;
                }
            });
        }

        listView = (ListView) view.findViewById(R.id.zm_panel_list);
        if (listView != null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return pzrItems.size();
                }

                @Override
                public Object getItem(int pos) {
                    // An out-of-range position is logged and yields null, which getView then
                    // passes straight to setItem.
                    if (pos >= 0 && pos < pzrItems.size()) {
                        return pzrItems.get(pos);
                    }
                    ZMLog.e(TAG, "getItem error: pos=" + pos);
                    return null;
                }

                @Override
                public long getItemId(int pos) {
                    return pos;
                }

                @NonNull
                @Override
                public View getView(int pos, View convertView, ViewGroup parent) {
                    ZmPairRoomItemPanel itemView;
                    // A recycled row is reused only if it is already a room panel; anything else
                    // is replaced with a new one.
                    if (convertView instanceof ZmPairRoomItemPanel) {
                        itemView = (ZmPairRoomItemPanel) convertView;
                    } else {
                        itemView = new ZmPairRoomItemPanel(getContext());
                    }
                    ZmZRMgr.PZRItem item = (ZmZRMgr.PZRItem) getItem(pos);
                    itemView.setItem(item);
                    return itemView;
                }
            };
            listView.setAdapter(adapter);
        }

        // The meeting item is read last; refreshUI, which runs from onResume afterwards, needs it
        // for the Continue button.
        Bundle args = getArguments();
        if (args != null) {
            scheduledMeetingItem = (ScheduledMeetingItem) args.getSerializable(ARG_SCHEDULED_MEETING_ITEM);
        }

    }

    /**
     * Returns early until every panel and button has been bound.
     */
    private void refreshUI() {
        ZMLog.i(TAG, "refreshUI: ");
        if (!isViewsReady()) {
            return;
        }

        continueButton.setVisibility(scheduledMeetingItem != null ? View.VISIBLE : View.GONE);

        List<ZmZRMgr.PZRItem> list = ZmZRMgr.getInstance().getPZRInfoListWithPresence();
        // For 3 rooms, the first fills the single-room panel, show-more is visible, and the list
        // adapter gets all 3, including that first one. For 1 room, show-more is GONE. For 0
        // rooms, nothing changes and the previous pzrItems stay. The list must be non-null.
        if (list.size() > 0) {
            oneZrPanel.setVisibility(View.VISIBLE);
            showMoreButton.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
            oneZrItemPanel.setItem(list.get(0));
            pzrItems = list;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Runs whether or not rooms were found, so a refresh also re-applies the current detection
        // state.
        dispatchZRStateUpdate();

    }

    private void speakListItem() {
        ZMLog.e(TAG, "speakListItem");
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            return;
        }

        // The first focus attempt waits a second for the newly visible list to be laid out.
        handler.postDelayed(focusRunnable, 1000);
    }

    private void detectRoomFromInput() {

        // Empty input does nothing. For example, " ab12 " is sent as "AB12", trimmed and
        // upper-cased in the default locale.
        if (inputEdit != null && inputEdit.getEditableText().length() != 0) {
            if (ZmZRMgr.getInstance().detectZoomRoomForZRC(inputEdit.getEditableText().toString().trim().toUpperCase(ZmLocaleUtils.getLocalDefault()), "")) {

            }
        }
    }

    /**
     * Reads the manager's current state rather than a value passed in, so a queued run acts on the
     * state at the time it executes.
     */
    private void handleDetectState() {

        ZmZRMgr.ZRDetectState state = ZmZRMgr.getInstance().getState();

        ZMLog.i(TAG, "onDetectZoomRoomStateChange, state = " + state);
        switch (state) {
            case Normal:
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }
                break;

            case Detected_By_UltraSound:
            case Detected_By_SharingCodeOrJID:
                // Any waiting dialog is closed before the result is handled, so it cannot stay on
                // top of the error dialog or outlive this dialog.
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }

                // With paired room info, the dialog dismisses itself and joins only when a meeting
                // item exists; without it, an error dialog shows the manager's error code.
                if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
                    dismiss();
                    if (scheduledMeetingItem != null && getActivity() instanceof ZMActivity) {
                        ZmZRMgr.getInstance().joinFromRoom((ZMActivity) getActivity(), scheduledMeetingItem, false);
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ZMActivity) {
                        RoomInMeetingDialog.show(((ZMActivity) activity).getSupportFragmentManager(), 1,
                                ZmZRMgr.getInstance().getErrCode());
                    }
                }
                // The reset runs after both branches, including the one that has already dismissed
                // this dialog.
                ZmZRMgr.getInstance().resetPairState();
                break;

            case Detecting_By_UltraSound:
            case Detecting_By_SharingCodeOrJID:
                // Repeated Detecting states do not stack dialogs, because showDetectingDialog
                // returns while one is already showing.
                showDetectingDialog();
                break;

            default:
                break;
        }
    }

    private void dispatchZRStateUpdate() {
        // Without a task manager the state is handled at once. Otherwise an EventAction is pushed,
        // and it calls handleDetectState on the listener it is given.
        EventTaskManager taskManager = getEventTaskManager();
        if (taskManager == null) {
            handleDetectState();
            return;
        }

        taskManager.push(new EventAction("ZMPairRoomDialog_onPairZRChange") {
            @Override
            public void run(@NonNull IUIElement listener) {
                ((PairRoomDialog) listener).handleDetectState();
            }
        });
    }

    private void showDetectingDialog() {
        ZMLog.i(TAG, "onDetecting");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A dialog that has been created but is no longer showing is replaced, not reused.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            ZMLog.e(TAG, "onDetecting, mWaitingdialog exist");
            return;
        }

        // A new dialog each time; the field keeps the reference so the Normal and Detected cases
        // can dismiss it.
        waitingDialog = WaitingDialog.newInstance(R.string.zm_pbx_lbl_detecting_room_148025);

        waitingDialog.showNow(activity.getSupportFragmentManager(), WAITING_DIALOG_TAG);
    }

    private boolean isViewsReady() {
        // Covers only the views that refreshUI and handleDetectState touch unguarded; inputEdit,
        // listView and the adapter are null-checked where they are used.
        return pairButton != null
                && pairPanel != null
                && roomListPanel != null
                && showMoreButton != null
                && oneZrPanel != null
                && oneZrItemPanel != null
                && continueButton != null;
    }

}
