/*
 * Shows a bottom-sheet dialog with an optional title and subtitle, a RecyclerView of options and a
 * cancel button. The Builder writes text, flags and colours into the arguments bundle, which
 * onCreate reads back, while the adapter, layout manager and divider go straight onto fields.
 * onViewCreated then binds all of these to the inflated layout. When the adapter is a ListAdapter
 * it is handed the sheet, so a tapped row can notify its listener and close the sheet.
 * onCreateDialog sets the peek height once the dialog is shown, and the lifecycle methods are
 * wrapped in tracing calls.
 */
package com.drarezo.start.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.galmelix.base.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarezo.log.MLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class McActionMaxSheet extends BottomSheetDialogFragment {
    /**
     * Fragment tag used by show for both the synchronous show and the fallback transaction.
     */
    public static final String TAG = "McActionMaxSheet";

    /**
     * Argument keys shared by Builder.build, which writes them, and onCreate, which reads them.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_DRAGGABLE = "draggable";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";

    /**
     * Set directly by Builder.build, not through the arguments; onViewCreated falls back to a
     * LinearLayoutManager and a SpaceItemDecoration when the last two are null.
     */
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public String mTitle;
    public String mSubtitle;
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;
    /**
     * A colour of 0 means unset: onViewCreated then keeps the layout's own colour, so a fully
     * transparent colour cannot be applied.
     */
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;
    /**
     * Called from onDismiss after the framework's own handling; the cancel listener is called only
     * by the cancel button.
     */
    public DialogInterface.OnDismissListener mOnDismissListener;
    public DialogInterface.OnCancelListener mOnCancelListener;

    /**
     * View references filled in onViewCreated from the inflated layout.
     */
    public View titleGroup;
    public TextView titleTv;
    public TextView subtitleTv;
    public TextView cancelBtn;
    public RecyclerView optionList;

    /******* 生命周期 *******/
    public NBSTraceUnit _nbs_trace;
    /**
     * Needs arguments, as Builder.build sets them; a missing key reads as null, false or 0, so a
     * sheet given an empty bundle would hide its cancel button.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(McActionMaxSheet.class.getName());
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(McActionMaxSheet.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Runs when the dialog appears, when the bottom-sheet container is part of the dialog's
        // view tree.
        d.setOnShowListener(dialog -> {
            // Returns quietly when the fragment no longer holds a dialog or the container cannot
            // be found.
            if (getDialog() == null) return;

            View bottomSheet = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet == null) return;

            // Peek at half the screen height; dismiss once hidden unless draggable.
            bottomSheet.post(() -> {
                // The container's params must be CoordinatorLayout params carrying a
                // BottomSheetBehavior for this cast and lookup to work. Peek example: a display
                // 2400 pixels high gives a peek of 1200 pixels by integer division.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) params.getBehavior();
                DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
                behavior.setPeekHeight(metrics.heightPixels / 2);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
        return d;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet",container);
        // Inflated without attaching; the dialog places the view in its bottom-sheet container.
        View v = inflater.inflate(com.branoro.wrap.R.layout.mc_ui_layout_action_max_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet");
        return v;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Super runs first, so the framework's dismissal finishes before the listener; the cancel
        // button path also ends here, after the cancel listener.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleGroup = view.findViewById(com.branoro.wrap.R.id.title_layout);
        titleTv = (TextView) view.findViewById(android.R.id.text1);
        subtitleTv = (TextView) view.findViewById(android.R.id.text2);
        optionList = (RecyclerView) view.findViewById(com.branoro.wrap.R.id.option_list);
        cancelBtn = (TextView) view.findViewById(com.branoro.wrap.R.id.cancel_btn);

        // A null title or subtitle shows as empty text, and the visibility checks below then hide
        // that view.
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);

        if (mTitleColor != 0) {
            titleTv.setTextColor(mTitleColor);
        }
        if (mSubTitleColor != 0) {
            subtitleTv.setTextColor(mSubTitleColor);
        }
        // The group shows when either text is non-empty; for example, title "A" with no subtitle
        // keeps the group and title visible and hides only the subtitle.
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
                // The cancel listener gets the live dialog before dismiss, and dismiss then leads
                // to onDismiss and the dismiss listener, so callers see cancel then dismiss.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);

         /* RecycleView */
        if (mAdapter != null) {
            // Gives the adapter a back-reference so its row clicks can pass the sheet to the
            // listener and dismiss it; any other adapter gets no such link.
            if (mAdapter instanceof ListAdapter) {
                ((ListAdapter) mAdapter).setActionSheet(this);
            }
            if (mLayoutManager == null) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            // The default divider is built only when none was supplied. When the title group is
            // hidden, the top divider is dropped and only middle and end gaps remain (mask 2 | 4 =
            // 6); with a title the default mask 7 applies.
            if (mDivider == null) {
                SpaceItemDecoration divider = new SpaceItemDecoration(requireContext());
                if (titleGroup.getVisibility() != View.VISIBLE) {
                    divider.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE
                            | SpaceItemDecoration.SHOW_DIVIDER_END);
                }
                mDivider = divider;
            }
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(mAdapter);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Tries a synchronous show first; showNow throws IllegalStateException when the fragment
     * manager cannot commit at once, such as after its state is saved. The fallback logs the
     * error, removes this fragment and re-adds it under TAG in one transaction that commits
     * asynchronously and allows state loss.
     */
    public void show(FragmentManager fm) {
        try {
            showNow(fm, TAG);
        } catch (IllegalStateException e) {
            MLog.e(e);
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int getTheme() {
        // Style the framework applies when it builds the dialog in onCreateDialog.
        return com.branoro.wrap.R.style.ActionSheetDialog;
    }

    /**
     * Collects settings through chained setters; build copies them into a new sheet. Defaults:
     * cancel button shown, not draggable, and colours 0, which keep the layout's colours.
     */
    public static final class Builder {

        public RecyclerView.Adapter mAdapter;
        public RecyclerView.LayoutManager mLayoutManager;
        public RecyclerView.ItemDecoration mDivider;
        public String mTitle;
        public String mSubTitle;
        public boolean showCancelButton = true;
        public boolean draggable = false;
        public int mTitleColor;
        public int mSubTitleColor;
        public int mCancelTextColor;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            mSubTitle = subtitle;
            return this;
        }

        public Builder showCancelButton(boolean show) {
            showCancelButton = show;
            return this;
        }

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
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

        public Builder setTitleColor(@ColorInt int color) {
            mTitleColor = color;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int color) {
            mSubTitleColor = color;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int color) {
            mCancelTextColor = color;
            return this;
        }

        /**
         * Each call makes a new sheet, but the adapter, layout manager and divider are passed by
         * reference, so sheets built from one Builder share those objects.
         */
        public McActionMaxSheet build() {
            McActionMaxSheet sheet = new McActionMaxSheet();
            sheet.mAdapter = mAdapter;
            sheet.mLayoutManager = mLayoutManager;
            sheet.mDivider = mDivider;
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
     * option is null when the row layout has no view with that id, so binding checks it before
     * use.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        @Nullable
        public TextView option;

        public ItemHolder(View itemView) {
            super(itemView);
            option = (TextView) itemView.findViewById(com.branoro.wrap.R.id.tv_option);
        }
    }

    /**
     * Each row shows getTitle(item), which defaults to toString and may be overridden; a row click
     * goes to the listener first and then dismisses the sheet passed to setActionSheet.
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        public McActionMaxSheet mActionSheet;
        public final List<T> options;
        public OnItemClickListener<T> mOnItemClickListener;

        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array.
         */
        public ListAdapter(T... params) {
            options = Arrays.asList(params);
        }

        /**
         * Keeps the caller's list itself; a null list yields zero items.
         */
        public ListAdapter(List<T> items) {
            options = items;
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            if (holder.option != null) {
                // Each bind sets the same text colour, from mc_common_t2, and the same background
                // selector on every row.
                holder.option.setText(getTitle(holder.itemView.getContext(),options.get(position)));
                holder.option.setTextColor(holder.itemView.getContext().getResources().getColor(com.branoro.wrap.R.color.mc_common_t2));
            }
            holder.itemView.setBackgroundResource(com.branoro.wrap.R.drawable.sn_selector_list_item);
            // Reads the holder's adapter position at click time rather than the bound position, so
            // a row that has moved since binding still reports its present item.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mActionSheet, holder, options.get(holder.getAdapterPosition()));
                }
                if (mActionSheet != null) {
                    mActionSheet.dismiss();
                }
            });
        }

        /**
         * Returns the raw item at an adapter position; an index outside options throws.
         */
        public T getOption(int position) {
            return options.get(position);
        }

        public String getTitle(Context context, T item) {
            return item.toString();
        }

        public void setActionSheet(McActionMaxSheet actionSheet) {
            mActionSheet = actionSheet;
        }

        public void setOnItemClickListener(OnItemClickListener<T> listener) {
            mOnItemClickListener = listener;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(McActionMaxSheet sheet, ItemHolder holder, T item);
    }

    /**
     * Adds a gap under list items and fills it with mDivider. Middle gaps use the drawable's
     * intrinsic height, or one pixel when it has none (a colour). The gap after the last item uses
     * height, read from mc_px_10.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Scratch rectangle reused for each child in drawVertical, so no Rect is allocated per
         * child.
         */
        public final Rect mBounds = new Rect();
        /**
         * Bit flags that combine with |.
         */
        @IntDef(flag = true, value = {
                SHOW_DIVIDER_NONE,
                SHOW_DIVIDER_BEGINNING,
                SHOW_DIVIDER_MIDDLE,
                SHOW_DIVIDER_END
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }

        public static final int SHOW_DIVIDER_NONE = 0;
        public static final int SHOW_DIVIDER_BEGINNING = 1;
        public static final int SHOW_DIVIDER_MIDDLE = 2;
        public static final int SHOW_DIVIDER_END = 4;

        public final Drawable mDivider;
        /**
         * Default mask 1 | 2 | 4 = 7, which turns on all three divider positions.
         */
        @DividerMode
        public int mShowDividers = SHOW_DIVIDER_BEGINNING
                | SHOW_DIVIDER_MIDDLE
                | SHOW_DIVIDER_END;

        public SpaceItemDecoration(@NonNull Context context) {
            // The divider comes from a colour resource; getDimensionPixelOffset truncates the end
            // gap to whole pixels.
            mDivider = ContextCompat.getDrawable(context, com.branoro.wrap.R.color.mc_ui_action_sheet_dialog_divider);
            height = context.getResources().getDimensionPixelOffset(R.dimen.mc_px_10);
        }

        /**
         * Declared after the constructor but assigned inside it.
         */
        public final int height;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With no drawable or no dividers, offsets are cleared so rows sit flush.
            if (mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int itemPosition = parent.getChildAdapterPosition(view);
            // Only the first item gets a top gap, matching the top divider drawVertical paints
            // from mBounds.top.
            if (itemPosition == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = dividerHeight();
            }
            // Offsets use adapter positions against getItemCount(), and drawVertical does the same.
            if (itemPosition != parent.getAdapter().getItemCount() - 1) {
                // Example with three items, mask 6, a one-pixel divider and a height of 10: items
                // 0 and 1 get bottom 1, item 2 gets bottom 10.
                if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    outRect.bottom = dividerHeight();
                }
            } else {
                if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                    outRect.bottom = height;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Nothing is drawn until a layout manager is set; otherwise dividers are painted in
            // onDraw, beneath the rows, into the gaps getItemOffsets reserved.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                return;
            }
            drawVertical(c, parent);
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            // Saved so the padding clip below is undone by the restore at the end.
            c.save();
            final int left;
            final int right;
            // With clipToPadding the dividers span only the padded width and are clipped to the
            // padded area; otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // mBounds includes the offsets from getItemOffsets, so the gap lies at the bottom
                // of these bounds; adding translationY keeps the divider with a row that is
                // animating.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());

                final int position = parent.getChildAdapterPosition(child);
                if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    final int top = mBounds.top;
                    mDivider.setBounds(left,
                            top,
                            right, top + dividerHeight());
                    mDivider.draw(c);
                }

                if (position != parent.getAdapter().getItemCount() - 1) {
                    if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                        // The middle divider fills the last dividerHeight pixels of the decorated
                        // bounds; for example, bottom 500 with a one-pixel divider covers 499 to
                        // 500.
                        int top = bottom - dividerHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(c);
                    }
                } else if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                    // The end divider fills the last height pixels; for example, bottom 500 and
                    // height 10 cover 490 to 500.
                    int top = bottom - height;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
            c.restore();
        }

        /**
         * Replaces the whole mask rather than adding flags to it.
         */
        public void setShowDividers(@DividerMode int mode) {
            mShowDividers = mode;
        }

        /**
         * Example: a drawable reporting -1, as colour drawables do, gives 1; one reporting 3 gives
         * 3.
         */
        private int dividerHeight() {
            int h = mDivider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }
    }

    @Override
    public void onResume() {
        // Tracing calls bracket the framework's resume; onStart, onPause and setUserVisibleHint
        // below wrap their super calls the same way.
        NBSFragmentSession.fragmentSessionResumeBegin(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet");

    }

    @Override
    public void onStart() {
        NBSFragmentSession.
                getInstance().
                fragmentSessionStarted(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(McActionMaxSheet.class.getName(),"com.drarezo.start.widget.McActionMaxSheet");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(McActionMaxSheet.class.getName(),this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, McActionMaxSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
