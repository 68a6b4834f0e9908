package com.galritro.apac.common.ui

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener

/**
 * A CustomInputText whose field shows one item of a list; a tap opens the list. As with a spinner,
 * a list that is set selects the value asked for before (setText/setId/selection) or else its first
 * item. The item-selected runnable runs on the user's choice only; bound listeners hear of every
 * change (posted, so a listener bound after the list was set still hears of the first selection).
 */
class CustomInputDropDown @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomInputText(context, attrs, defStyleAttr) {

    private var items: List<DropDownItem> = emptyList()
    private var selectedIndex = -1
    private var wantedText: String? = null
    private var wantedId: Int? = null
    private var onItemSelected: Runnable? = null
    internal var textListener: InverseBindingListener? = null
    internal var idListener: InverseBindingListener? = null

    init {
        getInputView().isFocusable = false
        getInputView().setOnClickListener { if (getInputView().isEnabled) showChoices() }
        setOnClickListener { getInputView().performClick() }
    }

    val selectedValue: String?
        @JvmName("selectedValueOf") get() = items.getOrNull(selectedIndex)?.displayName

    fun getSelectedValue(): String? = selectedValue

    val selectedItemId: Int
        get() = items.getOrNull(selectedIndex)?.itemId ?: -1

    val selectedDropDownItem: DropDownItem
        get() = items[selectedIndex]

    fun getSelectedIndex(): Int = selectedIndex

    var selection: String?
        get() = selectedValue
        set(value) = selectText(value)

    fun setDropDownItems(items: List<DropDownItem>) {
        this.items = ArrayList(items)
        selectedIndex = -1
        select(indexOfWanted().takeIf { it >= 0 } ?: if (items.isEmpty()) -1 else 0, false, true)
    }

    fun setStringValues(values: List<String>) {
        setDropDownItems(values.mapIndexed { index, value -> DropDownItem(value, index) })
    }

    fun setOnItemSelectedEvent(runnable: Runnable?) {
        onItemSelected = runnable
    }

    internal fun selectText(value: String?) {
        wantedText = value
        wantedId = null
        indexOfWanted().takeIf { it >= 0 }?.let { select(it, false) }
    }

    internal fun selectId(value: Int?) {
        wantedId = value
        wantedText = null
        indexOfWanted().takeIf { it >= 0 }?.let { select(it, false) }
    }

    private fun indexOfWanted(): Int = when {
        wantedText != null -> items.indexOfFirst { it.displayName == wantedText }
        wantedId != null -> items.indexOfFirst { it.itemId == wantedId }
        else -> -1
    }

    private fun select(index: Int, byUser: Boolean, force: Boolean = false) {
        if (index == selectedIndex && !force) return
        selectedIndex = index
        text = selectedValue ?: ""
        if (byUser) {
            wantedText = selectedValue
            wantedId = null
            textListener?.onChange()
            idListener?.onChange()
            onItemSelected?.run()
        } else {
            post {
                textListener?.onChange()
                idListener?.onChange()
            }
        }
    }

    private fun showChoices() {
        AlertDialog.Builder(context)
            .setTitle(getTitleText().text)
            .setSingleChoiceItems(items.map { it.displayName }.toTypedArray(), selectedIndex) { dialog, which ->
                dialog.dismiss()
                select(which, true)
            }
            .show()
    }
}
