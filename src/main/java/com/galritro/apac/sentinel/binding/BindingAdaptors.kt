package com.galritro.apac.sentinel.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Sets the view's layout width in pixels; the enforcement tabs use it to widen the selected tab.
 */
@BindingAdapter("android:layout_width")
fun setLayoutWidth(view: View, width: Float) {
    val params = view.layoutParams
    params.width = width.toInt()
    view.layoutParams = params
}
