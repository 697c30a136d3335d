/*
 * Lets the user edit the topic of the connected meeting and save it through ConfMgr. onCreateView
 * fills the field with the current topic, with the cursor at the end. When there is no topic, it
 * shows a hint built from the user's screen name. It also wires the clear icon, the Back and Save
 * buttons and the keyboard action. Saving, from the button or any editor action, checks the
 * network and trims the text. It then either closes without change, writes the topic and closes,
 * or shows a toast and stays open. A text watcher shows the clear icon only while the field has
 * text.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.Editable;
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
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Fragment to edit meeting topic
 */
@NBSInstrumented
public class MeetingTopicFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Log tag for the topic debug lines.
     */
    public static final String TAG = "ConfMeetingTopicFragment";

    public NBSTraceUnit _nbs_trace;
    
    /**
     * Views are set in onCreateView; the click and save paths assume they exist.
     */
    public EditText meetingTopicEdit;
    
    public Button saveButton;
    public Button backButton;

    public ImageView clearImage;

    /**
     * Static accessor that the text watcher uses to reach the clear icon.
     */
    public static ImageView getClearImage(MeetingTopicFragment fragment) {
        return fragment.clearImage;
    }

    /**
     * Setting empty text also fires the watcher, which hides the clear icon.
     */
    private void clearTopic() {
        meetingTopicEdit.setText("");
    }

    /**
     * Hides the soft keyboard, then finishes the fragment. Each close from saveTopic arrives here
     * too.
     */
    @Override
    public void dismiss(){
        ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity)getActivity());
        finishFragment(true);
    }

    @Override
    public void onClick(@Nullable View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null view is ignored, and the instrumentation exit is still recorded so enter and exit
        // stay paired.
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.imgClear) {
            clearTopic();
        } else if(id == R.id.btnBack) {
            dismiss();
        } else if(id == R.id.btnSave) {
            saveTopic();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v",container);
        View view = inflater.inflate(R.layout.zm_meeting_topic, container, false);
        meetingTopicEdit = (EditText)view.findViewById(R.id.edtMeetingTopic);
        saveButton = (Button)view.findViewById(R.id.btnSave);
        backButton = (Button)view.findViewById(R.id.btnBack);
        clearImage = (ImageView)view.findViewById(R.id.imgClear);
        meetingTopicEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // as text appears and disappears. For example, deleting the last character hides
                // the icon.
                getClearImage(MeetingTopicFragment.this).setVisibility(s.length()>0? View.VISIBLE: View.INVISIBLE);
            }

        });

        ConfMgr confMgr = ConfMgr.getInstance();
        // When the conference is not connected, the field is left empty with no hint.
        if (confMgr.isConfConnected()) {
            String topic = confMgr.getMeetingTopic();
            ZMLog.d(TAG, "topic == " + topic);
            if (!ZmStringUtils.isEmptyOrNull(topic)) {
                meetingTopicEdit.setText(topic);
                Editable text = meetingTopicEdit.getText();
                // Length of the text just set. For example, the topic "Weekly sync" gives 11,
                // placing the cursor after the last character. A null Editable leaves 0, the start
                // of the field.
                int len = 0;
                if (text != null) {
                    len = ZmStringUtils.safeString(text.toString()).length();
                }
                meetingTopicEdit.setSelection(len);
            } else {
                CmmUser user = confMgr.getMyself();
                if (user != null) {
                    // The hint puts the user's screen name into a localized template and is shown
                    // only when there is no topic.
                    meetingTopicEdit.setHint(String.format(getString(R.string.zm_mi_meeting_topic_name_105983), user.getScreenName()));
                }
            }
        }

        clearImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        meetingTopicEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            
            // Every editor action saves, whatever its id, and returning true marks the action as
            // handled.
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                saveTopic();
                return true;
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(MeetingTopicFragment.class.getName(),this);
        super.onPause();
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v");
    }

    /**
     * Opens the fragment inside SimpleActivity with an empty argument bundle and a slide
     * animation.
     */
    public static void show(Fragment parentFragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(parentFragment, MeetingTopicFragment.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 0);
    }

    private void closeFragment() {
        dismiss();
    }

    private void saveTopic() {
        // The keyboard is hidden first, so it closes even when the save is refused.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), saveButton);

        // Without a data network nothing is sent: a toast asks the user to try again and the
        // screen stays open.
        if (!ZmNetworkUtils.hasDataNetwork(getActivity())) {
            showToast(getString(R.string.zm_msg_disconnected_try_again));
            return;
        }
        
        // Trimming means a topic of only spaces counts as empty. "   " becomes "" and the screen
        // closes without calling setMeetingTopic, leaving the old topic in place.
        String topic = meetingTopicEdit.getText().toString().trim();
        ZMLog.d(TAG, "topic == " + topic);

        if (ZmStringUtils.isEmptyOrNull(topic)) {
            // close immediately when topic is empty
            closeFragment();
            return;
        }

        ConfMgr confMgr = ConfMgr.getInstance();
        // A false result from ConfMgr keeps the screen open with the text intact, so the user can
        // try again.
        if(!confMgr.setMeetingTopic(topic)) {
            showToast(getString(R.string.zm_lbl_profile_change_fail_cannot_connect_service));
            return;
        }

        closeFragment();
    }

    /**
     * Skips the toast when the fragment is no longer attached and getActivity returns null.
     */
    private void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing brackets super.onCreate, as it does in onStart, onResume and onCreateView.
        NBSTraceEngine.startTracingInFragment(MeetingTopicFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(MeetingTopicFragment.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MeetingTopicFragment.class.getName(),"com.belrozo.videobox.fragment.v");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,MeetingTopicFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
