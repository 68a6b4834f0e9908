/*
 * Feeds a ListView with Violation rows through data binding: getView inflates or reuses a row,
 * formats the violation's start time in the selected time zone and binds both values to the
 * layout. updateData replaces the list and the zone together and redraws, and every row reports
 * itself disabled.
 */
package com.galritro.apac.sentinel.ui.listview

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.databinding.DataBindingUtil

import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.databinding.ViolationItemLayoutBinding
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.util.Utils

class ViolationListAdapter(
        private var listItems: java.util.ArrayList<Violation>,
        private var selectedTimeZone: String,
        private val context: Context): BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ViolationItemLayoutBinding
        val view: View
        // A fresh row keeps its binding in the view tag, so a recycled row can get the binding
        // back without binding again.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.violation_item_layout, null);
            binding = DataBindingUtil.bind(view)!!
            view.tag = binding
        } else {
            binding = convertView.tag as ViolationItemLayoutBinding
        }
        val dateTime = listItems[position].startAt
        // startAt must be non-null or the !! throws. Today's times show only the clock, such as
        // "9:05 AM". Older times get a second line with the date, such as "Mar, 04" above "9:05
        // AM".
        val time= if (DateUtils.isToday(dateTime!!)) {
             Utils.getFormattedDateTimeWithTZ(timeStamp = dateTime, timeZone = selectedTimeZone,formatPattern = "h:mm aa")
        } else{
             Utils.getFormattedDateTimeWithTZ(timeStamp = dateTime, timeZone = selectedTimeZone,formatPattern = "MMM, dd\nh:mm aa")
        }
        binding.setVariable(BR.violation, listItems[position])
        binding.setVariable(BR.displayDate, time)
        return binding.root
    }
    /**
     * Rows are display-only, so the list does not treat them as clickable or selectable.
     */
    override fun isEnabled(position: Int): Boolean = false

    /**
     * The zone is replaced along with the data so that redrawn rows format their times in the new
     * zone.
     */
    fun updateData(updatedData: java.util.ArrayList<Violation>, timeZone:String){
        listItems = updatedData
        selectedTimeZone = timeZone
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any {
        return listItems[position]
    }

    override fun getItemId(position: Int): Long {
        // The row id comes from the violation's own id rather than its position.
        return listItems[position].id.toLong()
    }

    override fun getCount(): Int {
       return listItems.size
    }

}
