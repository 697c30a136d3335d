/*
 * Shows a bottom-sheet dialog fragment that lists options in a RecyclerView under an optional
 * title and subtitle, with an optional cancel button. Builder writes text, colours and flags into
 * the fragment arguments. It hands the adapter, layout manager and item decoration over as plain
 * fields. onCreate reads the arguments back, and onViewCreated binds the views, wires the cancel
 * button and attaches the list. When the adapter is a ListAdapter it receives the sheet, so a
 * tapped row can report to OnOptionClickListener and then dismiss it. SpaceItemDecoration reserves
 * and paints divider space between rows and below the last row.
 */
package com.drarezo.pictureprocess.widget;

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
import com.drarezo.pictureprocess.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.sheet.listener.SheetStateCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * Title, subtitle, colours and flags reach the fragment through its arguments. Adapter, layout
 * manager and divider are set straight onto fields by Builder.build and are never written to the
 * arguments.
 */
@SuppressWarnings({"unused"})
@NBSInstrumented
public class McActionSheet extends BottomSheetDialogFragment {

    // Used as the fragment tag by show.
    public static final String TAG = "McActionSheet";
    // Argument keys shared by Builder.build and onCreate, so both sides must use the same
    // constants.
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";
    public static final String EXTRA_DRAGGABLE = "draggable";
    public NBSTraceUnit _nbs_trace;
    public TextView titleTv;
    public TextView subtitleTv;
    public View titleGroup;
    public RecyclerView optionList;
    public TextView cancelBtn;
    public String mTitle;
    public String mSubtitle;
    // Overwritten from the arguments in onCreate; this initial value only matters before that.
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    // A colour of 0 means no colour was chosen, and the layout's own text colour is kept.
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(McActionSheet.class.getName());
        super.onCreate(savedInstanceState);
        // Expects arguments to be set, as Builder.build does, because getArguments() is
        // dereferenced without a null check.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        // getBoolean falls back to false when the key is absent. Builder always writes the key, so
        // its default of true survives.
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(McActionSheet.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs once the dialog is shown, when the Material bottom-sheet container view exists.
        dialog.setOnShowListener(di -> {
            // Skips the setup if the fragment no longer holds its dialog by the time the show
            // event arrives.
            if (getDialog() == null) {
                return;
            }
            View bottomSheet = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (null == bottomSheet) {
                return;
            }
            // Posting defers the behaviour setup until after the sheet view's pending layout work.
            bottomSheet.post(() -> {
                // The cast assumes the sheet sits in a CoordinatorLayout whose layout params hold
                // a BottomSheetBehavior, as in the Material bottom-sheet dialog.
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams())
                        .getBehavior();
                // Peek at full screen height so the sheet opens fully expanded
                behavior.setPeekHeight(requireContext().getResources().getDisplayMetrics().heightPixels);

                // Registers a SheetStateCallback built with this fragment for sheet state changes.
                behavior.addBottomSheetCallback(new SheetStateCallback(this));
            });
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(McActionSheet.class.getName(),
                "com.drarezo.pictureprocess.widget.McActionSheet", container);
        // attachToRoot is false because the dialog fragment places the returned view itself.
        View view = inflater.inflate(R.layout.mc_ui_layout_action_max_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(McActionSheet.class.getName(),
                "com.drarezo.pictureprocess.widget.McActionSheet");
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller's dismiss listener runs after the framework has handled the dismissal.
        super.onDismiss(dialog);
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss(dialog);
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
        // A null title or subtitle just sets empty text; the visibility lines below then hide that
        // view.
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);
        if (mTitleColor != 0) {
            titleTv.setTextColor(mTitleColor);
        }
        if (mSubTitleColor != 0) {
            subtitleTv.setTextColor(mSubTitleColor);
        }
        // The title group hides only when both texts are empty. For example, title "A" with a null
        // subtitle keeps the group and title visible and hides only the subtitle.
        titleGroup.setVisibility(android.text.TextUtils.isEmpty(mTitle) && android.text.TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        if (mCancelTextColor != 0) {
            cancelBtn.setTextColor(mCancelTextColor);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // mOnCancelListener is invoked only from this button. The following dismiss() also
                // reaches onDismiss, so a cancel tap notifies the cancel listener first and then
                // the dismiss listener.
                if (null != mOnCancelListener) {
                    mOnCancelListener.onCancel(getDialog());
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);
        // Without an adapter the list gets no layout manager or decoration and stays empty.
        if (mAdapter != null) {
            // Gives the adapter a reference so a row tap can dismiss this sheet.
            if (mAdapter instanceof ListAdapter) {
                ((ListAdapter) mAdapter).setSheet(this);
            }
            // Falls back to a vertical LinearLayoutManager when the builder gave none.
            if (mLayoutManager == null) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            if (mDivider == null) {
                McActionSheet.SpaceItemDecoration spaceItemDecoration = new McActionSheet.SpaceItemDecoration(requireContext());
                // With no header shown, the top divider is dropped. The default of head, middle
                // and tail becomes middle and tail only.
                if (titleGroup.getVisibility() != View.VISIBLE) {
                    spaceItemDecoration.setShowDividers(SpaceItemDecoration.SHOW_MIDDLE | SpaceItemDecoration.SHOW_TAIL);
                }
                mDivider = spaceItemDecoration;
            }
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(mAdapter);
        }
    }

    // Held in a field, so the listener must be set before the cancel tap it should see.
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    // showNow commits synchronously and throws IllegalStateException when the host state has
    // already been saved. The fallback commits asynchronously and accepts that this state may be
    // lost.
    public void show(FragmentManager fm) {
        try {
            showNow(fm, TAG);
        } catch (IllegalStateException e) {
            MLog.e(e);
            FragmentTransaction ft = fm.beginTransaction();
            // Removing and then adding in one transaction leaves the fragment added once under
            // TAG.
            ft.remove(this);
            ft.add(this, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        // The tracing hook runs before the superclass pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(McActionSheet.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end tracing hooks wrap the superclass call, so the traced span covers the
        // framework's resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(McActionSheet.class.getName(),
                "com.drarezo.pictureprocess.widget.McActionSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(McActionSheet.class.getName(),
                "com.drarezo.pictureprocess.widget.McActionSheet");
    }

    @Override
    public void onStart() {
        // Same bracketing as onResume, around the superclass start.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(McActionSheet.class.getName(),
                        "com.drarezo.pictureprocess.widget.McActionSheet", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(McActionSheet.class.getName(),
                "com.drarezo.pictureprocess.widget.McActionSheet");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to tracing before passing it on.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, McActionSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // Colours left at 0 keep the layout defaults, and the cancel button is shown unless turned
    // off.
    public static final class Builder {
        public String title;
        public String subtitle;
        public boolean showCancelButton = true;
        public boolean draggable = false;
        public RecyclerView.Adapter adapter;
        public RecyclerView.ItemDecoration itemDecoration;
        public RecyclerView.LayoutManager layoutManager;
        public int titleColor;
        public int subtitleColor;
        public int cancelTextColor;

        /**
         * The adapter, layout manager and decoration are passed by reference to this instance
         * only, since a Bundle cannot hold them.
         */
        public McActionSheet build() {
            McActionSheet sheet = new McActionSheet();
            sheet.mAdapter = adapter;
            sheet.mLayoutManager = layoutManager;
            sheet.mDivider = itemDecoration;

            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TITLE, title);
            bundle.putString(EXTRA_SUBTITLE, subtitle);
            bundle.putBoolean(EXTRA_SHOW_CANCEL_BTN, showCancelButton);
            bundle.putBoolean(EXTRA_DRAGGABLE, draggable);
            bundle.putInt(EXTRA_TITLE_COLOR, titleColor);
            bundle.putInt(EXTRA_SUBTITLE_COLOR, subtitleColor);
            bundle.putInt(EXTRA_CANCEL_TEXT_COLOR, cancelTextColor);
            sheet.setArguments(bundle);
            return sheet;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        public Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int subtitleColor) {
            this.subtitleColor = subtitleColor;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }
    }

    // Binds each option's label into a row; a row tap notifies the option listener and then
    // dismisses the sheet.
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

        public final List<T> options;
        public McActionSheet.OnOptionClickListener<T> optionClickListener;
        public McActionSheet sheet;

        @SafeVarargs
        public ListAdapter(T... options) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so adding or
            // removing options throws UnsupportedOperationException.
            this.options = Arrays.asList(options);
        }

        public ListAdapter(List<T> options) {
            // Keeps the caller's list as is; later changes to it show up once the adapter is
            // notified.
            this.options = options;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return options == null ? 0 : options.size();
        }

        public T getOption(int position) {
            return options.get(position);
        }

        /**
         * The default label is the option's toString(). Subclasses can override this and use the
         * context for resources.
         */
        public String getTitle(Context context, T option) {
            return option.toString();
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, int position) {
            if (null != holder.optionText) {
                holder.optionText.setText(getTitle(holder.itemView.getContext(), options.get(position)));
            }
            // Sets the background on every bind, so recycled rows always get the foreground
            // colour.
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.view_foreground));
            // The position is read at tap time rather than captured at bind time, so a row that
            // moved still reports its current option. The listener runs before the sheet is
            // dismissed.
            holder.itemView.setOnClickListener(v -> {
                if (null != optionClickListener) {
                    optionClickListener.onOptionClick(sheet, holder, options.get(holder.getAdapterPosition()));
                }
                // The sheet is null unless onViewCreated handed it over, which happens only when
                // this adapter is the sheet's adapter.
                if (null != sheet) {
                    sheet.dismiss();
                }
            });
        }

        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_ui_recycler_item_action_sheet_option, parent, false);
            return new McActionSheet.ItemHolder(view);
        }

        public void setSheet(McActionSheet sheet) {
            this.sheet = sheet;
        }

        public void setOptionClickListener(McActionSheet.OnOptionClickListener<T> optionClickListener) {
            this.optionClickListener = optionClickListener;
        }

    }

    // optionText is null if the row layout lacks tv_option, and onBindViewHolder then skips
    // setting the text.
    public static class ItemHolder extends RecyclerView.ViewHolder {
        @Nullable
        public TextView optionText;

        public ItemHolder(View itemView) {
            super(itemView);
            optionText = itemView.findViewById(R.id.tv_option);
        }

    }

    // Receives the sheet, the tapped row holder and its option. ListAdapter dismisses the sheet
    // right after this returns.
    public interface OnOptionClickListener<T> {
        void onOptionClick(McActionSheet sheet, McActionSheet.ItemHolder itemHolder, T option);
    }

    // Flags combine bitwise. HEAD reserves space above the first row, MIDDLE below every row but
    // the last, and TAIL a taller gap below the last row.
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static final int SHOW_NONE = 0;
        public static final int SHOW_HEAD = 1 << 0;
        public static final int SHOW_MIDDLE = 1 << 1;
        public static final int SHOW_TAIL = 1 << 2;
        public final Drawable divider;

        /**
         * Pixel height of the gap below the last row, used both for the offset and for the painted
         * band.
         */
        public final int lastItemOffset;
        /**
         * Reused for every child's bounds on each draw, so drawing allocates no new Rect.
         */
        public final Rect bounds = new Rect();
        /**
         * Starts with all three flags set; onViewCreated clears HEAD when no title is shown.
         */
        public int showDividers = SHOW_HEAD | SHOW_MIDDLE | SHOW_TAIL;

        public SpaceItemDecoration(@NonNull Context context) {
            // A colour resource gives a drawable with no intrinsic height, so dividerHeight falls
            // back to 1.
            divider = ContextCompat.getDrawable(context, R.color.mc_ui_action_sheet_dialog_divider);
            lastItemOffset = context.getResources().getDimensionPixelOffset(R.dimen.mc_px_10);
        }

        /** The divider's height: a colour has none of its own, so it is drawn one pixel high. */
        private int dividerHeight() {
            int h = divider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            c.save();

            final int left;
            final int right;
            // When the list clips to its padding, dividers are clipped to the inner area as well,
            // so they never draw over the padding.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; ++i) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the translation makes dividers follow rows during item animations.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int position = parent.getChildAdapterPosition(child);
                // The head divider fills the top strip that getItemOffsets reserved on the first
                // row.
                if (position == 0 && (showDividers & SHOW_HEAD) != 0) {
                    int top = bounds.top;
                    divider.setBounds(left, top, right, top + dividerHeight());
                    divider.draw(c);
                }
                // With 4 items, positions 0 to 2 get a middle divider at their bottom edge, and
                // position 3 takes the tail branch.
                if (position != parent.getAdapter().getItemCount() - 1) {
                    if ((showDividers & SHOW_MIDDLE) != 0) {
                        final int top = bottom - dividerHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                } else {
                    if ((showDividers & SHOW_TAIL) != 0) {
                        // The tail band fills the whole lastItemOffset gap in the divider colour,
                        // not a thin line.
                        final int top = bottom - lastItemOffset;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }

            }

            // Restores the canvas, undoing the clip for later drawing.
            c.restore();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // No drawable or no flags means no space is reserved, so rows sit flush.
            if (divider == null || showDividers == SHOW_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            // For example, with MIDDLE and TAIL set and 3 items, positions 0 and 1 get a bottom of
            // 1 pixel and position 2 gets lastItemOffset.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 && (showDividers & SHOW_HEAD) != 0) {
                outRect.top = dividerHeight();
            }
            if (position != parent.getAdapter().getItemCount() - 1) {
                if ((showDividers & SHOW_MIDDLE) != 0) {
                    outRect.bottom = dividerHeight();
                }
            } else {
                if ((showDividers & SHOW_TAIL) != 0) {
                    outRect.bottom = lastItemOffset;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
            // Draws only when a layout manager is attached, since rows are laid out only then.
            if (parent.getLayoutManager() == null || divider == null || showDividers == SHOW_NONE) {
                return;
            }
            drawVertical(c, parent);
        }

        /**
         * Takes effect on the next layout and draw pass; this method does not request one itself.
         */
        public void setShowDividers(@DividerMode int showDividers) {
            this.showDividers = showDividers;
        }

        /**
         * Lists all eight flag combinations so lint accepts any of them for setShowDividers.
         */
        @IntDef(value = {SHOW_NONE, SHOW_HEAD, SHOW_MIDDLE, SHOW_TAIL,
                SHOW_HEAD | SHOW_MIDDLE, SHOW_HEAD | SHOW_TAIL, SHOW_MIDDLE | SHOW_TAIL,
                SHOW_HEAD | SHOW_MIDDLE | SHOW_TAIL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {

        }
    }
}
