package com.galritro.apac.common.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

/**
 * Sets the vertical bias of a text view placed in a ConstraintLayout.
 */
@BindingAdapter("layout_constraintVertical_bias")
fun setLayoutVerticleBias(view: TextView, bias: Float) {
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.verticalBias = bias
    view.layoutParams = params
}
