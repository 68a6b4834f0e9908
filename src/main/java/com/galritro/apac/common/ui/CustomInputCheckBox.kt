/*
 * A LinearLayout that holds one CheckBox whose label is switched between title and checked text on
 * every state change. The shared fromBinding flag is what separates a value the data binding
 * writes (bindChecked) from one the user or code makes (setIsChecked): both go through the same
 * change listener, but only the second fires the bound listener and the runnables. Each change
 * also resets the background to the dark outline.
 */
package com.galritro.apac.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.databinding.InverseBindingListener
import com.galritro.apac.common.R

/**
 * A check box labelled with app:title; while checked it shows the checked text instead, once one
 * is set. A change reaches the bound listener first, then the check-change runnable, then the
 * post-check-change runnable (which thus sees the bound value); a value the binding sets only shows.
 */
class CustomInputCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val checkBox = CheckBox(context)
    private var title = ""
    private var checkedText = ""
    private var checkChangeRunnable: Runnable? = null
    private var postCheckChangeRunnable: Runnable? = null
    internal var listener: InverseBindingListener? = null
    /**
     * True only while bindChecked runs. This works because the CheckBox calls its change listener
     * synchronously inside the isChecked setter, so the listener still sees the flag set.
     */
    private var fromBinding = false

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.custom_edit_text_attributes, 0, 0)
            typedArray.getString(R.styleable.custom_edit_text_attributes_title)?.let { title = it }
            typedArray.recycle()
        }
        addView(checkBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setBackgroundResource(R.drawable.custom_dark_box_outline_shape)
        // Runs before the change listener exists, so the title from app:title shows from the
        // start.
        showLabel()
        checkBox.setOnCheckedChangeListener { _, _ ->
            setBackgroundResource(R.drawable.custom_dark_box_outline_shape)
            showLabel()
            if (!fromBinding) {
                listener?.onChange()
                checkChangeRunnable?.run()
                postCheckChangeRunnable?.run()
            }
        }
    }

    /**
     * Setting the value the box already has fires no change, so nothing is relabelled or reported.
     */
    internal fun bindChecked(checked: Boolean) {
        fromBinding = true
        checkBox.isChecked = checked
        fromBinding = false
    }

    fun getIsChecked(): Boolean = checkBox.isChecked

    /**
     * Unlike bindChecked, this reaches the bound listener and both runnables when the value
     * actually changes.
     */
    fun setIsChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    fun setCheckedText(text: String) {
        checkedText = text
        showLabel()
    }

    fun setCheckChangeRunnable(runnable: Runnable?) {
        checkChangeRunnable = runnable
    }

    fun setPostCheckChangeRunnable(runnable: Runnable?) {
        postCheckChangeRunnable = runnable
    }

    fun setReadOnly(readOnly: Boolean) {
        checkBox.isEnabled = !readOnly
    }

    /**
     * The red outline stays until the next checked change.
     */
    fun setShowValidationError() {
        setBackgroundResource(R.drawable.custom_red_box_outline_shape)
    }

    private fun showLabel() {
        // With checkedText empty, the label stays the title whether the box is checked or not.
        checkBox.text = if (checkBox.isChecked && checkedText.isNotEmpty()) checkedText else title
    }
}
