/*
 * Builds a settings row as a ConstraintLayout that creates its children in code: a left icon, a
 * single-line name with an optional description below it, and a switch, a subtitle and a right
 * icon on the right. The constructor reads the styled attributes, adds the children, builds one
 * ConstraintSet that places them and keeps it as internalSet. Every later visibility or margin
 * change edits that set and applies it again. The mode picks the right-side parts: SWITCHABLE
 * shows the switch and hides the subtitle, SELECTED shows the right icon when it has a drawable
 * and makes the row clickable, and UNSELECTED shows neither. Subtitle and right-icon visibility
 * read the mode, so setMode runs before setSubtitle and setDrawableRight, both at construction and
 * on restore. The view's own saved state carries just the mode.
 */
package com.drarezo.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.drarezo.ui.R
import com.drarezo.util.SizeUtils
import kotlin.annotation.AnnotationRetention
import skin.theme.SvgThemeHelper

class SettingOptionView : ConstraintLayout {

    /**
     * Current mode, one of the companion constants. setSubtitle and setDrawableRight read it to
     * decide visibility, and it is the one value written to SavedState.
     */
    private var mMode = SELECTED

    /**
     * Holds every child's constraints, margins and visibility. setVisibility and
     * setDescriptionMarginTop change it and push it to the layout with applyTo. It is lateinit, so
     * those methods can't run before the constructor assigns it.
     */
    private lateinit var internalSet: ConstraintSet
    private lateinit var nameTv: AppCompatTextView
    private lateinit var switch_: SwitchCompat
    private lateinit var descriptionTv: AppCompatTextView
    private lateinit var subtitleTv: AppCompatTextView
    private lateinit var drawableLeft: AppCompatImageView
    private lateinit var drawableRight: AppCompatImageView

    /**
     * Reads the switch itself, which keeps its checked value even while it is hidden in other
     * modes.
     */
    val isChecked: Boolean
        get() = switch_.isChecked

    constructor(context: Context) : this(context, null)

    /**
     * Used for XML inflation; defaults come from the SettingOptionViewStyle theme attribute, then
     * the MCUI_Widget_SettingOptionView style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.SettingOptionViewStyle)

    /**
     * The order is fixed: read the attributes, recycle the array, create and add the children with
     * their ids, build the constraint set, and only then call the setters, because each of them
     * applies internalSet.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {


        val ta = context.obtainStyledAttributes(attrs, R.styleable.SettingOptionView, defStyleAttr, R.style.MCUI_Widget_SettingOptionView)

        val nameStr = ta.getString(R.styleable.SettingOptionView_SettingOptionName)
        val descriptionStr = ta.getString(R.styleable.SettingOptionView_SettingOptionDescription)
        val subtitleStr = ta.getString(R.styleable.SettingOptionView_SettingOptionSubtitle)

        // A missing drawable gives id 0, which the Int overloads of setDrawableLeft/Right treat as
        // no drawable, so that icon is GONE.
        val drawableLeft = ta.getResourceId(R.styleable.SettingOptionView_android_drawableLeft, 0)
        val drawableRight = ta.getResourceId(R.styleable.SettingOptionView_android_drawableRight, 0)
        val drawablePadding = ta.getDimensionPixelSize(R.styleable.SettingOptionView_android_drawablePadding, 0)

        val descriptionMarginTop = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDescriptionMarginTop, 0)

        val nameTextColor = ta.getColor(R.styleable.SettingOptionView_SettingOptionNameTextColor, Color.BLACK)
        val descriptionTextColor = ta.getColor(R.styleable.SettingOptionView_SettingOptionDescriptionTextColor, Color.BLACK)
        val subtitleTextColor = ta.getColor(R.styleable.SettingOptionView_SettingOptionSubtitleTextColor, Color.BLACK)

        // If neither the XML nor the default style gives a size, 0 px is read and applied as is.
        val nameTextSize = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionNameTextSize, 0)
        val descriptionTextSize = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDescriptionTextSize, 0)
        val subtitleTextSize = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionSubtitleTextSize, 0)

        val subtitleBackground = ta.getResourceId(R.styleable.SettingOptionView_SettingOptionSubtitleBackground, 0)

        // Stored without a range check; setMode at the end of the constructor acts on it.
        mMode = ta.getInteger(R.styleable.SettingOptionView_SettingOptionMode, SELECTED)

        // A width or height of 0 or less means WRAP_CONTENT below. For example, 24dp on a 2x
        // screen arrives as 48 px and fixes the icon at 48 px.
        val drawableLeftWidth = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDrawableLeftWidth, 0)
        val drawableLeftHeight = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDrawableLeftHeight, 0)
        val drawableRightWidth = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDrawableRightWidth, 0)
        val drawableRightHeight = ta.getDimensionPixelSize(R.styleable.SettingOptionView_SettingOptionDrawableRightHeight, 0)

        ta.recycle()


        // Single line, cut at the end, so a long name is shortened instead of pushing the switch
        // or subtitle out of the row.
        nameTv = AppCompatTextView(context).also {
            it.id = R.id.setting_option_name
            it.setSingleLine()
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextColor(nameTextColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize.toFloat())
            it.gravity = Gravity.CENTER_VERTICAL
        }
        switch_ = SwitchCompat(context).also {
            it.id = R.id.setting_option_switch
            // Every row uses the same child id, so the switch keeps no state of its own in the
            // view hierarchy state; the owner sets the checked state again.
            it.isSaveEnabled = false
            it.setPadding(SizeUtils.dp2px(context, 10f), 0, 0, 0)
            // The first matching state row wins. Checked, pressed or selected take the theme main
            // color from SvgThemeHelper, and the empty row is the fallback for every other state.
            it.trackTintList = ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf()
                    ),
                    intArrayOf(
                            SvgThemeHelper.getThemeMainColor(),
                            SvgThemeHelper.getThemeMainColor(),
                            SvgThemeHelper.getThemeMainColor(),
                            ContextCompat.getColor(context, R.color.view_background_press)
                    )
            )
        }

        descriptionTv = AppCompatTextView(context).also {
            it.id = R.id.setting_option_description
            it.setTextColor(descriptionTextColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize.toFloat())
        }
        subtitleTv = AppCompatTextView(context).also {
            it.id = R.id.setting_option_subtitle
            it.setTextColor(subtitleTextColor)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize.toFloat())
            // The same drawablePadding gives the gap left of the subtitle, right of the left icon
            // and left of the right icon.
            it.setPadding(drawablePadding, 0, 0, 0)
        }
        this.drawableLeft = AppCompatImageView(context).also {
            it.id = R.id.setting_option_drawable_left
            it.setPadding(0, 0, drawablePadding, 0)
        }
        this.drawableRight = AppCompatImageView(context).also {
            it.id = R.id.setting_option_drawable_right
            it.setPadding(drawablePadding, 0, 0, 0)
        }
        // ConstraintSet entries are keyed by the ids set above, so each child needs its id before
        // the constraints refer to it.
        addView(this.drawableLeft)
        addView(nameTv)
        addView(switch_)
        addView(subtitleTv)
        addView(this.drawableRight)
        addView(descriptionTv)


        val set = ConstraintSet()

        // The left icon's top and bottom connect to nameTv, so it centers on the name line, not on
        // the whole row.
        set.constrainWidth(this.drawableLeft.id, if (drawableLeftWidth <= 0) ConstraintLayout.LayoutParams.WRAP_CONTENT else drawableLeftWidth)
        set.constrainHeight(this.drawableLeft.id, if (drawableLeftHeight <= 0) ConstraintLayout.LayoutParams.WRAP_CONTENT else drawableLeftHeight)
        set.connect(this.drawableLeft.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(this.drawableLeft.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.TOP)
        set.connect(this.drawableLeft.id, ConstraintSet.BOTTOM, nameTv.id, ConstraintSet.BOTTOM)

        // Width 0 means match-constraints, so the name fills the space between the left icon and
        // the switch and is cut within that space.
        set.constrainWidth(nameTv.id, 0)
        set.constrainHeight(nameTv.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.connect(nameTv.id, ConstraintSet.LEFT, this.drawableLeft.id, ConstraintSet.RIGHT)
        set.connect(nameTv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(nameTv.id, ConstraintSet.RIGHT, switch_.id, ConstraintSet.LEFT)
        set.connect(nameTv.id, ConstraintSet.BOTTOM, descriptionTv.id, ConstraintSet.TOP)
        // The packed chain keeps name and description together and centers the pair vertically.
        // With the description GONE, the name alone is centered.
        set.createVerticalChain(ConstraintSet.PARENT_ID, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, intArrayOf(nameTv.id, descriptionTv.id), null, ConstraintSet.CHAIN_PACKED)

        set.constrainWidth(switch_.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.constrainHeight(switch_.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // The right side chains from the parent's right edge: right icon, then subtitle, then
        // switch. ConstraintLayout collapses a GONE widget to its anchor, so in SWITCHABLE mode,
        // with subtitle and right icon hidden, the switch sits at the right edge.
        set.connect(switch_.id, ConstraintSet.RIGHT, subtitleTv.id, ConstraintSet.LEFT)
        set.connect(switch_.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.TOP)
        set.connect(switch_.id, ConstraintSet.BOTTOM, nameTv.id, ConstraintSet.BOTTOM)

        set.constrainWidth(subtitleTv.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.constrainHeight(subtitleTv.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.connect(subtitleTv.id, ConstraintSet.TOP, this.drawableRight.id, ConstraintSet.TOP)
        set.connect(subtitleTv.id, ConstraintSet.RIGHT, this.drawableRight.id, ConstraintSet.LEFT)
        set.connect(subtitleTv.id, ConstraintSet.BOTTOM, this.drawableRight.id, ConstraintSet.BOTTOM)

        set.constrainWidth(this.drawableRight.id, if (drawableRightWidth <= 0) ConstraintLayout.LayoutParams.WRAP_CONTENT else drawableRightWidth)
        set.constrainHeight(this.drawableRight.id, if (drawableRightHeight <= 0) ConstraintLayout.LayoutParams.WRAP_CONTENT else drawableRightHeight)
        set.connect(this.drawableRight.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(this.drawableRight.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        set.connect(this.drawableRight.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // The description spans from the left icon to the subtitle, not to the switch.
        set.constrainWidth(descriptionTv.id, 0)
        set.constrainHeight(descriptionTv.id, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        set.connect(descriptionTv.id, ConstraintSet.LEFT, this.drawableLeft.id, ConstraintSet.RIGHT)
        set.connect(descriptionTv.id, ConstraintSet.TOP, nameTv.id, ConstraintSet.BOTTOM)
        set.connect(descriptionTv.id, ConstraintSet.RIGHT, subtitleTv.id, ConstraintSet.LEFT)
        set.connect(descriptionTv.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)


        // The same instance is kept for later edits and is also given to the layout.
        internalSet = set
        setConstraintSet(set)

        // setMode must come before setSubtitle and setDrawableRight. With SELECTED, setMode marks
        // the right icon VISIBLE, and setDrawableRight then sets it GONE again if no drawable was
        // given.
        setDescriptionMarginTop(descriptionMarginTop)
        setMode(mMode)
        setName(nameStr)
        setDescription(descriptionStr)
        setSubtitle(subtitleStr)
        setDrawableLeft(drawableLeft)
        setDrawableRight(drawableRight)
        subtitleTv.gravity = Gravity.CENTER
        // A subtitleBackground of 0 leaves the subtitle with no background.
        subtitleTv.setBackgroundResource(subtitleBackground)


    }

    /**
     * SwitchCompat notifies the listener from setOnCheckedChangeListener when the value actually
     * changes, as with toggle.
     */
    fun setChecked(state: Boolean) {
        switch_.isChecked = state
    }

    fun setDescription(@StringRes res: Int) {
        setDescription(context.getString(res))
    }

    /**
     * Null or empty text makes the description GONE, which leaves the name centered alone.
     * Otherwise it is shown below the name with the margin from setDescriptionMarginTop.
     */
    fun setDescription(string: String?) {
        descriptionTv.text = string
        setVisibility(descriptionTv, if (TextUtils.isEmpty(descriptionTv.text)) View.GONE else View.VISIBLE)
    }

    /**
     * The margin lives in internalSet and not in the layout params, because applyTo writes margins
     * from the set onto the children.
     */
    fun setDescriptionMarginTop(px: Int) {
        internalSet.setMargin(descriptionTv.id, ConstraintSet.TOP, px)
        internalSet.applyTo(this)
    }

    /**
     * 0 means no drawable and is not looked up. Any other id is loaded through ContextCompat.
     */
    fun setDrawableLeft(@DrawableRes res: Int) {
        setDrawableLeft(if (res == 0) null else ContextCompat.getDrawable(context, res))
    }

    fun setDrawableLeft(drawable: Drawable?) {
        drawableLeft.setImageDrawable(drawable)
        // Visibility follows the drawable the image view holds. When it is null the icon is GONE,
        // and the name starts at the parent's left edge.
        setVisibility(drawableLeft, if (drawableLeft.drawable == null) View.GONE else View.VISIBLE)
    }

    fun setDrawableRight(@DrawableRes res: Int) {
        setDrawableRight(if (res == 0) null else ContextCompat.getDrawable(context, res))
    }

    fun setDrawableRight(drawable: Drawable?) {
        drawableRight.setImageDrawable(drawable)
        // Shown only with a drawable in SELECTED mode. For example, in SWITCHABLE a drawable is
        // stored but stays GONE until setMode(SELECTED) shows the icon.
        setVisibility(drawableRight, if (drawableRight.drawable == null || mMode != SELECTED) View.GONE else View.VISIBLE)
    }

    /**
     * Sets only switch and right-icon visibility and clickability. Subtitle visibility is not
     * updated here, and SELECTED shows the right icon even without a drawable, so the constructor
     * and restore call setDrawableRight and setSubtitle after this. A value outside the three
     * constants is stored but matches no branch.
     */
    fun setMode(@Mode mode: Int) {
        mMode = mode
        when (mode) {
            SWITCHABLE -> {
                setVisibility(switch_, View.VISIBLE)
                setVisibility(drawableRight, View.GONE)
                // In SWITCHABLE the row itself takes no clicks; the switch handles input.
                isClickable = false
            }
            SELECTED -> {
                setVisibility(switch_, View.GONE)
                setVisibility(drawableRight, View.VISIBLE)
                isClickable = true
            }
            UNSELECTED -> {
                setVisibility(switch_, View.GONE)
                setVisibility(drawableRight, View.GONE)
                isClickable = false
            }
        }
    }

    fun setName(@StringRes res: Int) {
        setName(context.getString(res))
    }

    fun setName(string: String?) {
        nameTv.text = string
    }

    fun setNameTextColor(@ColorInt color: Int) {
        nameTv.setTextColor(color)
    }

    fun setNameTextColor(color: ColorStateList) {
        nameTv.setTextColor(color)
    }

    fun setNameTextSize(unit: Int, px: Float) {
        nameTv.setTextSize(unit, px)
    }

    /**
     * The listener is on the switch, not on the row. Row clicks in SELECTED mode go through the
     * normal View click listener.
     */
    fun setOnCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener?) {
        switch_.setOnCheckedChangeListener(l)
    }

    fun setSubtitle(@StringRes res: Int) {
        setSubtitle(context.getString(res))
    }

    fun setSubtitle(string: String?) {
        subtitleTv.text = string
        // GONE when the text is null or empty, or the mode is SWITCHABLE. For example, "On" is
        // VISIBLE in SELECTED or UNSELECTED and GONE in SWITCHABLE.
        setVisibility(subtitleTv, View.VISIBLE.takeIf { !TextUtils.isEmpty(subtitleTv.text) && mMode != SWITCHABLE }
                ?: View.GONE)
    }

    fun setSubtitleBackground(@DrawableRes res: Int) {
        subtitleTv.setBackgroundResource(res)
    }

    fun setSubtitleBackground(drawable: Drawable?) {
        subtitleTv.background = drawable
    }

    fun setSubtitleTextColor(@ColorInt color: Int) {
        subtitleTv.setTextColor(color)
    }

    fun setSubtitleTextColor(color: ColorStateList) {
        subtitleTv.setTextColor(color)
    }

    fun setSubtitleTextSize(unit: Int, px: Float) {
        subtitleTv.setTextSize(unit, px)
    }

    /**
     * Replaces the theme-based track tint built in the constructor.
     */
    fun setSwitchColor(color: ColorStateList) {
        switch_.trackTintList = color
    }

    /**
     * Sits on the switch only. A click still toggles it and reaches any OnCheckedChangeListener.
     */
    fun setSwitchOnClickListener(click: View.OnClickListener?) {
        switch_.setOnClickListener(click)
    }

    fun toggle() {
        switch_.toggle()
    }

    /**
     * Source-only IntDef, so lint checks setMode arguments against the three constants; nothing is
     * checked at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(UNSELECTED, SELECTED, SWITCHABLE)
    annotation class Mode

    /** Changes a child's visibility through the internal constraint set. */
    fun setVisibility(view: View, visibility: Int) {
        // The child must be changed through the set. Each applyTo resets every child's visibility
        // from the set, so a direct View.setVisibility on a child would be undone by the next
        // setter that applies it.
        internalSet.setVisibility(view.id, visibility)
        internalSet.applyTo(this)
    }

    /**
     * Other Parcelable types go straight to the superclass. For a SavedState, the super state
     * comes first, then the mode is applied again. setDrawableRight and setSubtitle then rerun
     * with the views' current content, because their visibility depends on the mode.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {

        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)
        mMode = state.mode
        setMode(mMode)
        setDrawableRight(drawableRight.drawable)
        setSubtitle(subtitleTv.text?.toString())

    }

    /**
     * Besides the superclass state, just mode is written. Texts, drawables and the switch's
     * checked state are not part of it.
     */
    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.mode = mMode
        return ss
    }

    class SavedState : View.BaseSavedState {
        var mode: Int = SELECTED

        constructor(superState: Parcelable?) : super(superState)

        override fun toString(): String {
            return "SettingOptionView.SavedState{" +
                    Integer.toHexString(System.identityHashCode(this)) +
                    " mode=" + mode + "}"
        }

        /**
         * Write in the order the Parcel constructor reads: superclass data first, then the mode
         * int.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(mode)
        }

        constructor(parcel: Parcel) : super(parcel) {
            mode = parcel.readInt()
        }

        /**
         * Named CREATOR so Parcel can find it by that static field name when it rebuilds the
         * state.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(`in`: Parcel): SavedState {
                return SavedState(`in`)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The integer read from the SettingOptionMode attribute and the one stored in SavedState are
     * compared with these values; SELECTED is the default for both.
     */
    companion object {
        const val UNSELECTED = 0
        const val SELECTED = 1
        const val SWITCHABLE = 2
    }

}
