/*
 * Shows a list of status groups built from the view model's engine states, each group a row
 * holding nested sub rows. The fragment gets its activity-scoped view model in onAttach and binds
 * it into the layout in onCreateView. In onActivityCreated it starts observing the "ENGINE" states
 * and then calls calcStatus. Each emission rebuilds the option list and a fresh StatusAdapter. At
 * bind time that adapter inflates one sub row per SubOptionItem, styling it by type and indicator
 * state and alternating background colours.
 */
package com.galritro.apac.sentinel.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.galritro.apac.common.ui.TNRecyclerViewAdapter
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.FragmentOptionsBinding
import com.galritro.apac.sentinel.db.model.OptionsItem
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.db.model.SubOptionItem
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel

import javax.inject.Inject

class StatusFragment : Fragment() {
    private lateinit var enforcementViewModel: EnforcementViewModel
    /**
     * Reused across emissions: addOptions clears and refills this same list, then hands it to the
     * adapter.
     */
    var options: ArrayList<OptionsItem> = arrayListOf()
    private lateinit var adapter: StatusAdapter
    /**
     * Root of the inflated binding; addOptions finds the recycler view through it, so it stays
     * null until onCreateView has run.
     */
    private var layoutView: View? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentOptionsBinding.inflate(inflater, container, false)
        // Needs enforcementViewModel, which is set in onAttach; Android calls onAttach before
        // onCreateView.
        binding.setVariable(BR.enforcementViewModel, enforcementViewModel)

        layoutView = binding.root

        return layoutView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no activity, neither injection nor the view model lookup happens, and later reads
        // of the lateinit fields throw.
        activity?.let {
            (it.application as EWDApplication).applicationComponent?.inject(this)
            // Scoped to the activity, so fragments of the same activity get the same view model
            // instance.
            enforcementViewModel = ViewModelProviders.of(it, viewModelFactory).get(EnforcementViewModel::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed against the view lifecycle, so the observer is removed when the view is
        // destroyed; null emissions are skipped.
        enforcementViewModel.getAllStates("ENGINE").observe(viewLifecycleOwner, Observer { newState ->
            newState?.let {
                addOptions(it)
            }
        })
        enforcementViewModel.calcStatus()
    }

    private fun addOptions(states: List<State>) {
        // Emptied first so that a repeated emission replaces the groups instead of appending to
        // them.
        options.clear()
        val mInflater = activity!!.layoutInflater
        // A new adapter is created and attached on every emission; the colours feed sub-row
        // backgrounds and indicator text colours.
        adapter = StatusAdapter(mInflater, resources.getColor(R.color.rowBg), resources.getColor(R.color.rowBgAlternate), resources.getColor(R.color.red), resources.getColor(R.color.blue), resources.getColor(R.color.green))
        val list = layoutView?.findViewById<RecyclerView>(R.id.options_recycler_view)
        list?.adapter = adapter

        // Each pair is a group title plus a list of (text, value) pairs, e.g. ("Engine", [("RPM",
        // "800")]) becomes one OptionsItem holding one SubOptionItem.
        for (status in enforcementViewModel.mapStatusForDisplay(states)) {
            val subOptionsList = arrayListOf<SubOptionItem>()
            for (subOption in status.second) {
                subOptionsList.add(SubOptionItem(text = subOption.first, value = subOption.second))
            }
            // Every group gets the same system-info icon.
            options.add(OptionsItem(status.first, resources.getDrawable(R.drawable.icon_sys_info), subOptionsList))
        }
        adapter.submitList(options)
    }

    class StatusAdapter(val inflater: LayoutInflater, private val subRowColor: Int, private val subRowAltColor: Int, private val badColor: Int, private val neutralColor: Int,
                        private val goodColor: Int) : TNRecyclerViewAdapter<OptionsItem>(DiffCallback()) {
        /**
         * Rows are matched by title and redrawn only when their sub item lists are not equal.
         */
        class DiffCallback : DiffUtil.ItemCallback<OptionsItem>() {

            override fun areItemsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: OptionsItem, newItem: OptionsItem): Boolean {
                return oldItem.subItems == newItem.subItems
            }
        }

        /**
         * Every position reports the status_item layout id as its view type, so all rows share one
         * type.
         */
        override fun getItemViewType(position: Int) = R.layout.status_item

        override fun onBindViewHolder(holder: DataBindingViewHolder<OptionsItem>, position: Int) {
            // Holders are recycled, so sub rows left from an earlier bind are removed before the
            // new ones are added.
            val subList = holder.itemView.findViewById<LinearLayout>(R.id.subOptionsContainer)
            subList?.removeAllViews()
            var sn = 0
            for (item in getItem(position).subItems) {
                // Inflated without a parent, so the XML root's layout params are dropped and
                // addView gives the row the container's default params.
                val listItem = inflater.inflate(R.layout.status_sub_item, null)
                // Text is set for every type; types other than 1, 2 and 3 keep the layout's
                // default visibility for value, button and indicator.
                listItem.findViewById<TextView>(R.id.text).text = item.text
                // Sub item types: 1 = info, 2 = action button, 3 = info with state indicator
                when (item.type) {
                    1 -> {
                        listItem.findViewById<TextView>(R.id.text).text = item.text
                        listItem.findViewById<TextView>(R.id.value).text = item.value
                        listItem.findViewById<Button>(R.id.btn).visibility = View.GONE
                        listItem.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                    }
                    2 -> {
                        listItem.findViewById<TextView>(R.id.value).visibility = View.GONE
                        listItem.findViewById<Button>(R.id.btn).visibility = View.VISIBLE
                        listItem.findViewById<Button>(R.id.btn).text = item.value
                        // The icon is placed on the button's left side; item.onPress runs on each
                        // tap.
                        listItem.findViewById<Button>(R.id.btn).setCompoundDrawablesWithIntrinsicBounds(item.buttonIcon, null, null, null)
                        listItem.findViewById<Button>(R.id.btn).setOnClickListener {
                            item.onPress.run()
                        }
                    }
                    3 -> {
                        listItem.findViewById<TextView>(R.id.text).text = item.text
                        listItem.findViewById<TextView>(R.id.value).text = item.value
                        listItem.findViewById<Button>(R.id.btn).visibility = View.GONE
                        listItem.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                        // Indicator states other than 1, -2 and 0 leave the indicator visible with
                        // its layout background and the value in its default colour.
                        listItem.findViewById<View>(R.id.indicatorView).visibility = View.VISIBLE
                        // Indicator states: 1 = good, -2 = bad, 0 = neutral
                        when (item.indicatorState) {
                            1 -> {
                                listItem.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.green_circle)
                                listItem.findViewById<TextView>(R.id.value).setTextColor(goodColor)
                            }
                            -2 -> {
                                listItem.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.red_circle)
                                listItem.findViewById<TextView>(R.id.value).setTextColor(badColor)
                            }
                            0 -> {
                                listItem.findViewById<View>(R.id.indicatorView).setBackgroundResource(R.drawable.blue_circle)
                                listItem.findViewById<TextView>(R.id.value).setTextColor(neutralColor)
                            }
                        }
                    }
                }
                // Postfix increment: the first sub row tests 0 and gets subRowAltColor, the second
                // tests 1 and gets subRowColor, and so on alternately.
                if (sn++ % 2 == 0) listItem.setBackgroundColor(subRowAltColor) else listItem.setBackgroundColor(subRowColor)
                subList?.addView(listItem)
            }

            // The base adapter's binding runs only after the sub rows are built.
            super.onBindViewHolder(holder, position)
        }
    }
}
