/*
 * Shows a bottom-sheet dialog fragment that lists caller-supplied options in a RecyclerView under
 * an optional title and subtitle, with an optional cancel button below. Builder puts text, flags
 * and colours into the fragment's argument Bundle, which onCreate reads back, and hands the
 * adapter, layout manager and divider over through fields, which onViewCreated attaches to the
 * list. When the dialog shows, its sheet gets a peek height equal to the screen height and a
 * callback that dismisses it on reaching the hidden state unless draggable was set. ListAdapter
 * binds each option's label, reports taps to an OnItemClickListener and then dismisses the sheet
 * that onViewCreated handed it. SpaceItemDecoration reserves and paints divider strips around the
 * rows, and the lifecycle overrides wrap their super calls in tracing hooks.
 */
package com.drarezo.widget.dialog;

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
import com.drarezo.ui.R;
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
 * 类描述：sheet dialog
 */
@NBSInstrumented
public class McActionSheet extends BottomSheetDialogFragment {

    /**
     * Bundle keys shared by Builder.build, which writes them, and onCreate, which reads them back,
     * so the two sides must use the same constants.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_SHOW_CANCEL_BTN = "showCancelBtn";
    public static final String EXTRA_DRAGGABLE = "draggable";

    /**
     * Colour keys hold packed ARGB ints, and a stored 0 means no colour was chosen.
     */
    public static final String EXTRA_TITLE_COLOR = "titleColor";
    public static final String EXTRA_SUBTITLE_COLOR = "subtitleColor";
    public static final String EXTRA_CANCEL_TEXT_COLOR = "cancelTextColor";
    /**
     * Fragment tag used by show for both showNow and the fallback transaction.
     */
    public static final String TAG = "McActionSheet";

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled from the arguments in onCreate and applied to the views in onViewCreated; an empty or
     * null value hides the matching TextView.
     */
    public String mTitle;
    public String mSubtitle;

    /**
     * These initial values are overwritten in onCreate by whatever the arguments hold.
     */
    public boolean mShowCancelButton = true;
    public boolean mDraggable = false;

    /**
     * View references looked up in onViewCreated; they are null before that call.
     */
    public TextView titleTv;
    public TextView subtitleTv;
    public RecyclerView optionList;
    public TextView cancelBtn;
    public View titleGroup;

    /**
     * Set directly by Builder.build instead of through the arguments; onViewCreated fills in the
     * layout manager and divider when they are still null.
     */
    public RecyclerView.Adapter mAdapter;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.ItemDecoration mDivider;
    public DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * A value of 0 leaves the layout's own text colour in place, so fully transparent black cannot
     * be requested this way.
     */
    public int mTitleColor;
    public int mSubTitleColor;
    public int mCancelTextColor;



    /**
     * The base dialog fragment builds its dialog with this style.
     */
    @Override
    public int getTheme() {
        return R.style.ActionSheetDialog;
    }





    /**
     * Requires an argument Bundle such as the one Builder.build sets, because every read below
     * calls getArguments() directly and would fail on null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(McActionSheet.class.getName());
        super.onCreate(savedInstanceState);
        // Missing keys fall back to Bundle defaults: null strings, false flags and 0 colours.
        mTitle = getArguments().getString(EXTRA_TITLE);
        mSubtitle = getArguments().getString(EXTRA_SUBTITLE);
        mShowCancelButton = getArguments().getBoolean(EXTRA_SHOW_CANCEL_BTN);
        mDraggable = getArguments().getBoolean(EXTRA_DRAGGABLE);
        mTitleColor = getArguments().getInt(EXTRA_TITLE_COLOR);
        mSubTitleColor = getArguments().getInt(EXTRA_SUBTITLE_COLOR);
        mCancelTextColor = getArguments().getInt(EXTRA_CANCEL_TEXT_COLOR);
        NBSFragmentSession.fragmentOnCreateEnd(McActionSheet.class.getName());
    }

    /**
     * Adds a show listener to the dialog from the superclass; the sheet view only exists once the
     * dialog is shown, so the behaviour is changed there instead of here.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener((dialogInterface)->{
            // The fragment may have lost its dialog by the time the show callback runs, so it
            // stops early in that case.
            if(getDialog()==null){
               return;
            }
            // Finds the Material bottom-sheet container inside the dialog; without it there is no
            // behaviour to change.
            View bottomSheet = requireDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if(bottomSheet==null){
                return;
            }
            // Posting waits until the sheet has been laid out, when its CoordinatorLayout
            // parameters carry the BottomSheetBehavior cast on the next line.
            bottomSheet.post(()->{
                BottomSheetBehavior behavior = ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams)bottomSheet.getLayoutParams()).getBehavior());
                // Setting the peek height to the full screen height makes the collapsed state tall
                // enough to show the whole sheet at once.
                behavior.setPeekHeight(requireContext().getResources().getDisplayMetrics().heightPixels);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // With draggable false, reaching STATE_HIDDEN dismisses the fragment; with
                        // draggable true, this callback does nothing.
                        if(!mDraggable) {
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                dismiss();
                            }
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
     * Only inflates the sheet layout; views are looked up and filled in onViewCreated, between the
     * trace begin and end calls.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet", container);
        View view = inflater.inflate(R.layout.mc_ui_layout_action_sheet, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet");
        return view;
    }

    /**
     * The superclass handles the fragment's own dismissal first, then the caller's listener is
     * told.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mOnDismissListener!=null){
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Binds the argument values to the inflated views and attaches the list only when an adapter
     * was supplied; with no adapter the list stays empty.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleGroup = view.findViewById(R.id.title_layout);
        titleTv = view.findViewById(android.R.id.text1);
        subtitleTv = view.findViewById(android.R.id.text2);
        optionList = view.findViewById(R.id.option_list);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        titleTv.setText(mTitle);
        subtitleTv.setText(mSubtitle);
        // A colour of 0 counts as unset, so the layout default stays.
        if(mTitleColor!=0){
            titleTv.setTextColor(mTitleColor);
        }
        if(mSubTitleColor!=0){
            subtitleTv.setTextColor(mSubTitleColor);
        }
        // The header group is hidden only when both title and subtitle are empty; for example, a
        // title "Share" with no subtitle keeps the group and the title visible and hides the
        // subtitle.
        titleGroup.setVisibility(TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        titleTv.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        subtitleTv.setVisibility(TextUtils.isEmpty(mSubtitle) ? View.GONE : View.VISIBLE);
        if(mCancelTextColor!=0){
            cancelBtn.setTextColor(mCancelTextColor);
        }
        // Within this class, only this button calls mOnCancelListener; other dismissals reach only
        // mOnDismissListener through onDismiss.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(getDialog());
                }
                // dismiss runs after the cancel listener, so onDismiss and its listener fire
                // second.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The button's listener is set even when the button is hidden.
        cancelBtn.setVisibility(mShowCancelButton ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            // A ListAdapter gets a reference to this sheet so that tapping a row can dismiss it.
            if (mAdapter instanceof ListAdapter) {
                ((ListAdapter) mAdapter).setActionSheet(this);
            }
            // Defaults to a vertical LinearLayoutManager when the Builder supplied none.
            if (mLayoutManager == null) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
            // The default divider draws top, middle and end strips; without a header, the top
            // strip is left out (flags 2|4 = 6).
            if (mDivider == null){
                SpaceItemDecoration decoration = new SpaceItemDecoration(requireContext());
                if (titleGroup.getVisibility()!=View.VISIBLE) {
                    decoration.setShowDividers(SpaceItemDecoration.SHOW_DIVIDER_MIDDLE|SpaceItemDecoration.SHOW_DIVIDER_END);
                }
                mDivider =  decoration;
            }
            // The decoration is added on each call, so the list gains another copy of the same
            // decoration if the view is created again.
            optionList.addItemDecoration(mDivider);
            optionList.setLayoutManager(mLayoutManager);
            optionList.setAdapter(mAdapter);
        }
    }


    /**
     * Called only from the cancel button's click handler.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    /**
     * Tries a synchronous show first; when showNow throws IllegalStateException, as it does once
     * the host has saved its state, the fragment is removed and re-added in one transaction
     * committed with state loss allowed.
     */
    public void show(FragmentManager manager){
        try {
            showNow(manager,TAG);
        }catch ( IllegalStateException e){
            MLog.e(e);
            // Removing before adding clears any earlier registration of this instance, so it ends
            // up added only once under TAG.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            transaction.add(this,TAG);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Receives the sheet, the tapped row's holder and its option; the sheet argument is null
     * unless the adapter was attached through onViewCreated.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(McActionSheet actionSheet, ItemHolder holder, T t);
    }

    /**
     * Collects sheet settings; build copies them into a new fragment, so one Builder can produce
     * several sheets.
     */
    public static final class Builder {


        public String mSubTitle;
        public String mTitle;


        /**
         * The cancel button shows by default and dragging-to-hide is off by default.
         */
        public boolean showCancelButton = true;
        public boolean draggable = false;

        @Nullable
        public RecyclerView.Adapter mAdapter;

        /**
         * Colours left at 0 are treated as unset by the sheet.
         */
        @ColorInt
        public int mTitleColor;
        @ColorInt
        public int mSubTitleColor;
        @ColorInt
        public int mCancelTextColor;

        /**
         * Null values here let onViewCreated create its defaults.
         */
        public RecyclerView.LayoutManager mLayoutManager;

        public RecyclerView.ItemDecoration mDivider;





        public Builder() {
        }

        public Builder setSubtitle(String val) {
            mSubTitle = val;
            return this;
        }

        public Builder setTitle(String val) {
            mTitle = val;
            return this;
        }

        public Builder showCancelButton(boolean val) {
            showCancelButton = val;
            return this;
        }

        public Builder draggable(boolean val) {
            draggable = val;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter val) {
            mAdapter = val;
            return this;
        }

        public Builder setTitleColor(@ColorInt int val){
            mTitleColor = val;
            return this;
        }

        public Builder setSubtitleColor(@ColorInt int val){
            mSubTitleColor = val;
            return this;
        }

        public Builder setCancelTextColor(@ColorInt int val){
            mCancelTextColor = val;
            return this;
        }

        public Builder setLayoutManager(RecyclerView.LayoutManager val) {
            mLayoutManager = val;
            return this;
        }

        public Builder setDivider(RecyclerView.ItemDecoration val) {
            mDivider = val;
            return this;
        }

        /**
         * Text, flags and colours go into the argument Bundle, which the fragment manager keeps
         * with the fragment; the adapter, layout manager and divider go into fields.
         */
        public McActionSheet build() {
            McActionSheet actionSheet = new McActionSheet();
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
    }

    /**
     * Generic option list; each row shows getTitle for its option, and a tap calls the listener
     * and then dismisses the sheet in that order.
     */
    public static class ListAdapter<T> extends RecyclerView.Adapter<ItemHolder> {
        public final List<T> options;
        public OnItemClickListener<T> mOnItemClickListener;

        public McActionSheet mActionSheet;

        public ListAdapter(List<T> options) {
            this.options = options;
        }

        /**
         * Arrays.asList gives a fixed-size list backed by the varargs array, so options cannot be
         * added or removed afterwards.
         */
        public ListAdapter(T... option) {
            this.options = Arrays.asList(option);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of failing.
            return options == null ? 0 : options.size();
        }

        public T getOption(int position) {
            return options.get(position);
        }

        /**
         * Defaults to toString(); overriding it lets a subclass build a label from the option,
         * using the context for resources if needed.
         */
        public String getTitle(Context context, T t) {
            return t.toString();
        }

        /**
         * Called from onViewCreated when this adapter is the sheet's adapter.
         */
        public void setActionSheet(McActionSheet actionSheet) {
            mActionSheet = actionSheet;
        }

        public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
            mOnItemClickListener = itemClickListener;
        }

        /**
         * Rebinding a row replaces both its text and its click listener.
         */
        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The label is skipped when the row layout has no tv_option view.
            if (holder.option != null) {
                holder.option.setText(getTitle(holder.itemView.getContext(), options.get(position)));
            }
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The option is looked up by the holder's position at click time, not the
                    // bound position, so it follows rows that have moved since binding.
                    mOnItemClickListener.onItemClick(mActionSheet, holder, options.get(holder.getAdapterPosition()));
                }
                // The sheet closes after every tap, after the listener returns.
                if (mActionSheet != null) {
                    mActionSheet.dismiss();
                }
            });
        }

        /**
         * Each row is inflated from the option layout without attaching to the parent;
         * RecyclerView attaches it.
         */
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }
    }

    /**
     * option is null when the inflated row has no tv_option view.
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
     * Draws a divider drawable in the space that getItemOffsets reserves: above the first row,
     * below middle rows at the drawable's intrinsic height (one pixel when it has none, as a colour
     * has), and below the last row at the mc_px_10 height. With flags 6 and three rows, rows 0
     * and 1 get a divider below and row 2 gets the taller end strip.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * mDivider comes from a colour resource and may be null; height is the end-strip size in
         * pixels.
         */
        public final Drawable mDivider;
        public final int height;

        /**
         * The constants are bit flags, combined with | and tested with &; for example,
         * BEGINNING|END = 5 keeps top and bottom strips and no middle ones.
         */
        public static final int SHOW_DIVIDER_NONE = 0x0000;

        /**
         * Show a divider at the beginning of the group.
         */
        public static final int SHOW_DIVIDER_BEGINNING = 0x0001;

        /**
         * Show dividers between each item in the group.
         */
        public static final int SHOW_DIVIDER_MIDDLE = 0x0002;

        /**
         * Show a divider at the end of the group.
         */
        public static final int SHOW_DIVIDER_END = 0x0004;

        /**
         * Marks setShowDividers' argument for lint as a combination of these flags.
         */
        @IntDef(value = {
                SHOW_DIVIDER_BEGINNING,
                SHOW_DIVIDER_MIDDLE,
                SHOW_DIVIDER_END
        }, flag = true)
        @Retention(RetentionPolicy.SOURCE)
        public @interface DividerMode {
        }

        public SpaceItemDecoration(@NonNull Context context) {
            mDivider = ContextCompat.getDrawable(context, R.color.mc_ui_action_sheet_dialog_divider);
            height = context.getResources().getDimensionPixelOffset(R.dimen.mc_px_10);
        }
        public final Rect mBounds = new Rect();
        /**
         * All three flags are on by default (value 7).
         */
        public int mShowDividers = SHOW_DIVIDER_BEGINNING|SHOW_DIVIDER_MIDDLE|SHOW_DIVIDER_END;

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Draws nothing without a layout manager or drawable, or with flags 0; getItemOffsets
            // then reserves no space either for the last two cases.
            if (parent.getLayoutManager() == null || mDivider == null || mShowDividers==SHOW_DIVIDER_NONE) {
                return;
            }
            drawVertical(canvas, parent);
        }

        /**
         * Works on the rows currently attached, using adapter positions to spot the first and last
         * rows.
         */
        private void drawVertical(Canvas canvas, RecyclerView parent) {
            canvas.save();
            final int left;
            final int right;
            // With clipToPadding on, dividers are clipped to the padded area and span the inner
            // width; otherwise they span the full width unclipped.
            if (parent.getClipToPadding()) {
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
                // Adding the translation keeps each strip attached to its row while the row is
                // animating.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());

                // The first and last checks use adapter positions, as getItemOffsets does.
                final int position = parent.getChildAdapterPosition(child);
                if (position==0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                    mDivider.setBounds(left, mBounds.top, right, mBounds.top+dividerHeight());
                    mDivider.draw(canvas);
                }
                // The last row gets only the end divider, never a middle one, matching the
                // single bottom offset given to the last position.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    if ((mShowDividers & SHOW_DIVIDER_END) != 0) {
                        final int top = bottom - height;
                        mDivider.setBounds(left, top, right, bottom);
                        mDivider.draw(canvas);
                    }
                    // Stops the loop at the last adapter row, so any children after it get no
                    // dividers.
                    break;
                }
                if ((mShowDividers & SHOW_DIVIDER_MIDDLE) != 0) {
                    final int top = bottom - dividerHeight();
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(canvas);
                }
            }
            canvas.restore();
        }


        /**
         * Reserves the space that drawVertical paints; for three rows with flags 7, row 0 gets a
         * top and bottom of one divider height, row 1 a bottom one, and row 2 a bottom of height.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With no drawable or flags 0, every row gets zero offsets.
            if (mDivider ==null || mShowDividers==SHOW_DIVIDER_NONE) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Position 0 alone may receive a top offset.
            final int position = parent.getChildAdapterPosition(view);
            if (position==0 && (mShowDividers & SHOW_DIVIDER_BEGINNING) != 0) {
                outRect.top = dividerHeight();
            }
            // Middle and end are exclusive per row: only the last adapter position can get the end
            // strip, and all other rows can get only a middle one.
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

        /**
         * Intrinsic height 0 or below, such as -1 from a plain colour, becomes a 1-pixel strip.
         */
        private int dividerHeight() {
            final int h = mDivider.getIntrinsicHeight();
            return h > 0 ? h : 1;
        }

        /**
         * Replaces the whole flag set instead of adding to it; setting it after the list has been
         * laid out needs a fresh layout pass before the offsets change.
         */
        public void setShowDividers(@DividerMode int showDividers) {
            mShowDividers = showDividers;
        }
    }

    /**
     * The trace pause hook runs before the superclass pauses the fragment.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(McActionSheet.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume and start hooks bracket their super calls, with one hook before and one
        // after.
        NBSFragmentSession.fragmentSessionResumeBegin(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet");
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(McActionSheet.class.getName(), "com.drarezo.widget.dialog.McActionSheet");
    }

    /**
     * The visibility hint is passed to the tracing hook before reaching the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, McActionSheet.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
