/*
 * Edits the notification keyword list through a single comma-separated text field.
 * onActivityCreated loads the saved keywords from NotificationSettingMgr into keywords and joins
 * them with commas into the input. On Done the input is split on commas and duplicates are dropped
 * regardless of case, keeping the first spelling. The result is compared with the saved list, and
 * additions and removals are sent through applyKeyword before the screen closes. While started,
 * settingListener also closes the screen when a keyword update is reported.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class NotifyKeywordsFragment extends ZMDialogFragment implements View.OnClickListener {
  public NBSTraceUnit _nbs_trace;
  public View btnBack;
  public EditText keywordInput;
  public TextView doneButton;
  public TextView titleLabel;
  /**
   * The keywords as loaded in onActivityCreated, used as the baseline for the Done comparison. It
   * stays null when there is no manager or none are returned.
   */
  @Nullable
  public List<String> keywords;

  /**
   * Added in onStart and removed in onStop. Any keyword update reported in between closes the
   * screen through dismiss.
   */
  @NonNull
  public NotificationSettingUI.SimpleNotificationSettingUIListener settingListener = new NotificationSettingUI.SimpleNotificationSettingUIListener() {
    @Override
    public void OnKeyWordSettingUpdated() {
      super.OnKeyWordSettingUpdated();
      dismiss();
    }
  };

  public static void show(@Nullable Fragment parentFragment) {
    Bundle args = new Bundle();
    SimpleActivity.show(parentFragment, NotifyKeywordsFragment.class.getName(),
        args, 0, SimpleActivity.ANIM_SLIDE, false, 0);
  }


  /**
   * Closes the soft keyboard before finishing, so it does not stay open over the previous screen.
   * Here dismiss ends the fragment rather than just hiding a dialog.
   */
  @Override
  public void dismiss() {
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());

    finishFragment(true);
  }

  @Override
  public void onClick(@NonNull View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();

    if (id == R.id.btnBack) {
      dismiss();
    } else if (id == R.id.viewRight) {
      String inputStr = keywordInput.getText().toString();

      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      // With no messenger or a poor connection nothing is saved, and the screen stays open.
      if (!zoomMessenger.isConnectionGood()) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }

      // split the input on commas
      List<String> words = Arrays.asList(inputStr.split(","));

      // remove the duplicate and the empty.
      if (!words.isEmpty()) {
        // Keys are lowercased words and values keep the first spelling seen, in input order.
        // Example: "Foo,foo,,Bar" splits to Foo, foo, "", Bar, then becomes Foo, Bar. Spaces are
        // not trimmed, so " Bar" and "Bar" stay distinct.
        Map<String, String> wordsMap = new LinkedHashMap<>();
        for (String word : words) {
          if (!TextUtils.isEmpty(word) && !wordsMap.containsKey(word.toLowerCase())) {
            wordsMap.put(word.toLowerCase(), word);
          }
        }
        // Empty input splits to a single empty string, which the loop drops, so words becomes an
        // empty list.
        if (wordsMap.isEmpty()) {
          words = new ArrayList<>();
        } else {
          words = new ArrayList<>(wordsMap.values());
        }
      }

      NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
      if (notificationMgr != null) {
        // Compares with exact, case-sensitive contains. Example: saved Foo, Baz and typed Foo, Bar
        // send Bar as the first argument and Baz as the second. With no saved keywords, every word
        // goes in the first argument and null in the second.
        if (keywords != null && !keywords.isEmpty()) {
          List<String> applyWords = new ArrayList<>();
          List<String> removeWords = new ArrayList<>();
          for (String s : words) {
            if (!keywords.contains(s)) {
              applyWords.add(s);
            }
          }
          for (String s : keywords) {
            if (!words.contains(s)) {
              removeWords.add(s);
            }
          }
          notificationMgr.applyKeyword(applyWords, removeWords);
        } else {
          notificationMgr.applyKeyword(words, null);
        }
      }
      // The screen closes after Done even when no manager was available to receive the change.
      dismiss();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br", container);
    View view = inflater.inflate(R.layout.zm_notification_add_keywords, container, false);

    btnBack = view.findViewById(R.id.btnBack);
    doneButton = view.findViewById(R.id.viewRight);
    titleLabel = view.findViewById(R.id.txtTitle);
    keywordInput = view.findViewById(R.id.zm_notification_keywords_editText);

    // Click listeners are attached here, right after the views are found.
    btnBack.setOnClickListener(this);
    doneButton.setOnClickListener(this);
    NBSFragmentSession.fragmentOnCreateViewEnd(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br");
    return view;
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
        .fragmentSessionStarted(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br", this);
    super.onStart();

    NotificationSettingUI.getInstance().addListener(settingListener);
    NBSFragmentSession.fragmentStartEnd(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br");
  }

  @Override
  public void onStop() {
    super.onStop();

    NotificationSettingUI.getInstance().removeListener(settingListener);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();

    if (notificationMgr != null) {
      keywords = notificationMgr.getKeywordSetting();
    }

    // Joins with commas in the same format the Done split expects, e.g. Foo, Bar becomes
    // "Foo,Bar", and puts the cursor at the end.
    if (keywords != null && !keywords.isEmpty()) {
      StringBuffer stringBuffer = new StringBuffer();
      for (int i = 0; i < keywords.size(); i++) {
        if (i == 0) {
          stringBuffer.append(keywords.get(i));
        } else {
          stringBuffer.append(",");
          stringBuffer.append(keywords.get(i));
        }
      }
      keywordInput.setText(stringBuffer.toString());
      keywordInput.setSelection(stringBuffer.length());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(NotifyKeywordsFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(NotifyKeywordsFragment.class.getName());
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(NotifyKeywordsFragment.class.getName(), this);
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(NotifyKeywordsFragment.class.getName(), "com.belrozo.videobox.fragment.br");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NotifyKeywordsFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}
