/*
 * Lets the user edit their own status text (the messenger "signature"). The view is filled from
 * the current user's signature, and a clear icon shows only while the field has text. Saving
 * passes the text to the messenger and closes the screen once a non-empty jid comes back. While
 * resumed, the fragment listens for vCard-ready events and reloads the field when the event is for
 * the current user. show6 opens it inside SimpleActivity, the close paths in this class go through
 * dismiss, and the lifecycle overrides wrap their super calls in tracing hooks.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class CustomStatusFragment extends ZMDialogFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    public EditText statusInput;

    public Button saveButton;

    public ImageView clearIcon;

    /**
     * Created on the first onResume and then reused, so onPause removes the same instance that
     * onResume added.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin and end calls bracket all view setup, and the end call has to run
        // before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z", container);
        View view = inflater.inflate(R.layout.zm_custom_status, container, false);
        statusInput = (EditText) view.findViewById(R.id.edtCustomStatus);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        clearIcon = (ImageView) view.findViewById(R.id.imgClear);

        // This watcher is attached before the field is prefilled, so the setText below also sets
        // the clear icon's first state. INVISIBLE keeps the icon's layout space, so the field does
        // not shift as the icon toggles.
        statusInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // If the messenger or the current user is unavailable, the field stays empty. Otherwise
        // the cursor goes to the end of the text, e.g. "Busy" puts the selection at 4; an empty
        // signature skips this.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy me = zoomMessenger.getMyself();
            if (me != null) {
                statusInput.setText(me.getSignature());
                if (!TextUtils.isEmpty(me.getSignature())) {
                    statusInput.setSelection(me.getSignature().length());
                }
            }
        }

        clearIcon.setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Any editor action saves, Done and Enter alike. Returning true consumes the event, so the
        // keyboard's default action does not also run.
        statusInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveSignature();
                return true;
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z");
        super.onResume();
        if (this.listener == null) {
            this.listener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void Indicate_VCardInfoReady(String buddyJid) {
                    refreshSignature(buddyJid);
                }
            };
        }
        // Registered on each resume and removed in onPause, so vCard events reach the fragment
        // only while it is resumed.
        ZoomMessengerUI.getInstance().addListener(this.listener);
        NBSFragmentSession.fragmentSessionResumeEnd(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CustomStatusFragment.class.getName(), this);
        super.onPause();
        ZoomMessengerUI.getInstance().removeListener(this.listener);
    }

    /**
     * Events for other buddies are ignored because the jid must match the current user's. A match
     * replaces whatever is in the field, including unsaved edits.
     */
    private void refreshSignature(String userId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy buddy = zoomMessenger.getMyself();
        if (buddy == null) {
            return;
        }
        if (ZmStringUtils.isSameString(buddy.getJid(), userId)) {
            statusInput.setText(buddy.getSignature());
            if (!TextUtils.isEmpty(buddy.getSignature())) {
                statusInput.setSelection(buddy.getSignature().length());
            }
        }
    }

    /**
     * Passes an empty argument bundle, since the fragment reads its starting text from the
     * messenger.
     */
    public static void show6(Fragment fragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(fragment, CustomStatusFragment.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 1);
    }

    /**
     * Each path, including the early return for a null view, pairs onClickEventEnter with
     * onClickEventExit.
     */
    @Override
    public void onClick(@Nullable View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (null == v) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.imgClear) {
            clearStatusText();
        } else if (id == R.id.btnCancel) {
            cancelEdit();
        } else if (id == R.id.btnSave) {
            saveSignature();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Setting empty text also fires the watcher, which hides the clear icon.
     */
    private void clearStatusText() {
        statusInput.setText("");
        ZoomLogEventTracking.eventTrackClearPersonalNote();
    }

    private void cancelEdit() {
        dismiss();
    }

    /**
     * Both Cancel and a successful save end here, so the soft keyboard is hidden before the
     * fragment finishes on every close path in this class. The cast needs the host activity to be
     * a ZMActivity.
     */
    @Override
    public void dismiss() {
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
        finishFragment(true);
    }

    /**
     * Without a messenger this does nothing. When the connection is bad, only the toast is shown
     * and nothing is sent. An empty field is sent as "", clearing the status. The screen closes
     * only when setUserSignature returns a non-empty jid; otherwise it stays open with the text
     * intact. The tracking event is logged after any call to setUserSignature, whatever its
     * result.
     */
    private void saveSignature() {
        String signStr = statusInput.getText().toString();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedToast();
            return;
        }
        String jid = zoomMessenger.setUserSignature(signStr);
        if (!ZmStringUtils.isEmptyOrNull(jid)) {
            dismiss();
        }
        ZoomLogEventTracking.eventTrackSetPersonalNote();
    }

    private void showDisconnectedToast() {
        // getActivity is null when the fragment is detached, and then no toast is shown.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(
                activity,
                R.string.zm_msg_disconnected_try_again,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is covered.
        NBSTraceEngine.startTracingInFragment(CustomStatusFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CustomStatusFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CustomStatusFragment.class.getName(), "com.belrozo.videobox.fragment.z");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CustomStatusFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
