/*
 * Shows a bottom-sheet dialog with an optional title and subtitle, a list of options in a
 * RecyclerView and an optional cancel button. The Builder writes text, colours and flags into the
 * fragment's arguments bundle, which onCreate reads back, while the adapter, layout manager and
 * divider are handed over directly as fields. onViewCreated binds all of these into the inflated
 * layout, fills in a vertical layout manager and a SpaceItemDecoration when none was given, and
 * passes the sheet to a ListAdapter so that row clicks can dismiss it. onCreateDialog opens the
 * sheet at full screen height once it is shown. The lifecycle overrides also report to a tracing
 * session around each super call.
 */
package com.drarezo.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Needs an arguments bundle before onCreate runs, because every read there goes through
 * getArguments(); build() always sets one.
 */
@NBSInstrumented
public class FollowActionSheet extends BottomSheetDialogFragment {
    /**
     * The one tag used by show(), both for showNow and for the fallback add.
     */
    public static final String TAG = "McActionSheet";
    /**
     * These argument keys are written by Builder.build() and read back in onCreate.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_DRAGGABLE = "draggable";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";
    public NBSTraceUnit _nbs_trace;
    public String mTitle;
    public String mSubtitle;
    /**
     * The colour fields hold 0 when no colour was set. onViewCreated applies only non-zero values,
     * so the layout's own colour stays, and a colour whose int value is 0 (fully transparent)
     * cannot be requested.
     */
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;
    /**
     * Both defaults are overwritten in onCreate by the values from the bundle.
     */
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;
    public View titleGroup;
    public TextView titleTv;
    public TextView subtitleTv;
    public RecyclerView optionList;
    public TextView cancelBtn;
    /**
     * The adapter, layout manager and divider travel only in these fields, not in the bundle, so
     * onCreate does not read them back.
     */
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;

    public FollowActionSheet() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FollowActionSheet.class.getName());

        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(FollowActionSheet.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after the dialog is shown. It returns early when the fragment no longer has a
        // dialog or the sheet container view cannot be found.
        dialog.setOnShowListener(di -> {
            if (getDialog()==null){
                return;
            }
            // design_bottom_sheet is the id of the material library's sheet container, whose
            // layout params carry the BottomSheetBehavior.
            View sheet = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (sheet == null) {
                return;
            }
            // Posting defers the work until after the sheet's pending layout. The casts assume the
            // behavior found there is a BottomSheetBehavior.
            sheet.post(() -> {
                // The peek height is set to the whole display height in pixels (for example 2340),
                // so even the collapsed state shows the entire sheet.
                CoordinatorLayout.Behavior<View> behavior=((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior();
                ((BottomSheetBehavior)behavior).setPeekHeight(requireContext().getResources().getDisplayMetrics().heightPixels);
                ((BottomSheetBehavior)behavior).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // A hidden sheet dismisses the fragment only while mDraggable is false.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet",container);
        // The view is inflated without being attached, because the dialog attaches it.
        View inflate = inflater.inflate(com.branoro.wrap.R.layout.mc_ui_layout_action_max_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet");
        return inflate;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The super call dismisses the dialog first, and only then is the caller's listener told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleGroup = view.findViewById(com.branoro.wrap.R.id.title_layout);
        titleTv = view.findViewById(android.R.id.text1);
        subtitleTv = view.findViewById(android.R.id.text2);
        optionList = view.findViewById(com.branoro.wrap.R.id.option_list);
        cancelBtn = view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);
        // The zero check keeps the layout's colour when none was configured.
        if (mTitleColor != 0) titleTv.setTextColor(mTitleColor);
        if (mSubTitleColor != 0) subtitleTv.setTextColor(mSubTitleColor);
        // The group is hidden only when both texts are empty. With the title "Delete?" and a null
        // subtitle, the group and the title show and the subtitle is GONE.
        titleGroup.setVisibility((TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle)) ? View.GONE : View.VISIBLE);
        titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        if (mCancelTextColor != 0) cancelBtn.setTextColor(mCancelTextColor);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cancel listener runs before dismiss(). Dismissing then reaches onDismiss, so
                // a tap here notifies both the cancel and the dismiss listener.
                if (mOnCancelListener != null) mOnCancelListener.onCancel(getDialog());
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);
        // The list is set up only when an adapter was supplied; otherwise optionList stays empty.
        if (mAdapter != null) {
            // Giving a ListAdapter this sheet lets a row click dismiss it.
            if (mAdapter instanceof ListAdapter) {
                //noinspection unchecked
                ((ListAdapter) mAdapter).setActionSheet(this);
            }
            if (mLayoutManager == null)
                mLayoutManager = new LinearLayoutManager(getContext());
            if (mDivider == null) {
                SpaceItemDecoration itemDecoration = new SpaceItemDecoration(requireContext());
                // When no title group is shown, the beginning divider is dropped and the flags
                // become MIDDLE|END (2|4 = 6). A caller-supplied divider is left untouched.
                if (titleGroup.getVisibility() != View.VISIBLE) {
                    itemDecoration.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE | SpaceItemDecoration.SHOW_DIVIDER_END);
                }
                mDivider = itemDecoration;
            }
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(mAdapter);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * showNow commits at once and throws IllegalStateException, for example after the host has
     * saved its state. The fallback removes this instance and adds it again under TAG with
     * commitAllowingStateLoss, so the sheet can still appear, though the commit may not survive a
     * state restore.
     */
    public void show(FragmentManager fragmentManager) {
        try {
            showNow(fragmentManager, TAG);
        } catch (IllegalStateException e) {
            MLog.e(e);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(FollowActionSheet.this);
            transaction.add(FollowActionSheet.this, TAG);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * The dialog created in onCreateDialog takes this style.
     */
    @Override
    public int getTheme() {
        return com.branoro.wrap.R.style.ActionSheetDialog;
    }

    /**
     * Collects the settings for a FollowActionSheet. The defaults are a shown cancel button, not
     * draggable, and 0 for every colour, meaning the layout's colour is used.
     */
    public static final class Builder {
        public String mTitle;
        public String mSubTitle;
        public int mTitleColor;
        public int mSubTitleColor;
        public int mCancelTextColor;
        public boolean showCancelButton = true;
        public boolean draggable = false;

        public RecyclerView.Adapter mAdapter;
        public RecyclerView.LayoutManager mLayoutManager;
        public RecyclerView.ItemDecoration mDivider;

        public Builder() {
        }

        /**
         * The title, subtitle, flags and colours go into the bundle that onCreate reads. The
         * adapter, layout manager and divider are written straight into the new instance's fields.
         */
        public FollowActionSheet build() {
            FollowActionSheet actionSheet = new FollowActionSheet();

            actionSheet.mAdapter = mAdapter;
            actionSheet.mLayoutManager = mLayoutManager;
            actionSheet.mDivider = mDivider;

            Bundle args = new Bundle();
            args.putString(EXTRA_TITLE, mTitle);
            args.putString(EXTRA_SUBTITLE, mSubTitle);
            args.putBoolean(EXTRA_SHOW_CANCEL_BTN, showCancelButton);
            args.putBoolean(EXTRA_DRAGGABLE, draggable);
            args.putInt(EXTRA_TITLE_COLOR, mTitleColor);
            args.putInt(EXTRA_SUBTITLE_COLOR, mSubTitleColor);
            args.putInt(EXTRA_CANCEL_TEXT_COLOR, mCancelTextColor);
            actionSheet.setArguments(args);
            return actionSheet;
        }

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }


        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.mAdapter = adapter;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int cancelTextColor) {
            this.mCancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setDivider(RecyclerView.ItemDecoration itemDecoration) {
            this.mDivider = itemDecoration;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
            return this;
        }

        public Builder setSubtitle(String subTitle) {
            this.mSubTitle = subTitle;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int subTitleColor) {
            this.mSubTitleColor = subTitleColor;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            this.mTitleColor = titleColor;
            return this;
        }

        public Builder showCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }
    }

    /**
     * Each lifecycle override brackets the super call with tracing hooks. Begin hooks run before
     * super and end hooks after, so the traced span covers the framework work.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FollowActionSheet.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FollowActionSheet.class.getName(),"com.drarezo.session.dialog.FollowActionSheet");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,FollowActionSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Spaces and draws dividers in a vertical list according to a bitmask of modes. getItemOffsets
     * and drawVertical follow the same per-position rules, so the drawn dividers sit inside the
     * space reserved for them.
     */
    @SuppressWarnings("unused")
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static final int SHOW_DIVIDER_NONE = 0;
        public static final int SHOW_DIVIDER_BEGINNING = 1;
        /**
         * The modes are single bits (1, 2, 4) combined with OR. The default, all three, is 7.
         */
        public static final int SHOW_DIVIDER_MIDDLE = 1 << 1;
        public static final int SHOW_DIVIDER_END = 1 << 2;

        @IntDef(flag = true, value = {SHOW_DIVIDER_NONE, SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE, SHOW_DIVIDER_END})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }

        public final Drawable mDivider;
        /**
         * The pixel size of the gap below the last row, which is used instead of the one-pixel
         * divider height.
         */
        public final int height;
        public final Rect mBounds = new Rect();

        public int mShowDividers = SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END;

        public SpaceItemDecoration(@NonNull Context context) {
            // A colour resource is loaded as a drawable, so the divider is a plain fill of that
            // colour.
            mDivider = ContextCompat.getDrawable(context, com.branoro.wrap.R.color.mc_ui_action_sheet_dialog_divider);
            height = context.getResources().getDimensionPixelOffset(com.galmelix.base.R.dimen.mc_px_10);
        }

        /** The divider's height: a colour has none of its own, so it is drawn one pixel high. */
        private int dividerHeight() {
            int h = mDivider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            c.save();
            final int left;
            final int right;
            // When the list clips to its padding, dividers span only the padded width and the
            // canvas is clipped the same way. Otherwise they run edge to edge.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            final int childCount = parent.getChildCount();
            int bound;
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final int position = parent.getChildAdapterPosition(child);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY makes the lower dividers follow rows while they are
                // animated.
                bound = mBounds.bottom + Math.round(child.getTranslationY());
                // The top divider is drawn only above adapter position 0, matching the top
                // offset given to it.
                if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    final int top = mBounds.top;
                    mDivider.setBounds(left, top, right, top + dividerHeight());
                    mDivider.draw(c);
                }
                // The last row's end divider fills the whole `height` gap, whereas middle dividers
                // are one divider height drawn at each row's bottom edge.
                if (position == parent.getAdapter().getItemCount() - 1) {

                    if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                        final int top = bound - height;
                        mDivider.setBounds(left, top, right, bound);
                        mDivider.draw(c);
                    }
                } else if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    final int top = bound - dividerHeight();
                    mDivider.setBounds(left, top, right, bound);
                    mDivider.draw(c);
                }
            }
            c.restore();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With 3 rows and flags MIDDLE|END, rows 0 and 1 get a bottom offset of 1 pixel and
            // row 2 gets `height`. Adding BEGINNING also gives row 0 a top offset of 1 pixel.
            if (mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = dividerHeight();
            }
            if ((position == (parent.getAdapter().getItemCount() - 1))) {
                if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                    outRect.bottom = height;
                }
            } else if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                outRect.bottom = dividerHeight();
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Nothing is drawn without a layout manager, a divider or any mode, which matches the
            // zero offsets given in that case.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                return;
            }
            drawVertical(c, parent);
        }

        /**
         * Only stores the mask. No redraw or relayout is requested here, so the new mode shows on
         * the next layout.
         */
        public void setShowDividers(@DividerMode int showDividers) {
            this.mShowDividers = showDividers;
        }
    }

    /**
     * Called with the sheet, the tapped row's holder and its option. The sheet is null unless
     * setActionSheet was called, as onViewCreated does.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(FollowActionSheet actionSheet, ItemHolder holder, T option);
    }


    @SuppressWarnings("unused")
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        public final List<T> options;

        public OnItemClickListener<T> mOnItemClickListener;
        public FollowActionSheet mActionSheet;


        /**
         * Arrays.asList gives a fixed-size list backed by the array, so options cannot be added or
         * removed through it.
         */
        public ListAdapter(T... options) {
            this.options = Arrays.asList(options);
        }

        public ListAdapter(List<T> options) {
            this.options = options;
        }

        @Override
        public int getItemCount() {
            // A null list, possible through the List constructor, counts as no rows.
            return options == null ? 0 : options.size();
        }

        public T getOption(int position) {
            return options.get(position);
        }

        /**
         * Turns an option into its row text. The default uses toString(), and subclasses can
         * override it for other labels.
         */
        public String getTitle(Context context, T t) {
            return t.toString();
        }

        public void setActionSheet(FollowActionSheet actionSheet) {
            this.mActionSheet = actionSheet;
        }

        public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The holder's text view is nullable, because the row layout might not contain
            // tv_option.
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), options.get(position)));
                // The first row is always red, and every other row takes the mc_common_t2 colour.
                if (position == 0) {
                    holder.option.setTextColor(Color.RED);
                } else {
                    holder.option.setTextColor(holder
                            .itemView
                            .getContext().getResources().getColor(com.branoro.wrap.R.color.mc_common_t2));
                }
            }
            holder.itemView.setBackgroundResource(com.branoro.wrap.R.drawable.sn_selector_list_item);
            // The option is looked up from the holder's position at click time, not from the
            // position captured at bind time.
            holder.itemView.setOnClickListener((v) -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(mActionSheet,holder,options.get(holder.getAdapterPosition()));
                // The sheet is dismissed after the item listener has run, even when no listener is
                // set.
                if (mActionSheet!=null) mActionSheet.dismiss();
            });
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }
    }

    @SuppressWarnings("unused")
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Nullable
        public TextView option;

        public ItemHolder(View itemView) {
            super(itemView);
            option = itemView.findViewById(com.branoro.wrap.R.id.tv_option);
        }
    }
}
