/*
 * Builds a titled input box from XML attributes. It inflates a vertical or horizontal layout and
 * shows either a plain or an auto-complete field. It sizes the icons, side container and progress
 * bar, and sets up the input type and keyboard action. setupView does all of this once, from the
 * constructors. Most other methods work on whichever field getInputView returns. setReadOnly,
 * adjustPadding and setBackgroundResource share the readOnly and showValidationError flags to
 * choose the lock icon, the right padding and the outline colour. The outline switches between
 * dark, blue on focus and red on error.
 */
package com.galritro.apac.common.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.galritro.apac.common.R

import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

import kotlinx.android.synthetic.main.custom_edit_text.view.*

/**
 * A custom composite input text view that combines a [titleTxt] and an [inputText] field,
 * together with an [icon] and a read-only lock icon [iconReadonly].
 *
 * @constructor Creates a new [CustomInputText].
 * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view. This value may be null.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
 *                that supplies default values for the view. Can be 0 to not look for defaults.
 *
 * @property inputTextSize The text size for the input field
 * @property uniqueViewId An id assigned to the input field
 * @property hintText The hint text to display in the input field
 * @property titleString The title or prompt text for the input field
 * @property compulsoryText Optional text shown in a tooltip when the field is marked as compulsory
 * @property readOnly Flag to indicate if the input field is read-only
 * @property multiline Flag for enabling multiline input
 * @property initialLines Initial number of lines to display in a multiline input field
 * @property iconRes Optional icon shown when the field is not compulsory
 * @property verticalLayout Flag to control the overall layout as vertical or horizontal
 */
open class CustomInputText : ConstraintLayout {

    // Marks an attribute that was absent from XML; setupView only applies the matching setting
    // when the value differs from -1.
    private val notSpecified = -1
    private val defaultMinLines = 3
    private var inputTextSize = notSpecified
    private var uniqueViewId = notSpecified
    private var hintText = ""
    private var titleString = ""
    private var compulsoryText = ""
    private var readOnly = false
    private var multiline = false
    private var initialLines = notSpecified
    private var iconRes: Drawable? = null
    private var verticalLayout = false
    private var disableEmojis = false
    private var isAutoComplete = false
    // After setupView, iconSize, lockIconSize, progressBarSize and rightContainerSize hold either
    // the XML value or the width read back from the inflated layout, never the -1 marker.
    private var titleTextSize = notSpecified
    // Read together with the hasValue flag in setupView, because opaque white packs to the int -1
    // and would look the same as notSpecified.
    private var titleTextColor = notSpecified
    private var titleTextWidth = notSpecified
    private var titleTextGravity = notSpecified
    private var titleTextHidden = false
    private var iconSize = notSpecified
    private var lockIconSize = notSpecified
    private var iconPadding = notSpecified
    private var progressBarSize = notSpecified
    private var rightContainerSize = notSpecified
    // Captured in setupView before setReadOnly runs, so adjustPadding can restore it when
    // read-only mode is turned off.
    private var originalPaddingRight = notSpecified
    private var showValidationError: Boolean = false
    private var onClickRunnable: Runnable? = null
    private var maxLength: Int = notSpecified
    private var imeOptions: Int = notSpecified
    private var inputType: Int = notSpecified
    private var keyboardNext: Boolean = true
    // Starts as a no-op so the lock icon's click listener can always call run().
    private var readonlyIconClickRunnable: Runnable = Runnable { }

    /**
     * The text that is displayed in the input field. This property is backed by the EditText's text
     * property.
     */
    var text: String
        get() = getInputView().text.toString()
        set(value) {
            getInputView().setText(value)
        }

    // Generates the one-, two- and three-argument constructors for Java and layout inflation; each
    // one runs setupView once.
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setupView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr) {
        setupView(context, attrs)
    }

    // Order matters here: all attributes are read first, then the layout is inflated, then the
    // views are configured. originalPaddingRight is stored before setReadOnly so adjustPadding
    // never restores the -1 marker as padding.
    private fun setupView(context: Context, attrs: AttributeSet?) {
        var xmlText: String? = null
        var titleColorSpecified = false
        attrs?.let {
            // Every attribute is read before recycle, because the TypedArray cannot be used after
            // it is returned.
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.custom_edit_text_attributes, 0, 0)
            typedArray.getString(R.styleable.custom_edit_text_attributes_hint)?.let { hintText = it }
            typedArray.getString(R.styleable.custom_edit_text_attributes_title)?.let { titleString = it }
            typedArray.getString(R.styleable.custom_edit_text_attributes_android_text)?.let { xmlText = it }
            typedArray.getString(R.styleable.custom_edit_text_attributes_compulsory_text)?.let { compulsoryText = it }
            typedArray.getDrawable(R.styleable.custom_edit_text_attributes_icon)?.let { iconRes = it }
            titleTextColor = typedArray.getInt(R.styleable.custom_edit_text_attributes_title_color, notSpecified)
            titleColorSpecified = typedArray.hasValue(R.styleable.custom_edit_text_attributes_title_color)
            titleTextSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_title_size, notSpecified)
            titleTextWidth = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_title_width, notSpecified)
            titleTextGravity = typedArray.getInt(R.styleable.custom_edit_text_attributes_title_gravity, notSpecified)
            titleTextHidden = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_title_hidden, false)
            inputTextSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_text_size, notSpecified)
            iconSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_icon_size, notSpecified)
            lockIconSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_lock_icon_size, notSpecified)
            iconPadding = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_icon_padding, notSpecified)
            progressBarSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_progress_bar_size, notSpecified)
            inputType = typedArray.getInt(R.styleable.custom_edit_text_attributes_android_inputType, notSpecified)
            keyboardNext = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_keyboard_next, true)
            uniqueViewId = typedArray.getInt(R.styleable.custom_edit_text_attributes_unique_input_id, notSpecified)
            readOnly = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_readonly, false)
            rightContainerSize = typedArray.getDimensionPixelSize(R.styleable.custom_edit_text_attributes_right_container_size, notSpecified)
            multiline = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_multiline, false)
            initialLines = typedArray.getInt(R.styleable.custom_edit_text_attributes_initial_lines, notSpecified)
            verticalLayout = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_allow_vertical_layout, false)
            disableEmojis = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_disable_emojis, false)
            isAutoComplete = typedArray.getBoolean(R.styleable.custom_edit_text_attributes_is_autocomplete, false)
            maxLength = typedArray.getInt(R.styleable.custom_edit_text_attributes_max_length, notSpecified)
            imeOptions = typedArray.getInt(R.styleable.custom_edit_text_attributes_android_imeOptions, notSpecified)
            typedArray.recycle()
        }

        val inflater = LayoutInflater.from(context)
        // The layout is picked once here; changing verticalLayout later has no effect on the
        // inflated views.
        val layoutId = if (verticalLayout) R.layout.custom_edit_text_vertical else R.layout.custom_edit_text
        inflater.inflate(layoutId, this, true)

        // Both fields exist in each layout. This flag hides one of them, and getInputView checks
        // the same flag, so all later setup reaches the visible field.
        if (isAutoComplete) {
            inputText.visibility = View.GONE
            inputTextAuto.visibility = View.VISIBLE
        }

        getInputView().hint = hintText
        getInputView().text = text
        // An android:text value from XML is written after the hint, through the text property, so
        // it lands in the active field.
        xmlText?.let { text = it }
        // Also sets the title text, so it must run after titleString has been read.
        setCompulsoryTooltip(compulsoryText)

        if (titleColorSpecified) {
            titleTxt.setTextColor(titleTextColor)
        }

        if (titleTextSize != notSpecified) {
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        }

        // A fixed title width is only used in the horizontal layout, where the title sits beside
        // the input.
        if (titleTextWidth != notSpecified && !verticalLayout) {
            setTitleWidthAttr()
        }

        if (titleTextGravity != notSpecified) {
            titleTxt.gravity = titleTextGravity
        }

        if (titleTextHidden) {
            titleTxt.visibility = GONE
        }

        if (iconSize != notSpecified) {
            icon.layoutParams = (icon.layoutParams as LayoutParams).apply {
                width = iconSize
                height = iconSize
            }
        } else {
            // Records the inflated width so later code has a real number instead of the marker.
            iconSize = icon.layoutParams.width
        }

        if (iconPadding != notSpecified) {
            icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }

        if (lockIconSize != notSpecified) {
            iconReadonly.layoutParams = (iconReadonly.layoutParams as LayoutParams).apply {
                width = lockIconSize
            }
        } else {
            // adjustPadding uses this width as the right padding while read-only, so the text
            // stays clear of the lock icon.
            lockIconSize = iconReadonly.layoutParams.width
        }

        if (rightContainerSize != notSpecified) {
            rightContainer.layoutParams = (rightContainer.layoutParams as LayoutParams).apply {
                width = rightContainerSize
            }
        } else {
            rightContainerSize = rightContainer.layoutParams.width
        }

        if (progressBarSize != notSpecified) {
            progressBar.layoutParams = (progressBar.layoutParams as LayoutParams).apply {
                width = progressBarSize
            }
        } else {
            progressBarSize = progressBar.layoutParams.width
        }

        if (maxLength != notSpecified) {
            // Adds to the existing filters instead of replacing them, so filters set by the layout
            // are kept.
            getInputView().filters = getInputView().filters + InputFilter.LengthFilter(maxLength)
        }

        // A tap anywhere on the box runs the optional hook, forwards the click, focuses the field
        // and opens the keyboard only when the field is enabled. Read-only mode and a running
        // progress bar disable the field.
        setOnClickListener {
            onClickRunnable?.run()
            getInputView().performClick()
            getInputView().requestFocus()
            if (getInputView().isEnabled) {
                showKeyboard()
            }
        }

        iconReadonly.setOnClickListener {
            readonlyIconClickRunnable.run()
        }

        if (uniqueViewId != notSpecified) {
            getInputView().id = uniqueViewId
        }

        if (inputTextSize != notSpecified) {
            getInputView().setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize.toFloat())
        }

        originalPaddingRight = getInputView().paddingRight

        // Horizontal mode keeps the title's existing right margin and vertical mode keeps its
        // bottom margin. The side facing the input keeps its inflated value, and the outer sides
        // get the outline spacing.
        val spacing = context.resources.getDimensionPixelSize(R.dimen.custom_view_outline)
        (title_container.layoutParams as LayoutParams).apply {
            if (!verticalLayout) {
                setMargins(spacing, spacing, rightMargin, spacing)
            } else {
                setMargins(spacing, spacing, spacing, bottomMargin)
            }
        }

        if (imeOptions != notSpecified) {
            getInputView().imeOptions = imeOptions
        }

        if (multiline) {
            val padding =
                    context.resources.getDimension(R.dimen.multiline_text_padding).toInt()
            titleTxt.setPadding(
                    getInputView().paddingLeft,
                    padding,
                    getInputView().paddingRight,
                    padding
            )
            // With no explicit gravity, the title is right-aligned and the icon and title get a
            // vertical bias of 0. This pins them to the top next to the taller field instead of
            // centring them.
            if (titleTextGravity == notSpecified) {
                titleTxt.gravity = Gravity.RIGHT
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)
                constraintSet.setVerticalBias(icon.id, 0f)
                constraintSet.setVerticalBias(titleTxt.id, 0f)
                constraintSet.applyTo(this)
            }
            // Posted so the heights are measured. An icon taller than its title container is
            // shrunk to the container's height.
            icon.post {
                if (icon.height > title_container.height) {
                    icon.layoutParams.height = title_container.height
                    icon.requestLayout()
                }
            }

            getInputView().gravity = Gravity.TOP or Gravity.LEFT
            getInputView().setPadding(
                    getInputView().paddingLeft,
                    padding,
                    getInputView().paddingRight,
                    padding
            )
            // Falls back to 3 lines when initial_lines is absent.
            getInputView().minLines =
                    if (initialLines != notSpecified) initialLines else defaultMinLines
            // Writes the field, not a local. Only when an inputType was given and keyboard_next is
            // false are its bits combined with text and multi-line; every other case gives plain
            // multi-line text. The field is therefore never -1 after this, so the block below
            // always runs for multiline inputs.
            inputType =
                    if (this.inputType != notSpecified && !keyboardNext) {
                        this.inputType or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    } else if (keyboardNext) {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    } else {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
            // The field keeps wrapping (no horizontal scrolling, up to 100 lines). The raw type
            // drops the multi-line flag, so the keyboard shows the next or done action instead of
            // a newline key.
            if (keyboardNext) {
                if (imeOptions == notSpecified) {
                    setIMEActionNextOrDone()
                }
                getInputView().setHorizontallyScrolling(false)
                getInputView().maxLines = 100
                getInputView().setRawInputType(InputType.TYPE_CLASS_TEXT)
            }

            // Posted so rightContainer has a measured height; the field's minimum height is raised
            // to it when its layout height is smaller.
            getInputView().post {
                val layoutParams = getInputView().layoutParams as LayoutParams
                if (layoutParams.height < rightContainer.height) {
                    getInputView().minHeight = rightContainer.height
                }
            }
        }

        if (this.inputType != notSpecified) {
            getInputView().inputType = inputType
            // Setting inputType above puts the multi-line flag back for the keyboard, so the raw
            // type is applied again to keep the action key.
            if (multiline && keyboardNext) {
                getInputView().setRawInputType(InputType.TYPE_CLASS_TEXT)
            }
        }

        setReadOnly(readOnly)
        // Calling with the default false also starts with the error flag cleared and installs the
        // focus listener.
        setBackgroundResource()

        if (disableEmojis) {
            disableEmojiInTitle()
        }
    }

    // Returning an empty string drops the whole inserted chunk when any character in it is a
    // surrogate half or an other-symbol character. For example, pasting "ab" plus an emoji inserts
    // nothing. Returning null accepts the text unchanged. The filter is added to inputText only,
    // not to the auto-complete field.
    private fun disableEmojiInTitle() {
        // Rejects input that contains surrogate pairs or other symbols (emojis)
        val disableEmoji = InputFilter { source, start, end, _, _, _ ->
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return@InputFilter ""
                }
            }
            null
        }
        inputText.filters = inputText.filters + disableEmoji
    }

    // A non-empty text marks the field as compulsory. A red asterisk goes before the title, and
    // the icon turns into a question mark that shows the text in a tooltip above it. An empty text
    // shows the plain title and clears the icon's click listener.
    fun setCompulsoryTooltip(text: String) {
        if (text.isNotEmpty()) {
            titleTxt.setText(Html.fromHtml("<font color='red'>*</font> $titleString"), TextView.BufferType.SPANNABLE)
            icon.visibility = View.VISIBLE
            icon.setImageResource(R.drawable.question_icon)
            icon.setOnClickListener { view: View ->
                val context = view.context
                val tooltip = Tooltip.Builder(context)
                        .anchor(view, 0, 0, false)
                        .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
                        .text(text)
                        .styleId(R.style.TooltipErrorStyle)
                        .arrow(true)
                        .overlay(false)
                        .maxWidth(300)
                        .create()
                tooltip.show(view, Tooltip.Gravity.TOP, false)
            }
        } else {
            titleTxt.text = titleString
            // With no custom icon, the icon is hidden and the title gets the multiline padding on
            // its left edge, so it does not touch the outline.
            if (iconRes != null) {
                icon.setImageDrawable(iconRes)
            } else {
                icon.visibility = View.GONE
                val padding =
                        context.resources.getDimension(R.dimen.multiline_text_padding).toInt()
                titleTxt.setPadding(
                        padding,
                        titleTxt.paddingTop,
                        titleTxt.paddingRight,
                        titleTxt.paddingBottom
                )
            }
            icon.setOnClickListener(null)
        }
    }

    // Null re-applies the stored width; any other value is stored first, so a later call without
    // an argument keeps it.
    fun setTitleWidthAttr(width: Int? = null) {
        width?.let { if (it != titleTextWidth) { titleTextWidth = it } }
        titleTxt.layoutParams = (titleTxt.layoutParams as LayoutParams).apply {
            this.width = titleTextWidth
        }
    }

    // Disabling the field also stops the click handler from opening the keyboard. The lock icon's
    // visibility and the right padding follow the same flag.
    fun setReadOnly(value: Boolean) {
        readOnly = value
        getInputView().isEnabled = !readOnly
        iconReadonly.visibility = if (readOnly) View.VISIBLE else View.GONE
        adjustPadding()
    }

    fun setHint(hintText: String) {
        this.hintText = hintText
        getInputView().hint = this.hintText
    }

    // Writes plain text, so a red asterisk added by setCompulsoryTooltip is not drawn again.
    fun setTitle(title: String) {
        titleString = title
        titleTxt.text = title
    }

    // Only the right padding changes: the lock icon's width while read-only, otherwise the padding
    // recorded at setup.
    private fun adjustPadding() {
        if (readOnly) {
            getInputView().setPadding(
                    getInputView().paddingLeft,
                    getInputView().paddingTop,
                    lockIconSize,
                    getInputView().paddingBottom
            )
        } else {
            getInputView().setPadding(
                    getInputView().paddingLeft,
                    getInputView().paddingTop,
                    originalPaddingRight,
                    getInputView().paddingBottom
            )
        }
    }

    // Calls with an Int inside this method go to View.setBackgroundResource. Null keeps the
    // current error flag, and true or false replace it. Any focus change then clears the error:
    // focus on an editable field shows blue, and losing focus shows dark.
    fun setBackgroundResource(showError: Boolean? = false) {
        showError?.let { showValidationError = it }
        if (showValidationError) {
            setBackgroundResource(R.drawable.custom_red_box_outline_shape)
        } else {
            setBackgroundResource(R.drawable.custom_dark_box_outline_shape)
        }

        getInputView().setOnFocusChangeListener { _, hasFocus ->
            showValidationError = false
            if (hasFocus && !readOnly) {
                setBackgroundResource(R.drawable.custom_blue_box_outline_shape)
            } else {
                setBackgroundResource(R.drawable.custom_dark_box_outline_shape)
            }
        }
    }

    // Posted so the focus search runs once the view is in its hierarchy. It picks next when a
    // focusable view lies below, otherwise done.
    fun setIMEActionNextOrDone() {
        getInputView().post {
            val nextFocusView = focusSearch(this, FOCUS_DOWN)
            getInputView().imeOptions =
                    if (nextFocusView != null) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
        }
    }

    // With disableInput, the field is enabled only when the bar is hidden and the field is not
    // read-only. For example, visible false with readOnly true leaves the field disabled.
    fun setProgressBarVisibility(visible: Boolean, disableInput: Boolean = true) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        if (disableInput) {
            getInputView().isEnabled = !visible && !readOnly
        }
    }

    private fun setReadonlyIconOnClickListener(runnable: Runnable) {
        readonlyIconClickRunnable = runnable
    }

    fun setOnClickRunnable(runnable: Runnable?) {
        onClickRunnable = runnable
    }

    fun getTitleText(): TextView {
        return titleTxt
    }

    // isAutoComplete is only set from XML, so the field returned stays the same for the whole life
    // of the view.
    fun getInputView(): TextView {
        return if (isAutoComplete) inputTextAuto else inputText
    }

    // Returns the auto-complete field even when it is hidden.
    val autoCompleteInputView: AutoCompleteTextView get() {
        return inputTextAuto
    }

    fun getInputText(): EditText {
        return inputText
    }

    // Removes every LengthFilter on inputText and appends one new filter, keeping the others. For
    // example, filters of emoji and length 10 become emoji and length 20 after calling with 20.
    fun setInputTextMaxLength(maxLength: Int) {
        inputText.filters = inputText.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(maxLength)
    }

    fun setShowValidationError() {
        showValidationError = true
        setBackgroundResource(showValidationError)
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(getInputView(), 0)
    }

    fun setIconDrawable(iconDrawable: Drawable) {
        iconRes = iconDrawable
        icon.setImageDrawable(iconDrawable)
    }

    var isReadOnly: Boolean
        get() = readOnly
        // The JVM name avoids a clash with the setReadOnly(Boolean) method, which would otherwise
        // have the same signature.
        @JvmName("assignReadOnly") set(value) = setReadOnly(value)
}
