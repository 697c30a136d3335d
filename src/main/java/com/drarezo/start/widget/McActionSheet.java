/*
 * Shows a bottom sheet of options in a RecyclerView, with an optional title, subtitle and cancel
 * button. A caller fills a Builder. build() puts the text, colours and flags into the arguments
 * Bundle and assigns the adapter, layout manager and divider straight to the sheet's fields.
 * onCreate reads the Bundle back, onCreateDialog makes the sheet open at full screen height, and
 * onViewCreated binds the views and wires the list, supplying a linear layout manager and a
 * SpaceItemDecoration when none was given. ListAdapter is a ready-made adapter whose row clicks
 * call an OnItemClickListener and then dismiss the sheet it was attached to.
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
public class McActionSheet extends BottomSheetDialogFragment {
    /**
     * Fragment tag passed to showNow and to the fallback transaction in show().
     */
    public static final String TAG = "McActionSheet";
    /**
     * Bundle keys written by Builder.build() and read back in onCreate, so both sides must use the
     * same constants.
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
     * A colour of 0 means unset: onViewCreated applies only non-zero colours, so the layout's own
     * colour stays. Fully transparent black, whose int is 0, therefore cannot be chosen.
     */
    public @ColorInt
    int mTitleColor;
    public @ColorInt int mCancelTextColor;
    public @ColorInt
    int mSubTitleColor;

    /**
     * These defaults are overwritten in onCreate from the Bundle, so the Builder's defaults
     * (cancel shown, not draggable) are the ones that apply.
     */
    public boolean mShowCancelButton = true;
    /**
     * When false, the sheet dismisses itself once the behaviour reports STATE_HIDDEN. When true,
     * that callback does nothing.
     */
    public boolean mDraggable = false;
    /**
     * Listeners are plain fields, not arguments. mOnCancelListener runs only from the cancel
     * button; mOnDismissListener runs from onDismiss.
     */
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;


    /**
     * View references set in onViewCreated; they are null until the view exists.
     */
    public View titleGroup;
    public TextView titleTv;
    public TextView subtitleTv;
    public RecyclerView optionList;
    public TextView cancelBtn;


    /**
     * 配置提供的 adapter/mLayoutManager/mDivider
     */
    public RecyclerView.Adapter mAdapter;
    /**
     * Set by build() as fields, not through the Bundle. onViewCreated fills in the layout manager
     * and divider when they are null, and leaves the list unwired if the adapter is null.
     */
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;

    /**
     * Collects settings through chained setters. Colours left unset stay 0, and the cancel button
     * defaults to shown.
     */
    public static final class Builder {
        public RecyclerView.Adapter mAdapter;
        public RecyclerView.LayoutManager mLayoutManager;
        public RecyclerView.ItemDecoration mDivider;
        public boolean showCancelButton = true;
        public boolean draggable = false;
        public int mTitleColor;
        public int mSubTitleColor;
        public int mCancelTextColor;
        public String mTitle;
        public String mSubTitle;

        public Builder draggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder showCancelButton(boolean show) {
            this.showCancelButton = show;
            return this;
        }


        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.mAdapter = adapter;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager manager) {
            this.mLayoutManager = manager;
            return this;
        }


        public Builder setDivider(RecyclerView.ItemDecoration divider) {
            this.mDivider = divider;
            return this;
        }

        public Builder setTitleColor(@ColorInt int color) {
            this.mTitleColor = color;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int color) {
            this.mSubTitleColor = color;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int color) {
            this.mCancelTextColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.mSubTitle = subtitle;
            return this;
        }


        /**
         * Text, colours and flags go into the arguments Bundle that onCreate reads. The
         * RecyclerView parts are assigned directly to the new sheet's fields.
         */
        public McActionSheet build() {
            McActionSheet sheet = new McActionSheet();
            sheet.mAdapter = mAdapter;
            sheet.mLayoutManager = mLayoutManager;
            sheet.mDivider = mDivider;
            Bundle bundle = new Bundle();
            bundle.putString(McActionSheet.EXTRA_TITLE, mTitle);
            bundle.putString(McActionSheet.EXTRA_SUBTITLE, mSubTitle);
            bundle.putBoolean(McActionSheet.EXTRA_SHOW_CANCEL_BTN, showCancelButton);
            bundle.putBoolean(McActionSheet.EXTRA_DRAGGABLE, draggable);
            bundle.putInt(McActionSheet.EXTRA_TITLE_COLOR, mTitleColor);
            bundle.putInt(McActionSheet.EXTRA_SUBTITLE_COLOR, mSubTitleColor);
            bundle.putInt(McActionSheet.EXTRA_CANCEL_TEXT_COLOR, mCancelTextColor);
            sheet.setArguments(bundle);
            return sheet;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing calls bracket the lifecycle body here and in the other overridden callbacks
        // below.
        NBSTraceEngine.startTracingInFragment(McActionSheet.class.getName());
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, as it is for a sheet made by build(). A missing key
        // reads as null, false or 0.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(McActionSheet.class.getName());
    }

    @Override
    public int getTheme() {
        return com.branoro.wrap.R.style.ActionSheetDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The behaviour is adjusted from the show listener, after the dialog's views are in place.
        // Each null check ends quietly if the dialog or the design_bottom_sheet view is absent.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            Dialog d = getDialog();
            if (d == null) {
                return;
            }
            View bottomSheetView = requireDialog()
                    .findViewById(R.id.design_bottom_sheet);
            if (bottomSheetView == null) {
                return;
            }
            // make always show full screen
            bottomSheetView.post(() -> {
                // Posting runs this on the view's next message-queue turn. The layout params must
                // be CoordinatorLayout params holding a BottomSheetBehavior, or the casts fail.
                ViewGroup.LayoutParams params = bottomSheetView.getLayoutParams();
                BottomSheetBehavior<View> behavior =
                        (BottomSheetBehavior<View>) ((CoordinatorLayout.LayoutParams) params)
                                .getBehavior();

                // The peek height is the whole display height, e.g. 2340 px on a 2340 px tall
                // screen. This lets the collapsed state already show the sheet's full content.
                int peekHeight = requireContext().getResources().getDisplayMetrics().heightPixels;
                behavior.setPeekHeight(peekHeight);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Only a non-draggable sheet reacts here. Reaching STATE_HIDDEN then
                        // dismisses the fragment, which also runs onDismiss and the dismiss
                        // listener.
                        if (!mDraggable && newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        //Do nothing
                    }
                });
            });
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(McActionSheet.class.getName(),
                "com.drarezo.start.widget.McActionSheet", container);
        // The view is inflated without attaching it to container; BottomSheetDialogFragment places
        // the returned view into its dialog.
        View view = inflater.inflate(com.branoro.wrap.R.layout.mc_ui_layout_action_max_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(McActionSheet.class.getName(),
                "com.drarezo.start.widget.McActionSheet");
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller's listener runs after the fragment's own dismiss handling, whichever way the
        // dialog was dismissed.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleGroup = view.findViewById(com.branoro.wrap.R.id.title_layout);
        this.titleTv = view.findViewById(android.R.id.text1);
        this.subtitleTv = view.findViewById(android.R.id.text2);
        this.optionList = view.findViewById(com.branoro.wrap.R.id.option_list);
        this.cancelBtn = view.findViewById(com.branoro.wrap.R.id.cancel_btn);
        // Text is set even when empty; the visibility lines below hide the empty views.
        this.titleTv.setText(mTitle);
        this.subtitleTv.setText(mSubtitle);
        if (mTitleColor != 0) {
            this.titleTv.setTextColor(mTitleColor);
        }
        if (mSubTitleColor != 0) {
            this.subtitleTv.setTextColor(mSubTitleColor);
        }
        // The title group hides only when both strings are null or empty. For example, title
        // "Share" with no subtitle keeps the group and title visible and hides only the subtitle.
        this.titleGroup.setVisibility(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        this.titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        this.subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);

        if (mCancelTextColor != 0) {
            cancelBtn.setTextColor(mCancelTextColor);
        }
        // Pressing cancel first calls the cancel listener with the current dialog, then calls
        // dismiss(), which leads to onDismiss. Both listeners therefore fire, in that order.
        this.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The click listener is attached either way; visibility alone decides whether the button
        // can be pressed.
        this.cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);
        if (this.mAdapter != null) {
            // A ListAdapter gets a reference back to this sheet so its row clicks can dismiss it.
            // Other adapters get no reference and are not dismissed through this code.
            if (this.mAdapter instanceof ListAdapter) {
                ((ListAdapter) this.mAdapter).setActionSheet(this);
            }
            if (mLayoutManager == null) {
                this.mLayoutManager = new LinearLayoutManager(getContext());
            }
            // The default divider depends on the title. With a title shown, it draws at the
            // beginning, between rows and after the last row. Without one, the top divider is
            // dropped and only middle and end remain.
            if (mDivider == null) {
                SpaceItemDecoration decoration = new SpaceItemDecoration(requireContext());
                if (titleGroup.getVisibility() != View.VISIBLE) {
                    decoration.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE | SpaceItemDecoration.SHOW_DIVIDER_END);
                }
                mDivider = decoration;
            }
            // The divider is added each time the view is created. mDivider keeps the one built
            // here, so later view creations reuse it.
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
     * showNow commits synchronously and throws IllegalStateException when the manager cannot
     * commit normally, for example after its state is saved. The catch logs the error and retries
     * with a remove-then-add transaction that allows state loss.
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
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(McActionSheet.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(McActionSheet.class.getName(),
                "com.drarezo.start.widget.McActionSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(McActionSheet.class.getName(),
                "com.drarezo.start.widget.McActionSheet");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(McActionSheet.class.getName(), "com.drarezo.start.widget.McActionSheet", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(McActionSheet.class.getName(), "com.drarezo.start.widget.McActionSheet");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, McActionSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Holds the row's tv_option TextView, which is null if the row layout has none;
     * onBindViewHolder checks before using it.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Nullable
        public TextView option;

        public ItemHolder(View itemView) {
            super(itemView);
            this.option = itemView.findViewById(com.branoro.wrap.R.id.tv_option);
        }
    }

    /**
     * 提供一个默认实现
     *
     * @param <T> 真实的 option model
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

        /**
         * Both fields are optional. Without a listener a click only dismisses; without a sheet a
         * click only calls the listener.
         */
        public OnItemClickListener<T> mOnItemClickListener;
        public McActionSheet mActionSheet;
        public final List<T> options;

        /**
         * Arrays.asList wraps the given array in a fixed-size list, so these options cannot grow
         * or shrink. Calling with no arguments gives an empty list.
         */
        public ListAdapter(T... options) {
            this.options = Arrays.asList(options);
        }

        /**
         * The list is stored as given. A null list counts as zero items in getItemCount, but
         * getOption and binding would throw on it.
         */
        public ListAdapter(List<T> options) {
            this.options = options;
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        public T getOption(int position) {
            return options.get(position);
        }

        /**
         * Hook for row text. The default uses toString(); subclasses can override it to build a
         * label from the context, e.g. from a string resource.
         */
        public String getTitle(Context context, T option) {
            return option.toString();
        }

        public void setActionSheet(McActionSheet actionSheet) {
            mActionSheet = actionSheet;
        }

        public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Text colour and background are set again on every bind, so recycled rows do not keep
            // styling from another position.
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), options.get(position)));
                holder.option.setTextColor(holder.itemView.getContext().getResources().getColor(com.branoro.wrap.R.color.mc_common_t2));
            }
            holder.itemView.setBackgroundResource(com.branoro.wrap.R.drawable.sn_selector_list_item);
            // getAdapterPosition is read at click time, not at bind time, so the option matches
            // the row's current place. The listener runs before the sheet is dismissed.
            holder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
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
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }
    }

    /**
     * Receives the sheet, the clicked holder and its option. Because ListAdapter calls it before
     * dismissing, the sheet is still showing during the call.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(McActionSheet sheet, ItemHolder holder, T option);
    }

    /**
     * Adds space around rows and paints the divider drawable into that space, as chosen by the
     * mShowDividers bit flags.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static final int SHOW_DIVIDER_NONE = 0;
        /**
         * Draw a divider at the beginning of the collection.
         */
        public static final int SHOW_DIVIDER_BEGINNING = 1;

        /**
         * Draw dividers between each item.
         */
        public static final int SHOW_DIVIDER_MIDDLE = 2;

        /**
         * Draw a divider at the end of the collection.
         */
        public static final int SHOW_DIVIDER_END = 4;

        /**
         * Flags combine with |; for example, MIDDLE | END is 2 | 4 = 6.
         */
        @IntDef(flag = true, value = {SHOW_DIVIDER_BEGINNING, SHOW_DIVIDER_MIDDLE, SHOW_DIVIDER_END})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }

        /**
         * mBounds is a scratch Rect that drawVertical reuses for every child instead of allocating
         * one per child.
         */
        public final Drawable mDivider;
        public final Rect mBounds = new Rect();
        /**
         * The default, 1 | 2 | 4 = 7, draws at the beginning, between rows and after the last row.
         */
        public int mShowDividers = SHOW_DIVIDER_END | SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE;

        /**
         * Gap below the last row, taken from the mc_px_10 dimension. The top and middle gaps
         * instead come from dividerHeight().
         */
        public final int height;

        public SpaceItemDecoration(@NonNull Context context) {
            // getDrawable may return null. getItemOffsets and onDraw then add no space and draw
            // nothing.
            mDivider = ContextCompat.getDrawable(context, com.branoro.wrap.R.color.mc_ui_action_sheet_dialog_divider);
            height = context.getResources().getDimensionPixelOffset(com.galmelix.base.R.dimen.mc_px_10);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example with three rows and all flags: row 0 gets top and bottom gaps of
            // dividerHeight(), row 1 a bottom gap of dividerHeight(), and row 2 a bottom gap of
            // height. With MIDDLE | END, row 0 loses its top gap.
            if (mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Positions come from the adapter, so the first and last checks follow data order, not
            // on-screen child order.
            final int position = parent.getChildAdapterPosition(view);
            if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = dividerHeight();
            }
            // getAdapter() must be non-null here. onViewCreated adds this decoration only together
            // with an adapter.
            if (position != parent.getAdapter().getItemCount() - 1) {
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
            // Nothing is drawn without a layout manager, a drawable or a set flag. Drawing handles
            // a vertical list only.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers == SHOW_DIVIDER_NONE) {
                return;
            }
            drawVertical(c, parent);
        }

        private void drawVertical(Canvas canvas, RecyclerView parent) {
            // save and restore keep the clip below from affecting later drawing on the canvas.
            canvas.save();
            final int left;
            final int right;
            //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY keeps dividers attached to rows that move during item
                // animations.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                // The first and last checks use adapter positions, as getItemOffsets does.
                final int position = parent.getChildAdapterPosition(child);
                if (position == 0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    mDivider.setBounds(left, mBounds.top, right, mBounds.top + dividerHeight());
                    mDivider.draw(canvas);
                }
                if (position != parent.getAdapter().getItemCount() - 1) {
                    if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                        // Middle dividers fill the bottom of the gap reserved by getItemOffsets: a
                        // decorated bottom of 400 and a 1 px divider give bounds 399 to 400.
                        final int top = bottom - dividerHeight();
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(canvas);
                    }
                } else {
                    if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                        // The last row's strip fills the whole end gap; for a 30 px dimension and
                        // a bottom of 400, it spans 370 to 400.
                        final int top = bottom - height;
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(canvas);
                    }
                }
            }
            canvas.restore();
        }

        /**
         * Replaces all flags at once. Passing SHOW_DIVIDER_NONE turns off both spacing and
         * drawing.
         */
        public void setShowDividers(@DividerMode int showDividers) {
            mShowDividers = showDividers;
        }

        /** The divider's height: a colour has none of its own, so it is drawn one pixel high. */
        private int dividerHeight() {
            // For example, a ColorDrawable reports -1, which gives 1, while a shape drawable 2 px
            // high gives 2.
            int h = mDivider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }
    }
}
