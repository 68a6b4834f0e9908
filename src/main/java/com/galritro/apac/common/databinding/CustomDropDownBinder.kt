package com.galritro.apac.common.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.galritro.apac.common.ui.CustomInputDropDown

/**
 * Two-way binding of a CustomInputDropDown's selection, by its text (selection) or by its item id
 * (selectionId); the bindings read the value back with getSelectedValue() / getSelectedItemId().
 */
object CustomDropDownBinder {
    @JvmStatic
    @BindingAdapter("selection")
    fun setText(view: CustomInputDropDown, text: String?) {
        if (text != view.selectedValue) view.selectText(text)
    }

    @JvmStatic
    @BindingAdapter("selectionId")
    fun setId(view: CustomInputDropDown, id: Int?) {
        if (id != view.selectedItemId) view.selectId(id)
    }

    @JvmStatic
    @BindingAdapter("selectionAttrChanged")
    fun setListenerForText(view: CustomInputDropDown, listener: InverseBindingListener?) {
        view.textListener = listener
    }

    @JvmStatic
    @BindingAdapter("selectionIdAttrChanged")
    fun setListenerForId(view: CustomInputDropDown, listener: InverseBindingListener?) {
        view.idListener = listener
    }
}
