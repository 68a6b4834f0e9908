/*
 * Binds a list of OptionsItem rows, where each item carries a variable number of sub-rows. On
 * every bind, the sub-row container is emptied and one malfunction_sub_item view is inflated for
 * each subItem. Each sub-row is filled according to its type and striped by its index before the
 * base adapter's bind runs. DiffCallback identifies items by title and treats them as unchanged
 * while their subItems compare equal.
 */
package com.galritro.apac.sentinel.ui.view

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.OptionsItem

class MalfunctionAdapter(
        val inflater: LayoutInflater,
        private val subRowColor: Int,
        private val subRowAltColor: Int,
        private val badColor: Int,
        private val warningColor: Int,
        private val neutralColor: Int,
        private val goodColor: Int
) : TNRecyclerViewAdapter<OptionsItem>(DiffCallback()) {

    override fun getItemViewType(position: Int): Int = R.layout.malfunction_item

    override fun onBindViewHolder(holder: TNRecyclerViewAdapter.DataBindingViewHolder<OptionsItem>, position: Int) {
        val subItemsContainerView = holder.itemView.findViewById<LinearLayout>(R.id.subOptionsContainer)
        // Recycled holders still carry the previous item's sub-rows; without this step those rows
        // would pile up on each rebind.
        subItemsContainerView?.removeAllViews()

        getItem(position).subItems.forEachIndexed { i, subItem ->
            val subItemView = inflater.inflate(R.layout.malfunction_sub_item, null)

            // Text is set for every type; for a type other than 1 to 3, the value, button and
            // indicator keep whatever visibility the sub-item layout gives them.
            subItemView.findViewById<TextView>(R.id.text).text = subItem.text

            when (subItem.type) {
                // text and value
                1 -> {
                    subItemView.findViewById<TextView>(R.id.text).text = subItem.text
                    subItemView.findViewById<TextView>(R.id.value).text = subItem.value
                    subItemView.findViewById<Button>(R.id.btn).visibility = View.GONE
                    subItemView.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                }
                // text and button
                2 -> {
                    subItemView.findViewById<TextView>(R.id.value).visibility = View.GONE
                    subItemView.findViewById<Button>(R.id.btn).visibility = View.VISIBLE
                    subItemView.findViewById<Button>(R.id.btn).text = subItem.value
                    // The icon is placed to the left of the button label.
                    subItemView.findViewById<Button>(R.id.btn).setCompoundDrawablesWithIntrinsicBounds(subItem.buttonIcon, null, null, null)
                    subItemView.findViewById<Button>(R.id.btn).setOnClickListener { subItem.onPress.run() }
                }
                // text, value and state indicator
                3 -> {
                    subItemView.findViewById<TextView>(R.id.text).text = subItem.text
                    subItemView.findViewById<TextView>(R.id.value).text = subItem.value
                    subItemView.findViewById<Button>(R.id.btn).visibility = View.GONE
                    subItemView.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                    subItemView.findViewById<View>(R.id.indicatorView).visibility = View.VISIBLE

                    // States -2, -1, 0 and 1 map to red, yellow, blue and green circles; any other
                    // value leaves the indicator visible with the layout's default background.
                    when (subItem.indicatorState) {
                        -2 -> subItemView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.red_circle)
                        -1 -> subItemView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.yellow_circle)
                        0 -> subItemView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.blue_circle)
                        1 -> subItemView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.green_circle)
                    }
                }
            }

            // Index 0 gets subRowAltColor and index 1 subRowColor, so the first sub-row always
            // uses the alternate color.
            if (i % 2 == 0) {
                subItemView.setBackgroundColor(subRowAltColor)
            } else {
                subItemView.setBackgroundColor(subRowColor)
            }

            // If the item layout lacks the container, sub-rows are still built but never attached.
            subItemsContainerView?.addView(subItemView)
        }

        super.onBindViewHolder(holder, position)
    }

    class DiffCallback : DiffUtil.ItemCallback<OptionsItem>() {
        override fun areItemsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
            // Two items with the same title count as the same row, so a title change is seen as a
            // removal plus an insertion.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
            return oldItem.subItems == newItem.subItems
        }
    }
}
