package com.galritro.apac.common.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.galritro.apac.common.ui.CustomInputDateTime
import java.util.Date

/**
 * Two-way binding of a CustomInputDateTime's date; the bindings read it back with getDate().
 */
object CustomDateTimeBinder {
    @JvmStatic
    @BindingAdapter("selection")
    fun setDate(view: CustomInputDateTime, date: Date?) {
        if (date != view.date) view.date = date
    }

    @JvmStatic
    @BindingAdapter("selectionAttrChanged")
    fun setListener(view: CustomInputDateTime, listener: InverseBindingListener?) {
        view.listener = listener
    }
}
