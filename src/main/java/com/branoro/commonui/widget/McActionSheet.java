/*
 * Shows a bottom-sheet dialog fragment with an optional title and subtitle, a scrolling list of
 * options and an optional cancel button. A Builder packs the text, colours and flags into the
 * fragment's arguments and hands the list's adapter, layout manager and divider straight to the
 * new instance. onCreate reads the arguments back, onCreateDialog opens the sheet to full screen
 * height and handles it being hidden, and onViewCreated binds the views and wires the list.
 * ListAdapter binds each option, reports taps to a listener and then dismisses the sheet it was
 * given. SpaceItemDecoration reserves and paints divider gaps above, between and below the
 * options.
 */
package com.branoro.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarezo.log.MLog;
import com.branoro.commonui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
@NBSInstrumented
public class McActionSheet extends BottomSheetDialogFragment {
    /**
     * BottomSheetDialogFragment builds its dialog with the style returned here, so this decides
     * the look of the whole sheet.
     */
    @Override
    public int getTheme() {
        return R.style.BoeActionSheetDialog;
    }

    /**
     * Fragment tag used by show() both for showNow and for the fallback transaction.
     */
    public static final String TAG = "McActionSheet";
    /**
     * Argument keys, written by Builder.build and read back in onCreate; the two sides must use
     * the same constants.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_DRAGGABLE = "draggable";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";

    /**
     * Filled from the arguments in onCreate. A colour of 0 means unset, and the layout's own
     * colour is kept.
     */
    public String mTitle;
    public String mSubtitle;
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;

    /**
     * Called only from the cancel button's click handler, with the current dialog, just before the
     * sheet dismisses itself.
     */
    public DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * Called from onDismiss after the fragment's own dismiss handling, however the sheet was
     * closed.
     */
    public DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * View references, looked up in onViewCreated and null before it runs.
     */
    public TextView cancelBtn;
    public View titleGroup;
    public TextView titleTv;
    public TextView subtitleTv;
    public RecyclerView optionList;

    /**
     * These three are set by Builder.build on the instance itself, not stored in the arguments
     * bundle. In onViewCreated a null layout manager or divider gets a default; a null adapter
     * leaves the list unset.
     */
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.ItemDecoration mDivider;
    public RecyclerView.LayoutManager mLayoutManager;

    public McActionSheet() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(McActionSheet.class.getName());
        super.onCreate(savedInstanceState);
        // Each value is read in turn from the arguments bundle that Builder.build set. Booleans
        // and ints that are absent come back as false and 0.
        this.mTitle = getArguments().getString(EXTRA_TITLE);
        this.mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        this.mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        this.mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        this.mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        this.mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        this.mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(McActionSheet.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet's container exists only once the dialog is shown, so the behaviour is adjusted
        // in the show listener and not here.
        dialog.setOnShowListener(di -> {
            // Returns early if the fragment has no dialog any more by the time the show callback
            // runs.
            if (getDialog() == null) {
                return;
            }
            View parentView = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (parentView == null) {
                return;
            }
            // Posting defers the change until the container has been laid out, so the behaviour is
            // read from its final layout params.
            parentView.post(() -> {
                // The material bottom-sheet container sits inside a CoordinatorLayout, whose
                // layout params carry the BottomSheetBehavior.
                BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) parentView.getLayoutParams()).getBehavior();
                // A peek height equal to the screen height lets the collapsed state show all of
                // the content, up to a full screen.
                behavior.setPeekHeight(requireContext().getResources().getDisplayMetrics().heightPixels);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // When mDraggable is false and the sheet reaches STATE_HIDDEN, the
                        // fragment is dismissed. Nothing is done for any other state or for a
                        // draggable sheet.
                        if (!mDraggable && newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            });

        });
        return dialog;
    }

    /**
     * Instantiate and return the user interface for this fragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet", container);
        // Inflates the sheet layout without attaching it, since the dialog adds the view itself.
        View v = inflater.inflate(R.layout.mc_ui_layout_action_max_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet");
        return v;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class closes the dialog first; the listener is called afterwards with the same
        // dialog interface.
        super.onDismiss(dialog);
        if (this.mOnDismissListener != null) {
            this.mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleGroup = view.findViewById(R.id.title_layout);
        titleTv = view.findViewById(android.R.id.text1);
        subtitleTv = view.findViewById(android.R.id.text2);
        optionList = view.findViewById(R.id.option_list);
        cancelBtn = view.findViewById(R.id.cancel_btn);

        // Text and colours come from the fields onCreate filled; a colour is applied only when it
        // is non-zero.
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);
        if (mTitleColor != 0) {
            titleTv.setTextColor(mTitleColor);
        }
        if (mSubTitleColor != 0) {
            subtitleTv.setTextColor(mSubTitleColor);
        }

        // The title group is hidden only when both title and subtitle are empty. Each line inside
        // it is hidden on its own emptiness. The divider default below reads this visibility, so
        // it must be set first.
        titleGroup.setVisibility(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);

        if (mCancelTextColor != 0) {
            cancelBtn.setTextColor(mCancelTextColor);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cancel listener runs before dismiss(), while getDialog() still returns the
                // dialog, and onDismiss then also notifies the dismiss listener.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);

        // With no adapter the list is left empty and none of the defaults below are created.
        if (this.mAdapter != null) {
            if (mAdapter instanceof ListAdapter) {
                ((ListAdapter<?>) mAdapter).setActionSheet(this);
            }
            // The layout manager defaults to a vertical LinearLayoutManager.
            if (mLayoutManager == null) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            if (mDivider == null) {
                SpaceItemDecoration dividerItemDecoration = new SpaceItemDecoration(requireContext());
                // With no title group shown there is nothing above the first option, so the
                // default drops the leading divider: MIDDLE|END is 2|4 = 6 instead of the default
                // 1|2|4 = 7.
                if (titleGroup.getVisibility() != View.VISIBLE) {
                    dividerItemDecoration.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE | SpaceItemDecoration.SHOW_DIVIDER_END);
                }
                mDivider = dividerItemDecoration;
            }
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(this.mAdapter);
        }
    }

    /**
     * Collects the sheet's settings through chained setters and creates the fragment in build().
     * showCancelButton starts as true and draggable as false.
     */
    public static final class Builder {

        public String mTitle;
        public String mSubTitle;
        public boolean showCancelButton = true;
        public boolean draggable = false;
        public int mTitleColor;
        public int mSubTitleColor;
        public int mCancelTextColor;
        public RecyclerView.ItemDecoration mDivider;
        public RecyclerView.LayoutManager mLayoutManager;
        public RecyclerView.Adapter mAdapter;

        public Builder() {
        }

        public Builder showCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        public Builder setDivider(RecyclerView.ItemDecoration divider) {
            mDivider = divider;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            mSubTitle = subtitle;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            mTitleColor = titleColor;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int subTitleColor) {
            mSubTitleColor = subTitleColor;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int cancelTextColor) {
            mCancelTextColor = cancelTextColor;
            return this;
        }

        /**
         * Scalar settings go into the arguments bundle. The adapter, layout manager and divider
         * are assigned to the instance directly, because they are objects a Bundle does not hold
         * here.
         */
        public McActionSheet build() {
            McActionSheet sheet = new McActionSheet();
            sheet.mAdapter = this.mAdapter;
            sheet.mLayoutManager = this.mLayoutManager;
            sheet.mDivider = this.mDivider;
            Bundle args = new Bundle();
            args.putString(EXTRA_TITLE, mTitle);
            args.putString(EXTRA_SUBTITLE, mSubTitle);
            args.putBoolean(EXTRA_SHOW_CANCEL_BTN, showCancelButton);
            args.putBoolean(EXTRA_DRAGGABLE, draggable);
            args.putInt(EXTRA_TITLE_COLOR, mTitleColor);
            args.putInt(EXTRA_SUBTITLE_COLOR, mSubTitleColor);
            args.putInt(EXTRA_CANCEL_TEXT_COLOR, mCancelTextColor);
            sheet.setArguments(args);
            return sheet;
        }
    }

    /**
     * Binds a list of options of any type into rows of one layout, turns each into text with
     * getTitle, and on a tap calls the item listener and then dismisses the sheet set through
     * setActionSheet.
     */
    @SuppressWarnings({"unchecked", "unused"})
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

        public final java.util.List<T> options;

        public OnItemClickListener<T> mOnItemClickListener;
        public McActionSheet mActionSheet;

        // The varargs form wraps the array with Arrays.asList, which gives a fixed-size list
        // backed by that array.
        public ListAdapter(T... objects) {
            this(Arrays.asList(objects));
        }

        public ListAdapter(List<T> objects) {
            this.options = objects;
        }

        @Override
        public int getItemCount() {
            // A null list counts as no options.
            return options == null ? 0 : options.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The row may lack the option TextView, in which case only the background and the
            // click handler are set.
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), options.get(position)));
                // Every option gets the same text colour from a colour resource, whatever colour
                // the row layout gives it.
                holder.option.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.mc_common_M10));
            }

            holder.itemView.setBackgroundResource(R.drawable.sn_selector_list_item);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Reads the holder's current adapter position at tap time rather than the
                    // bound position, so an item that has moved since binding is still reported
                    // correctly. The listener runs before the sheet is dismissed.
                    mOnItemClickListener.onItemClick(mActionSheet, holder, options.get(holder.getAdapterPosition()));
                }
                if (mActionSheet != null) {
                    mActionSheet.dismiss();
                }

            });
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }

        public T getOption(int position) {
            return options.get(position);
        }

        // Subclasses override this to turn an option into its label; by default the option's
        // toString() is shown.
        public String getTitle(Context context, T option) {
            return option.toString();
        }

        public void setActionSheet(McActionSheet actionSheet) {
            this.mActionSheet = actionSheet;
        }

        public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

    }

    /**
     * Holds one option row. option is null when the inflated row has no tv_option view.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        @Nullable
        public TextView option;

        public ItemHolder(View itemView) {
            super(itemView);
            option = itemView.findViewById(R.id.tv_option);
        }
    }

    /**
     * Reserves space under list items, and optionally above the first one, and paints a divider
     * drawable into that space. mShowDividers is a bit mask of BEGINNING (1), MIDDLE (2) and END
     * (4). With three items and all bits set, item 0 gets a top gap, items 0 and 1 get a bottom
     * gap of the divider's own height, and item 2 gets a bottom gap of height.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final Drawable mDivider;
        public final int height;
        /**
         * A single Rect reused for every child on each draw pass, so drawing allocates no new
         * bounds objects.
         */
        public final Rect mBounds = new Rect();
        public static final int SHOW_DIVIDER_NONE = 0;
        public static final int SHOW_DIVIDER_BEGINNING = 1;
        public static final int SHOW_DIVIDER_MIDDLE = 1 << 1;
        public static final int SHOW_DIVIDER_END = 1 << 2;

        public int mShowDividers = SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END;

        public SpaceItemDecoration(@NonNull Context context) {
            // The divider is a colour resource loaded as a drawable, and height is a dimension
            // resource in pixels, used for the gap under the last item.
            this.mDivider = (ContextCompat.getDrawable(context, R.color.mc_ui_action_sheet_dialog_divider));
            height = context.getResources().getDimensionPixelOffset(R.dimen.mc_px_10);
        }

        @IntDef(flag = true, value = {SHOW_DIVIDER_NONE, SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE, SHOW_DIVIDER_END})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }

        public void setShowDividers(@DividerMode int sd) {
            mShowDividers = sd;
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int left;
            final int right;
            //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
            if (parent.getClipToPadding()) {
                // When the list clips to its padding, dividers are limited to the padded area so
                // they are not drawn under the padding.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The bounds include the decoration offsets, so their bottom edge is the bottom of
                // the reserved gap. Adding translationY keeps the divider with a row that is being
                // animated.
                final int ty = mBounds.bottom + Math.round(child.getTranslationY());
                // The first and last checks use adapter positions, as getItemOffsets does.
                final int position = parent.getChildAdapterPosition(child);
                if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    final int top = mBounds.top;
                    mDivider.setBounds(left, top,
                            right, top + dividerHeight());
                    mDivider.draw(canvas);
                }
                if (position != parent.getAdapter().getItemCount() - 1) {
                    if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                        // Middle dividers fill exactly the dividerHeight() gap that getItemOffsets
                        // reserved below the item, drawn upward from ty.
                        final int bottom = ty - dividerHeight();
                        mDivider.setBounds(left, bottom, right, ty);
                        mDivider.draw(canvas);
                    }
                } else {
                    if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                        // The end divider spans the full height gap that getItemOffsets reserved
                        // below the last item.
                        final int bottom = ty - height;
                        mDivider.setBounds(left, bottom, right, ty);
                        mDivider.draw(canvas);
                    }
                }
            }
            canvas.restore();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Without a drawable or with no flags set, no space is reserved, which matches onDraw
            // drawing nothing in that case.
            if (mDivider == null || mShowDividers == 0) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            final int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = dividerHeight();
            }
            // Any item that is not the adapter's last gets the middle gap; the last one gets the
            // end gap instead.
            if (itemPosition != parent.getAdapter().getItemCount() - 1) {
                if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    outRect.bottom = dividerHeight();
                }
            } else {
                if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                    outRect.bottom = height;
                }
            }
        }

        /** The divider's height: a colour has none of its own, so it is drawn one pixel high. */
        private int dividerHeight() {
            int h = mDivider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Drawing is skipped until a layout manager is attached, and whenever there is no
            // drawable or no flags are set.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers == 0) {
                return;
            }
            drawVertical(c, parent);
        }
    }

    /**
     * Receives the sheet, the tapped row's holder and its option. It is called before ListAdapter
     * dismisses the sheet.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(McActionSheet parent, ItemHolder holder, T item);
    }


    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * showNow commits at once and throws IllegalStateException in cases such as after the host's
     * state has been saved. The fallback logs it, removes this fragment and adds it again with a
     * commit that allows state loss.
     */
    public void show(FragmentManager fm) {
        try {
            showNow(fm, TAG);
        } catch (IllegalStateException e) {
            MLog.e(e);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(this);
            transaction.add(this, TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        // Reports the pause to the tracing session before the fragment's own pause handling runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(McActionSheet.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The tracing begin and end calls bracket the superclass call, so the recorded span covers
        // just the fragment's own handling.
        NBSFragmentSession.fragmentSessionResumeBegin(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(McActionSheet.class.getName(), "com.branoro.commonui.widget.McActionSheet");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to the tracing session before the superclass stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, McActionSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NBSTraceUnit _nbs_trace;
}
