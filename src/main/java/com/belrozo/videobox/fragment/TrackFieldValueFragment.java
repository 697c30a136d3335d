/*
 * Shows a tracking field's allowed values as a selectable list plus one free-form custom value,
 * and hands the chosen value back to the hosting activity. show() passes a TrackingFieldInfo in
 * the arguments. onViewCreated splits its value string into TrackValueItem rows, marks the row
 * equal to the current value, and otherwise shows that value in the custom panel. List taps, the
 * custom-panel tap and the add/edit dialog's Done each write the shared selectedValue and clear
 * the other choice, then refresh the adapter. Back returns selectedValue as the activity result,
 * and the lifecycle overrides wrap their super calls in tracing-session hooks.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;
import com.belrozo.videobox.view.adapter.TrackValueAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Lets the user pick one of a tracking field's values or enter a custom one.
 */
@NBSInstrumented
public class TrackFieldValueFragment extends ZMDialogFragment implements View.OnClickListener, TrackValueAdapter.OnItemClickListener {
  /**
   * These views are bound in onViewCreated and stay null if the arguments lack the field info.
   */
  public TextView valueText = null;
  public TextView editButton = null;
  public View addValueView = null;
  public View inputValuePanel = null;
  public ImageView selectedIcon = null;
  @NonNull
  public List<TrackValueItem> valueItems = new ArrayList();
  /**
   * Holds the value returned on back. It starts as the info's current value and is replaced by a
   * list tap, a custom-panel commit or the dialog's Done.
   */
  public String selectedValue = null;
  public TrackValueAdapter adapter;

  @Override
  public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    NBSFragmentSession.fragmentOnCreateViewBegin(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy", viewGroup);

    // Inflating with a null parent means the root's own layout params are not applied; the begin
    // and end calls bracket the inflation for the tracing session.
    View rootView = layoutInflater.inflate(R.layout.zm_track_field_value_item_option, null);

    NBSFragmentSession.fragmentOnCreateViewEnd(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy");
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    Bundle localBundle = getArguments();
    // Without arguments or without the info parcel, the method returns before binding any view or
    // setting any listener.
    if (localBundle == null) {
      return;
    }
    TrackingFieldInfo info = localBundle.getParcelable("ARG_SELECT_TRACK_FIELD_ITEM");
    if (info == null) {
      return;
    }
    addValueView = view.findViewById(R.id.txtAddValue);
    inputValuePanel = view.findViewById(R.id.zmInputValuePanel);
    selectedIcon = view.findViewById(R.id.imgSelected);
    valueText = view.findViewById(R.id.txtTrackValue);
    editButton = view.findViewById(R.id.btnEdit);

    int length = 0;
    boolean isSelect = false;
    String values = info.getTrackingValue();
    selectedValue = info.getTrackingMtValue();

    if (!ZmStringUtils.isEmptyOrNull(values)) {
      // The carets are escaped because ^ is a regex anchor; String.split drops trailing empty
      // pieces, so "A^^^B^^^" gives ["A","B"] while "^^^A" gives ["","A"].
      String[] valueArr = values.split("\\^\\^\\^");
      if (valueArr.length > 0) {
        length = valueArr.length;
        for (int i = 0; i < valueArr.length; i++) {
          TrackValueItem item = new TrackValueItem();
          item.setmTrackValue(valueArr[i]);
          // Only an exact, case-sensitive match marks a row, and an empty current value never
          // marks one.
          if (!ZmStringUtils.isEmptyOrNull(selectedValue) && selectedValue.equals(valueArr[i])) {
            item.setmSelect(true);
            isSelect = true;
          } else {
            item.setmSelect(false);
          }
          valueItems.add(item);
        }
      }
    }

    // For values "A^^^B" with current value "C", no row matches, so the custom panel shows "C".
    // With current value "B", row B is marked and, because 2 < 100, the add link is shown instead.
    if (!isSelect && !ZmStringUtils.isEmptyOrNull(selectedValue)) {
      updateViewVisibility(true, selectedValue);
    } else {
      // With 100 or more values and no custom value, neither panel is toggled, so both keep the
      // visibility set in the layout.
      if (length < 100) {
        updateViewVisibility(false, "");
      }
    }

    final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    ImageButton btnBack = view.findViewById(R.id.btnBack);
    TextView textTitle = view.findViewById(R.id.txtTitle);
    TextView textField = view.findViewById(R.id.txtTrackField);
    String trackingField = ZmStringUtils.safeString(info.getTrackingField());
    if (textTitle != null) {
      textTitle.setText(trackingField);
    }
    if (textField != null) {
      textField.setText(trackingField);
    }

    btnBack.setOnClickListener(this);
    editButton.setOnClickListener(this);
    inputValuePanel.setOnClickListener(this);
    addValueView.setOnClickListener(this);

    LinearLayoutManager mgr = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(mgr);
    Context context = getContext();
    // The adapter is told the spoken-feedback state, and only in that mode are item animations
    // removed and stable IDs requested.
    boolean isOpenSpokenFeedback = ZmAccessibilityUtils.isSpokenFeedbackEnabled(context) ;
    adapter = new TrackValueAdapter(isOpenSpokenFeedback);
    if (isOpenSpokenFeedback) {
      recyclerView.setItemAnimator(null);
      adapter.setHasStableIds(true);
    }
    recyclerView.setAdapter(adapter);
    // The click listener is attached before the data is set, so the first rows shown already
    // report taps to onItemClick.
    adapter.setmOnItemClickListener(this);
    adapter.setData(valueItems);
  }

  /**
   * Wraps the info in arguments under the same key onViewCreated reads, then adds the fragment
   * over the activity's content view, tagged with the class name.
   */
  public static void show(@NonNull ZMActivity zMActivity, TrackingFieldInfo info) {
    TrackFieldValueFragment fragment = new TrackFieldValueFragment();
    Bundle args = new Bundle();
    args.putParcelable("ARG_SELECT_TRACK_FIELD_ITEM", info);
    fragment.setArguments(args);
    zMActivity.getSupportFragmentManager()
            .beginTransaction().add(android.R.id.content, fragment, TrackFieldValueFragment.class.getName()).commit();
  }

  // The values arrive joined by "^^^".
  private void loadValueItems(@Nullable String values, @Nullable String selected) {
    // Applies the same parsing and visibility rules as onViewCreated, but takes the values and
    // selection as parameters and appends to valueItems without clearing it.
    int length = 0;
    boolean isSelect = false;
    if (!ZmStringUtils.isEmptyOrNull(values)) {
      String[] valueArr = values.split("\\^\\^\\^");
      if (valueArr.length > 0) {
        length = valueArr.length;
        for (int i = 0; i < valueArr.length; i++) {
          TrackValueItem item = new TrackValueItem();
          item.setmTrackValue(valueArr[i]);
          if (!ZmStringUtils.isEmptyOrNull(selected) && selected.equals(valueArr[i])) {
            item.setmSelect(true);
            isSelect = true;
          } else {
            item.setmSelect(false);
          }
          valueItems.add(item);
        }
      }
    }

    if (!isSelect && !ZmStringUtils.isEmptyOrNull(selected)) {
      updateViewVisibility(true, selected);
      return;
    }
    if (length < 100) {
      updateViewVisibility(false, "");
    }
  }

  @Override
  public void onClick(@NonNull View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // Routes by view ID: back returns the current selection, edit reopens the dialog with the
    // custom text, the panel selects the custom value, and the add link opens an empty dialog.
    int i = view.getId();
    if (i == R.id.btnBack) {
      setResult(selectedValue);
    } else if (i == R.id.btnEdit) {
      editCurrentValue();
    } else if (i == R.id.zmInputValuePanel) {
      commitEditedValue();
    } else if (i == R.id.txtAddValue) {
      showAddValueDialog("");
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  private void setResult(String value) {
    // Nothing happens unless the host is TrackFieldOptionActivity. In that case the value is
    // returned with result code -1, Activity.RESULT_OK, and the activity is finished.
    FragmentActivity activity = getActivity();
    if (activity instanceof TrackFieldOptionActivity) {
      TrackFieldOptionActivity parent = (TrackFieldOptionActivity) activity;
      Intent data = new Intent();
      data.putExtra("RESULT_SELECT_TRACK_FIELD_ITEM", value);
      parent.setResult(-1, data);
      parent.finish();
    }
  }

  private void editCurrentValue() {
    // Prefills the dialog with the custom value on screen, so Done starts enabled.
    String value = valueText.getText().toString();
    showAddValueDialog(value);
  }

  private void updateViewVisibility(boolean hasSelect, String value) {
    // The add link and the custom panel are shown alternately, and the text is only replaced when
    // the panel becomes visible, leaving the old text in place when it is hidden.
    addValueView.setVisibility(hasSelect ? View.GONE : View.VISIBLE);
    inputValuePanel.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
    selectedIcon.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
    if (hasSelect) {
      valueText.setText(value);
    }
    editButton.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
  }

  private void commitEditedValue() {
    String editedValue = valueText.getText().toString();
    // Tapping the custom panel while its value is already the selection changes nothing. Otherwise
    // every list row is cleared and the custom value becomes selectedValue.
    if (!ZmStringUtils.isEmptyOrNull(selectedValue) && selectedValue.equals(editedValue)) {
      return;
    }
    selectedIcon.setVisibility(View.VISIBLE);
    selectedValue = valueText.getText().toString();
    for (TrackValueItem item : valueItems) {
      item.setmSelect(false);
    }
    adapter.setData(valueItems);
    updateContentDescription(true);
  }

  /**
   * Builds the add/edit dialog. Done passes the typed text to applyValue, and both buttons close
   * the soft keyboard first.
   */
  private void showAddValueDialog(String value) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    final Button button;
    // This local view shadows the addValueView field inside this method, while applyValue still
    // uses the field.
    View addValueView = LayoutInflater.from(activity).inflate(R.layout.zm_add_value_layout, null, false);
    final EditText editText = addValueView.findViewById(R.id.edtValue);
    editText.setText(value);
    // The cursor is placed after any prefilled text.
    editText.setSelection(editText.getText().toString().length());
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).setView(addValueView)
            .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
              @Override
              public final void onClick(@NonNull DialogInterface dialogInterface, int param1) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                  ZmKeyboardUtils.closeSoftKeyboard(activity, editText);
                }
              }
            }).setPositiveButton(R.string.zm_btn_done, new DialogInterface.OnClickListener() {

              @Override
              public final void onClick(DialogInterface dialogInterface, int param1) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                  ZmKeyboardUtils.closeSoftKeyboard(activity, editText);
                  applyValue(editText.getText().toString());
                }
              }
            });
    ZMAlertDialog dialog = builder.create();
    dialog.show();
    // Button -1 is DialogInterface.BUTTON_POSITIVE, which is Done here. Its starting state depends
    // only on whether the prefill is empty, since the watcher below reacts only to later edits.
    button = dialog.getButton(-1);
    if (button != null) {
      boolean enabled = false;
      if (!ZmStringUtils.isEmptyOrNull(value)) {
        enabled = true;
      }
      button.setEnabled(enabled);
    }
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public final void beforeTextChanged(CharSequence s, int star, int after, int count) {
      }

      @Override
      public final void onTextChanged(CharSequence s, int star, int before, int count) {
      }

      @Override
      public final void afterTextChanged(Editable s) {
        // Done is disabled for empty text.
        if (s == null || ZmStringUtils.isEmptyOrNull(s.toString())) {
          if (button != null) {
            button.setEnabled(false);
          }
          return;
        }
        // A value already in the list cannot be added again.
        boolean hasDup = false;
        // The comparison is exact: with rows "A" and "B", typing "B" disables Done while "b"
        // enables it.
        List<TrackValueItem> itemList = TrackFieldValueFragment.this.valueItems;
        Iterator<TrackValueItem> intererator = itemList.iterator();
        while (intererator.hasNext()) {
          TrackValueItem item = intererator.next();
          String trackValue = item.getmTrackValue();
          if (trackValue.equals(s.toString())) {
            hasDup = true;
            break;
          }
        }
        if (button != null) {
          if (!hasDup) {
            button.setEnabled(true);
          } else {
            button.setEnabled(false);
          }
        }
      }
    });
  }

  private void applyValue(String value) {
    // Shows the custom panel with the dialog's value, makes that value the selection, and clears
    // every list row.
    addValueView.setVisibility(View.GONE);
    inputValuePanel.setVisibility(View.VISIBLE);
    selectedIcon.setVisibility(View.VISIBLE);
    valueText.setText(value);
    editButton.setVisibility(View.VISIBLE);
    selectedValue = value;
    for (TrackValueItem item : valueItems) {
      item.setmSelect(false);
    }
    adapter.setData(valueItems);
    updateContentDescription(true);
  }

  private void updateContentDescription(final boolean isSelected) {
    // The description is the selected or unselected state string followed by the custom text. It
    // is read aloud only when marking the value selected with spoken feedback on.
    if (valueText == null ||  inputValuePanel == null)
      return;
    String text = isSelected ? getString(R.string.zm_accessibility_icon_item_selected_19247) : getString(R.string.zm_accessibility_icon_item_unselected_151495);
    text += valueText.getText().toString();
    inputValuePanel.setContentDescription(text);
    Context context = getContext();
    if (isSelected && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
      ZmAccessibilityUtils.announceForAccessibilityCompat(inputValuePanel, text);
    }
  }

  @Override
  public final void onItemClick(View param1, int param2) {
    // Out-of-range positions and taps on the already selected row are ignored.
    if (param2 >= this.valueItems.size()) {
      return;
    }
    TrackValueItem trackValueItem = this.valueItems.get(param2);
    if (trackValueItem.ismSelect()) {
      return;
    }
    trackValueItem.setmSelect(true);
    // INVISIBLE hides the custom check mark while keeping its layout space, and the panel's
    // description switches to unselected without being announced.
    this.selectedIcon.setVisibility(View.INVISIBLE);
    updateContentDescription(false);
    this.selectedValue = trackValueItem.getmTrackValue();
    Context context = getContext();
    if (param1 != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
      String stateDesc = "";
      // The row was marked selected just above, so this always picks the selected string.
      int id = trackValueItem.ismSelect() ?
              R.string.zm_accessibility_icon_item_selected_19247 : R.string.zm_accessibility_icon_item_unselected_151495;
      stateDesc = context.getString(id);
      String text = trackValueItem.getmTrackValue() + stateDesc;
      ZmAccessibilityUtils.announceForAccessibilityCompat(param1, text);
    }
    // Every other row is cleared, so exactly one list row stays selected before the adapter is
    // refreshed.
    for (int i = 0; i < valueItems.size(); i ++) {
      if (i == param2) continue;
      TrackValueItem trackValueIt = this.valueItems.get(i);
      trackValueIt.setmSelect(false);
    }
    adapter.setData(this.valueItems);
  }

  /**
   * Announces a row's value followed by its selected or unselected state, and only when spoken
   * feedback is on and a view is given.
   */
  private void announceItemState(View view, @NonNull TrackValueItem item) {
    Context context = this.getContext();
    if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
      String stateDesc = "";
      int id = item.ismSelect() ?
              R.string.zm_accessibility_icon_item_selected_19247 : R.string.zm_accessibility_icon_item_unselected_151495;
      stateDesc = context.getString(id);
      String text = item.getmTrackValue() + stateDesc;
      ZmAccessibilityUtils.announceForAccessibilityCompat(view, text);
    }
  }

  /**
   * Holds the trace unit for the tracing session used by the lifecycle hooks below.
   */
  public NBSTraceUnit _nbs_trace;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      // Tracing starts before super.onCreate, and the end hook runs after it.
      NBSTraceEngine.startTracingInFragment(TrackFieldValueFragment.class.getName());
      super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(TrackFieldValueFragment.class.getName());
  }

  @Override
  public void onPause() {
    // The pause hook runs before super.onPause.
    NBSFragmentSession.getInstance().fragmentSessionPause(TrackFieldValueFragment.class.getName(), this);
    super.onPause();
  }

  @Override
  public void onResume() {
    // The begin and end hooks bracket super.onResume.
    NBSFragmentSession.fragmentSessionResumeBegin(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy");
  }

  @Override
  public void onStart() {
    // The started hook runs before super.onStart and the end hook after it.
    NBSFragmentSession.getInstance().fragmentSessionStarted(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy", this);
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(TrackFieldValueFragment.class.getName(), "com.belrozo.videobox.fragment.dy");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // The visibility change is reported to the tracing session before the superclass records it.
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TrackFieldValueFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}
