package com.galritro.apac.common.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import com.galritro.apac.common.ui.CustomInputText

/**
 * Two-way text binding of a CustomInputText: the text goes to its input view, and every edit of
 * the input view is reported to the binding's inverse listener.
 */
object CustomEditTextBinder {
    @JvmStatic
    @BindingAdapter("android:text")
    fun setText(view: CustomInputText, text: String?) {
        TextViewBindingAdapter.setText(view.getInputView(), text)
    }

    @JvmStatic
    @BindingAdapter("android:textAttrChanged")
    fun setListener(view: CustomInputText, listener: InverseBindingListener?) {
        TextViewBindingAdapter.setTextWatcher(view.getInputView(), null, null, null, listener)
    }
}
