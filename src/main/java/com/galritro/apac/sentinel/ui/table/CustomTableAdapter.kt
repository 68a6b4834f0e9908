/*
 * Renders each cell of a TableView from a grid of strings, in one of three modes set by which list
 * the constructor receives: events, UDT records, or neither, which leaves only the plain data.
 * getCellView sends empty lists and out-of-range rows to a dummy row and wires row clicks to the
 * listener. It then picks one of three cell layouts: a suggestion cell with a status badge, a swap
 * cell in the last column, or a plain text cell. The optional enabled array switches rows between
 * normal and disabled styles, and selectedUDTs highlights rows in UDT mode.
 */
package com.galritro.apac.sentinel.ui.table

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.bl.driver.ISwapDriver
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.UDT

import de.codecrafters.tableview.TableDataAdapter

class CustomTableAdapter : TableDataAdapter<Array<String>> {
    private val ourLayoutInflater: LayoutInflater
    /**
     * Resolved from the ServiceContainer under "driver.manager" when the adapter is built. It
     * decides which event rows get the swap cell.
     */
    private val swapDriver: ISwapDriver = ServiceContainer.get("driver.manager", ISwapDriver::class.java)
    /**
     * When events is set, it takes priority over udtsList in the empty and range checks.
     */
    private var events : List<Event>? = null
    private var udtsList: List<UDT>? = null
    /**
     * Per-row flags. When present, the array must have an entry for every row that is rendered.
     */
    private val enabled: Array<Boolean>?
    private fun allowToShowSuggestion(event:Event?) : Boolean {
        // In UDT mode this is always true. With events, a row qualifies only if its status is "P"
        // or "W" or it has a udtId. For example, status "A" with no udtId gives false.
        val isUDTType = (udtsList != null)
        return (event != null && !isUDTType) && (event.status == "P" || event.status == "W" || event.udtId != null)||isUDTType
    }
    private var onRowClickListener: TableRowClickListener? = null
    fun setOnRowClickListener(listener: TableRowClickListener) { onRowClickListener = listener }
    constructor(context:Context,
                data : Array<Array<String>>,
                enabled: Array<Boolean>? = null,
                events: List<Event>?= null,
                udtsList : List<UDT>? = null) : super(context, data) {
        ourLayoutInflater = LayoutInflater.from(context)
        this.enabled = enabled
        this.events = events
        this.udtsList = udtsList
    }

    /**
     * Only stores the list. Highlights change the next time cells are rendered.
     */
    private var selectedUDTs: List<UDT> = listOf()

    fun setSelectedUDTs(selectedUDTs: List<UDT>) {
        this.selectedUDTs = selectedUDTs
    }

    /**
     * To determine the list is empty or not to display dummy row
     */
    private fun isListEmpty(rowIndex: Int):Boolean{
        return when {
            events != null -> {
                events!!.isEmpty()
            }
            udtsList != null -> {
                udtsList!!.isEmpty()
            }
            else -> {
                // In plain-data mode the last row of data always renders as the dummy. For
                // example, with 5 rows, row 4 is the dummy.
                rowIndex == data.size - 1
            }
        }
    }

    private fun isIndexInRange(index : Int)
            : Boolean {
        return  when {
            events != null ->
                if (index  < events!!.size) true else false
            udtsList != null ->
                if (index  < udtsList!!.size) true else false
            else ->  if (index  < data.size) true else false
        }
    }

    override fun getCellView(rowIndex: Int, columnIndex: Int, parentView: ViewGroup?): View {
        // Resets the row background on every call. In UDT mode the highlight step below then
        // replaces it with the selection box or null.
        parentView?.background = ColorDrawable(context.resources.getColor(R.color.baseBackground))

        if (isListEmpty(rowIndex)){
            return ourLayoutInflater.inflate(R.layout.table_row_dummy, null)
        }

        if(!isIndexInRange(rowIndex))
            return ourLayoutInflater.inflate(R.layout.table_row_dummy, null)

        // Returns false when no listener is set, so an unhandled long click is not consumed.
        parentView?.setOnLongClickListener {  onRowClickListener?.onRowLongClicked(rowIndex, parentView) ?: false }
        parentView?.setOnClickListener { onRowClickListener?.onRowClicked(rowIndex, parentView) }

        //Unassigned Drive Time
        if(udtsList != null){
            if(selectedUDTs.contains(udtsList!![rowIndex])){
                //Selection highlight
                parentView?.background = context.resources.getDrawable(R.drawable.background_box_unassigned_drive_time_selection)
            }else{
                //No highlight
                parentView?.background = null
            }
        }

        // Null in UDT and plain modes, which steers those rows away from the event-only branches.
        val event = events?.get(rowIndex)

        // Column 0 qualifies in every mode, and column 1 only in UDT mode. In UDT mode both
        // columns use this layout, because every UDT row qualifies.
        if( (columnIndex == 0 || (columnIndex == 1 && udtsList != null)) && allowToShowSuggestion(event)) {
            val layoutInflater = layoutInflater
            val llLayout = layoutInflater.inflate(R.layout.suggested_edit_layout, null) as LinearLayout

            val string = llLayout.findViewById(R.id.suggested_edit_string) as TextView
            val topLayer = llLayout.findViewById(R.id.suggested_edit_status) as TextView
            if (enabled != null && !enabled[rowIndex]) {
                // Before API 23 only the Context overload of setTextAppearance exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    topLayer.setTextAppearance(context, R.style.TableRowDisabledStyle)
                } else {
                    topLayer.setTextAppearance(R.style.TableRowDisabledStyle)
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    topLayer.setTextAppearance(context, R.style.TableRowStyle)
                } else {
                    topLayer.setTextAppearance(R.style.TableRowStyle)
                }


            }
            if(event!=null) {
                // Order matters: "W" wins over "P", and both win over udtId. If none of them
                // match, the badge keeps the layout's default text.
                when {
                    event.status == "W" -> {
                        string.text = context.getString(R.string.suggested_swap)
                    }
                    event.status == "P" -> {
                        string.text = context.getString(R.string.suggested_edit)
                    }
                    event.udtId!=null -> {
                        string.text = context.getString(R.string.accepted_drive_time)
                        string.background =context.resources.getDrawable(R.drawable.background_box_unassigned_drive_time)
                        string.setTextColor(context.resources.getColor(R.color.white))
                    }
                }
            }else if(udtsList!=null){
                val udt = udtsList!![rowIndex]

                // An admin assignment is checked first, so it overrides status "U" or "C".
                if(udt.isUDTAssignedByAdmin){
                    string.text = context.resources.getString(R.string.suggested_assignment)
                }else if(udt.status == "U"){
                    string.text = context.resources.getString(R.string.needs_action)
                }else if(udt.status == "C"){
                    string.text = context.resources.getString(R.string.commented_by_driver)
                    string.background =context.resources.getDrawable(R.drawable.background_box_unassigned_drive_time)
                    string.setTextColor(context.resources.getColor(R.color.white))

                }
            }
            topLayer.text = data[rowIndex][columnIndex]
            // Column 1 hides the badge with INVISIBLE rather than GONE, so the badge's space stays
            // reserved.
            if(columnIndex == 0){
                string.visibility = View.VISIBLE
            }else{
                string.visibility = View.INVISIBLE
            }
            return llLayout
        } else if (event != null && columnIndex == data[0].size - 1 && swapDriver.allowToSwap(event)) {
            val layoutInflater = layoutInflater
            val llLayout = layoutInflater.inflate(R.layout.event_people_layout, null) as LinearLayout
            val eventStatus = llLayout.findViewById(R.id.event_status) as TextView
            if (enabled != null && !enabled[rowIndex]) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    eventStatus.setTextAppearance(context, R.style.TableRowDisabledStyle)
                } else {
                    eventStatus.setTextAppearance(R.style.TableRowDisabledStyle)
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    eventStatus.setTextAppearance(context, R.style.TableRowStyle)
                } else {
                    eventStatus.setTextAppearance(R.style.TableRowStyle)
                }
            }
            eventStatus.text = data[rowIndex][columnIndex]
            return llLayout
        } else {
            val textView =
                    if (enabled != null && !enabled[rowIndex])
                        ourLayoutInflater.inflate(R.layout.table_row_disabled, null) as TextView
                    else
                        ourLayoutInflater.inflate(R.layout.table_row, null) as TextView

            // Guards against rows shorter than the column count by showing blank text.
            if (rowIndex < data.size && columnIndex < data[rowIndex].size)
                textView.text = data[rowIndex][columnIndex]
            else
                textView.text = ""

            // Column 2 in non-UDT tables is flagged in yellow when its text equals the
            // missing-location string.
            if(udtsList == null && columnIndex == 2){
                if(textView.text == context.getString(R.string.missing_location)){
                    textView.setTextColor(context.resources.getColor(R.color.yellow))
                }
            }

            return textView
        }
    }
}
