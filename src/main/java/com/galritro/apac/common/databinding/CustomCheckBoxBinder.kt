package com.galritro.apac.common.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.galritro.apac.common.ui.CustomInputCheckBox

/**
 * Two-way binding of a CustomInputCheckBox's check; the bindings read it back with getIsChecked().
 */
object CustomCheckBoxBinder {
    @JvmStatic
    @BindingAdapter("selection")
    fun setCheck(view: CustomInputCheckBox, checked: Boolean) {
        if (checked != view.getIsChecked()) view.bindChecked(checked)
    }

    @JvmStatic
    @BindingAdapter("selectionAttrChanged")
    fun setListener(view: CustomInputCheckBox, listener: InverseBindingListener?) {
        view.listener = listener
    }
}
