package com.galritro.apac.sentinel.ui.view

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.OptionsItem

/**
 * Shows each OptionsItem with its sub items laid out two per TableRow; the row and state colours
 * come from the caller.
 */
class OptionsAdapter(
    val inflater: LayoutInflater,
    private val subRowColor: Int,
    private val subRowAltColor: Int,
    private val badColor: Int,
    private val warningColor: Int,
    private val neutralColor: Int,
    private val goodColor: Int
) : TNRecyclerViewAdapter<OptionsItem>(DiffCallback()) {

    // region - Methods
    override fun getItemViewType(position: Int): Int = R.layout.options_item

    override fun onBindViewHolder(holder: TNRecyclerViewAdapter.DataBindingViewHolder<OptionsItem>, position: Int) {
        val subRowContainer = holder.itemView.findViewById<LinearLayout>(R.id.subOptionsContainer)
        // Recycled holders still hold the previous item's sub rows, so they are cleared before
        // rendering.
        subRowContainer?.removeAllViews()
        // render the sub rows
        // sub rows are rendered using a TableRow layout
        var row: TableRow? = null
        var rowIndex = 0
        // Starts true, so the first row gets subRowAltColor, then rows alternate: rows 1, 3, 5 alt
        // and rows 2, 4 plain.
        var isAlternate = true
        getItem(position).subItems.forEach { subItem ->
            // on sub rows, index up to 1 (two columns), then we need another row
            if (rowIndex > 1) rowIndex = 0
            if (rowIndex == 0) {
                row = TableRow(holder.itemView.context)
                if (isAlternate) row?.setBackgroundColor(subRowAltColor) else row?.setBackgroundColor(subRowColor)
                isAlternate = !isAlternate
            }

            // A fresh view is inflated for every sub item, so nothing carries over from earlier
            // binds. Visibility not set below keeps the layout default.
            val subView = inflater.inflate(R.layout.options_sub_item, null)
            subView.findViewById<TextView>(R.id.text).let { it.text = subItem.text }
            // layout depends on the subItem type
            when(subItem.type) {
                // button
                2 -> {
                    // set text and enable
                    // hide the textValue view
                    subView.findViewById<TextView>(R.id.value).let { it.visibility = View.GONE }
                    subView.findViewById<Button>(R.id.btn).let { it.visibility = View.VISIBLE }
                    subView.findViewById<Button>(R.id.btn).let { it.text = subItem.value }
                    // add a left icon (if any)
                    subItem.buttonIcon?.let {
                        // The icon is drawn at its intrinsic size, left of the button text.
                        subView.findViewById<Button>(R.id.btn).setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                    }

                    // set the click listener for button
                    subView.findViewById<Button>(R.id.btn).setOnClickListener {
                        // run the on button click runnable
                        subItem.onPress.run()
                    }
                }
                // text and value
                1 -> {
                    // set values
                    // hide the button
                    subView.findViewById<TextView>(R.id.text).let { it.text = subItem.text }
                    subView.findViewById<TextView>(R.id.value).let { it.text = subItem.value }
                    subView.findViewById<Button>(R.id.btn).let { it.visibility = View.GONE }
                    subView.findViewById<TextView>(R.id.value).let { it.visibility = View.VISIBLE }
                }
                // text and value with an indicator
                3 -> {
                    // set values
                    // hide the button but show the indicator view
                    subView.findViewById<TextView>(R.id.text).let { it.text = subItem.text }
                    subView.findViewById<TextView>(R.id.value).let { it.text = subItem.value }
                    subView.findViewById<Button>(R.id.btn).let { it.visibility = View.GONE }
                    subView.findViewById<TextView>(R.id.value).let { it.visibility = View.VISIBLE }
                    subView.findViewById<View>(R.id.indicatorView).let { it.visibility = View.VISIBLE }
                    // set indicator based on state
                    when (subItem.indicatorState) {
                        // The indicator states are 0 neutral, 1 good, -2 bad and -1 warning. Any
                        // other value keeps the layout's default background and text colour.
                        0 -> {
                            subView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.blue_circle)
                            subView.findViewById<TextView>(R.id.value).setTextColor(neutralColor)
                        }
                        1 -> {
                            subView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.green_circle)
                            subView.findViewById<TextView>(R.id.value).setTextColor(goodColor)
                        }
                        -2 -> {
                            subView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.red_circle)
                            subView.findViewById<TextView>(R.id.value).setTextColor(badColor)
                        }
                        -1 -> {
                            subView.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.yellow_circle)
                            subView.findViewById<TextView>(R.id.value).setTextColor(warningColor)
                        }
                    }
                }
            }

            // align with the row
            subView.layoutParams = TableRow.LayoutParams(rowIndex)
            // Width 0 with weight 1 makes every column share the row width equally.
            row?.addView(subView, TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1f
            ))
            // A row is attached when its first item is added; the second item goes into the
            // already attached row.
            if (rowIndex == 0) {
                // attach the current row
                subRowContainer?.addView(row)
            }
            // After the loop, rowIndex is 1 when the last row has one item, 2 when it is full, and
            // 0 when there are no sub items and no row was created.
            ++rowIndex
        }

        // add an invisible placeholder column when the last row holds a single item
        if (rowIndex == 1) {
            val subView = inflater.inflate(R.layout.options_sub_item, null)
            subView.layoutParams = TableRow.LayoutParams(rowIndex)
            // It is INVISIBLE rather than GONE so it still takes its half of the row, keeping a
            // lone item at half width.
            subView.visibility = View.INVISIBLE
            // align with the row
            row?.addView(subView, TableRow.LayoutParams(
                0, TableRow.LayoutParams.WRAP_CONTENT, 1f
            ))
        }


        // forward to super
        super.onBindViewHolder(holder, position)
    }
    // endregion

    // region - Diff
    class DiffCallback : DiffUtil.ItemCallback<OptionsItem>() {
        /**
         * Items are identified by title alone, so two items with the same title are treated as the
         * same item.
         */
        override fun areItemsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean = oldItem.title == newItem.title
        /**
         * Only subItems are compared, so a change to any other OptionsItem field does not rebind
         * the row.
         */
        override fun areContentsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean = oldItem.subItems == newItem.subItems
    }
    // endregion
}
