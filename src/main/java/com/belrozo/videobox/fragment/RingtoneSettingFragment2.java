/*
 * Shows the ringtones held by the ringtone manager in a vertical RecyclerView, marks the stored
 * selection, and on a tap stores the new choice and plays it. onCreateView finds the back button
 * and list, then onViewCreated runs setupList, which may ask Mainboard to load ringtones before
 * populateList builds RingtoneItems and an adapter whose listener does the selecting. One
 * RingtonePlayer is created lazily, reused for every preview and stopped in onPause. With spoken
 * feedback on, the tapped row gets accessibility focus first and playback waits two seconds. The
 * public static helpers at the end let the anonymous listeners reach the fragment's private
 * members.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.RingtonePlayer;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class RingtoneSettingFragment2 extends ZMDialogFragment implements View.OnClickListener {

  public static final String TAG = "SettingRingtoneFragment";

  public NBSTraceUnit _nbs_trace;

  public View backView;
  public RecyclerView ringtoneList;

  /**
   * Stays null until the first preview; after that the same player is reused and only its path
   * changes.
   */
  @Nullable
  public RingtonePlayer ringtonePlayer;

  public RingtoneSettingFragment2() {
  }

  /**
   * Does nothing if the list is not created yet or the row at this position is not currently laid
   * out, since then no matching holder is found.
   */
  private void focusPosition(int position) {
    if (ringtoneList == null) {
      return;
    }
    RecyclerView.ViewHolder holder = ringtoneList.findViewHolderForAdapterPosition(position);
    if (!(holder instanceof RingtoneViewHolder)) {
      return;
    }
    RingtoneViewHolder ringtoneHolder = (RingtoneViewHolder) holder;
    ZmAccessibilityUtils.sendAccessibilityFocusEvent(ringtoneHolder.itemView, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
  }

  private boolean isPlaying() {
    return this.ringtonePlayer != null && this.ringtonePlayer.isPlaying();
  }

  /**
   * Stopping before setPath means at most one preview sounds at a time; the player is never null
   * by the isPlaying check below, because the first branch creates it.
   */
  private void playRingtone(PTAppProtos.RingtoneDataProto data) {
    if (this.ringtonePlayer == null) {
      this.ringtonePlayer = new RingtonePlayer(data.getPath(), 2);
    } else {
      if (this.ringtonePlayer.isPlaying()) {
        this.ringtonePlayer.stop();
      }
      this.ringtonePlayer.setPath(data.getPath());
    }
    if (!ringtonePlayer.isPlaying()) {
      this.ringtonePlayer.play(3);
    }
  }

  private void exitFragment() {
    finishFragment(true);
  }

  private void stopPlayer() {
    if (this.ringtonePlayer != null) {
      this.ringtonePlayer.stop();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(RingtoneSettingFragment2.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(RingtoneSettingFragment2.class.getName());
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm", container);
    View view = inflater.inflate(R.layout.zm_setting_ringtone, null );
    this.backView = view.findViewById(R.id.btnBack);
    this.ringtoneList = (RecyclerView) view.findViewById(R.id.recyclerView);
    this.backView.setOnClickListener(this);

    NBSFragmentSession.fragmentOnCreateViewEnd(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm");
    return view;
  }

  @Override
  public void onPause() {
    // Stops any preview so sound does not continue once the screen leaves the foreground.
    NBSFragmentSession.getInstance().fragmentSessionPause(RingtoneSettingFragment2.class.getName(),this);
    super.onPause();
    stopPlayer();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm",this);
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(RingtoneSettingFragment2.class.getName(), "com.belrozo.videobox.fragment.dm");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs here rather than in onCreate because ringtoneList is only assigned in onCreateView.
    setupList();
  }

  private void setupList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    this.ringtoneList.setLayoutManager(layoutManager);
    // Loading happens only when the mainboard exists, is initialized and ringtones are supported;
    // populateList runs in every case and shows whatever the manager already holds.
    if (Mainboard.getMainboard() != null
        && Mainboard.getMainboard().isInitialized()
        && ZMRingtoneMgr.isRingtoneSupported()) {
      Mainboard.getMainboard().loadPTRingtone();
    }
    populateList();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser,RingtoneSettingFragment2.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }

  public static void launch(Fragment fragment) {
    Bundle args = new Bundle();
    // Opens the screen in SimpleActivity with empty arguments and a slide animation.
    SimpleActivity.show(fragment, RingtoneSettingFragment2.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 0);
  }

  private void populateList() {
    ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
    if (ringtoneMgr == null) {
      // Without a ringtone manager there is nothing to show, so the screen closes.
      finishFragment(true);
      return;
    }

    ArrayList<RingtoneItem> items = new ArrayList<>();
    List<PTAppProtos.RingtoneDataProto> data = ringtoneMgr.getRingtones();
    String selectedRingtoneId = ringtoneMgr.getSelectedRingtoneId();
    if (data != null) {
      for (int i = 0; i < data.size(); i++) {
        PTAppProtos.RingtoneDataProto ringtoneData = data.get(i);
        // Entries without an id are skipped but still consume their index, so with no stored
        // selection and a first entry lacking an id, no row is marked selected.
        if (TextUtils.isEmpty(ringtoneData.getId())) {
          continue;
        }

        // Without a stored selection the first ringtone is the selected one
        boolean isSelect;
        // Example: with no stored id and ids [a, b], only a is selected; with stored id b, only b
        // is; if two entries share the stored id, both are marked.
        if (TextUtils.isEmpty(selectedRingtoneId)) {
          isSelect = i == 0;
        } else {
          isSelect = ringtoneData.getId().equals(selectedRingtoneId);
        }
        items.add(new RingtoneItem(ringtoneData, isSelect));
      }
    }

    RingtoneAdapter adapter = new RingtoneAdapter(requireContext(), items, new RingtoneAdapter.OnRingtoneSelectListener() {
      @Override
      public void onSelect(int position) {
        // The adapter is read back from the list; if it is gone or the position is out of range,
        // the tap is ignored.
        RingtoneAdapter ringtoneAdapter = (RingtoneAdapter) RingtoneSettingFragment2.getRingtoneList(RingtoneSettingFragment2.this).getAdapter();
        if (ringtoneAdapter == null) {
          return;
        }

        final RingtoneItem item = ringtoneAdapter.getItem(position);
        if (item == null) {
          return;
        }

        // A tap while a preview plays always stops it; tapping the already selected row ends
        // there, acting as a stop toggle and returning screen-reader focus to that row, while
        // tapping another row goes on to select and play it.
        if (RingtoneSettingFragment2.isPlayerActiveOf(RingtoneSettingFragment2.this)) {
          RingtoneSettingFragment2.stopPlaybackOf(RingtoneSettingFragment2.this);

          if (item.isSelected()) {
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(RingtoneSettingFragment2.this.getContext())) {
              RingtoneSettingFragment2.focusPositionOf(RingtoneSettingFragment2.this, position);
            }
            return;
          }
        }

        // The adapter flips only the changed rows, and the manager stores the id so the choice is
        // read back as selectedRingtoneId next time the list is built.
        ringtoneAdapter.selectPosition(position);
        ringtoneMgr.setSelectedRingtoneId(item.getData().getId());

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(RingtoneSettingFragment2.this.getContext()) ) {
          // Focus the chosen row first, then start playback after a delay
          final int tmp = position;
          // post defers the focus to a later pass of the UI thread, after this click handling
          // returns; playback then waits 2000 ms more.
          RingtoneSettingFragment2.getRingtoneList(RingtoneSettingFragment2.this).post(new Runnable() {
            @Override
            public void run() {
              RingtoneSettingFragment2.focusPositionOf(RingtoneSettingFragment2.this, tmp);
              RingtoneSettingFragment2.getRingtoneList(RingtoneSettingFragment2.this).postDelayed(new Runnable() {
                @Override
                public void run() {
                  // The delayed preview starts only if the screen is still shown and resumed, so
                  // it cannot play after onPause has already stopped the player.
                  if (RingtoneSettingFragment2.this.isVisible() && RingtoneSettingFragment2.this.isResumed()) {
                    RingtoneSettingFragment2.playRingtoneOf(RingtoneSettingFragment2.this, item.getData());
                  }
                }
              }, 2000L);
            }
          });
        } else {
          RingtoneSettingFragment2.playRingtoneOf(RingtoneSettingFragment2.this, item.getData());
        }
      }
    });
    // Stable ids are enabled only with spoken feedback on; the ids then come from
    // RingtoneItem.hashCode, which is derived from the ringtone id.
    adapter.setHasStableIds(ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext()));
    ringtoneList.setItemAnimator(null);
    ringtoneList.setAdapter(adapter);
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The back button is the only view registered with this listener.
    if (v.getId() == R.id.btnBack) {
      exitFragment();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Pairs one ringtone record with a mutable selected flag that the adapter rewrites in
   * selectPosition.
   */
  public static final class RingtoneItem implements IZMListItem {
    @Nullable
    public PTAppProtos.RingtoneDataProto data;
    public boolean selected;

    public RingtoneItem(@Nullable PTAppProtos.RingtoneDataProto ringtoneData, boolean isSelected) {
      super();
      this.data = ringtoneData;
      this.selected = isSelected;
    }

    @Nullable
    public final PTAppProtos.RingtoneDataProto getData() {
      return this.data;
    }

    @Override
    public final void init(Context context) {
    }

    @Override
    public final String getLabel() {
      // Reads data without a null check; items built by populateList always have data, because
      // getId was already called on it there.
      return this.data.getDisplayName();
    }

    @Nullable
    @Override
    public final String getSubLabel() {
      return null;
    }

    @Override
    public final boolean isSelected() {
      return this.selected;
    }

    public final void setSelected(boolean selected) {
      this.selected = selected;
    }

    @Override
    public final int hashCode() {
      // Rows with the same ringtone id hash equally, which is what getItemId returns when stable
      // ids are on.
      return this.data != null ? this.data.getId().hashCode() : 0;
    }
  }

  public static final class RingtoneViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public View rootView;
    @NonNull
    public TextView labelView;
    @NonNull
    public ImageView selectedIcon;
    @NonNull
    public View divider;

    public RingtoneViewHolder(@NonNull View view) {
      super(view);
      this.rootView = view;
      this.labelView = (TextView) view.findViewById(R.id.txtLabel);
      this.selectedIcon = (ImageView) view.findViewById(R.id.ivSelect);
      this.divider = (View) view.findViewById(R.id.divider);
    }
  }

  /**
   * Binds RingtoneItems to rows and forwards each row tap to the listener as the tapped position.
   */
  public static final class RingtoneAdapter extends RecyclerView.Adapter {

    public interface OnRingtoneSelectListener {
      public void onSelect(int position);
    }

    public OnRingtoneSelectListener listener;

    public LayoutInflater inflater;

    @Nullable
    public List<RingtoneItem> items = null;

    public RingtoneAdapter(Context context, List<RingtoneItem> items, OnRingtoneSelectListener listener) {
      this.items = items;
      this.inflater = LayoutInflater.from(context);
      this.listener = listener;
    }

    /**
     * Sets the flag on the given position and clears it elsewhere, notifying only rows whose flag
     * flipped: moving the selection from 0 to 2 refreshes rows 0 and 2 only.
     */
    private void selectPosition(int position) {
      for (int i = 0; i < getItemCount(); i++) {
        final RingtoneItem item = this.getItem(i);
        if (item == null) {
          continue;
        }
        boolean selected = (i == position);
        boolean changed = (selected != item.isSelected());

        item.setSelected(selected);
        if (changed) {
          notifyItemChanged(i);
        }
      }
    }

    @Override
    public final int getItemCount() {
      return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
      // With stable ids the int hash is widened to a long; otherwise, or when the position has no
      // item, the base adapter's id is used.
      if (hasStableIds()) {
        RingtoneItem item =  getItem(position);
        if (item != null) {
          return item.hashCode();
        }
      } else {
        return super.getItemId(position);
      }
      return super.getItemId(position);
    }

    @Nullable
    public final RingtoneItem getItem(int position) {
      // Positions at or beyond the list size give null instead of throwing.
      if (items != null && items.size() > position) {
        return items.get(position);
      }
      return null;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
      // Inflated against the parent but not attached, so the row's layout parameters come from the
      // RecyclerView.
      View itemView = inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
      RingtoneViewHolder holder =  new RingtoneViewHolder(itemView);
      return holder;

    }

    @NonNull
    private RingtoneViewHolder createItemView(@NonNull ViewGroup parent) {
      View itemView = inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
      RingtoneViewHolder holder =  new RingtoneViewHolder(itemView);
      return holder;
    }

    private void bindItem(@NonNull RingtoneViewHolder holder, final int position) {
      final RingtoneItem item = items.get(position);
      holder.labelView.setText(item.getLabel());
      holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
      holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
      holder.rootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          listener.onSelect(position);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public final void onBindViewHolder( @NonNull RecyclerView.ViewHolder viewHolder, final int position) {
      RingtoneViewHolder holder = (RingtoneViewHolder) viewHolder;

      final RingtoneItem item = items.get(position);
      holder.labelView.setText(item.getLabel());
      holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
      // The last row's divider is INVISIBLE rather than GONE, so the row keeps the same height as
      // the others.
      holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
      holder.rootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          // The position is captured at bind time; rows refreshed by notifyItemChanged are rebound
          // with a new listener.
          listener.onSelect(position);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }
  }

  /**
   * The static helpers below give the anonymous listeners in populateList access to the fragment's
   * private state and methods.
   */
  public static boolean isPlayerActiveOf(RingtoneSettingFragment2 fragment) {
    return (fragment.ringtonePlayer != null && fragment.ringtonePlayer.isPlaying());
  }

  public static void stopPlaybackOf(RingtoneSettingFragment2 fragment) {
    fragment.stopPlayer();
  }

  public static void focusPositionOf(RingtoneSettingFragment2 fragment, int tmp) {
    fragment.focusPosition(tmp);
  }

  public static void playRingtoneOf(RingtoneSettingFragment2 fragment, PTAppProtos.RingtoneDataProto data) {
    fragment.playRingtone(data);
  }

  public static RecyclerView getRingtoneList(RingtoneSettingFragment2 fragment) {
    return fragment.ringtoneList;
  }

  /**
   * Uses the same readiness check as setupList before asking Mainboard to load ringtones.
   */
  public static void loadRingtoneIfReady() {
    if (Mainboard.getMainboard() != null
        && Mainboard.getMainboard().isInitialized()
        && ZMRingtoneMgr.isRingtoneSupported()) {
      Mainboard.getMainboard().loadPTRingtone();
    }
  }
}
