/*
 * Builds the header cells of a codecrafters table, one per entry in headers, and can switch the
 * whole header into an action bar. hideHeader sets the mode flag and asks the table to rebuild the
 * header. getHeaderView then turns column 0 into clear selection, the last column into reject or
 * comment, the second-to-last into accept selection, and hides the rest.
 * performDriveTimeClearSelectionAction reverses this: it clears the flag, rebuilds the header and
 * notifies the listener.
 */
package com.galritro.apac.sentinel.ui.table

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.galritro.apac.sentinel.R

import de.codecrafters.tableview.TableHeaderAdapter

/**
 * Subclass of [TableHeaderAdapter] for creating header for our table view
 */
class CustomTableHeaderAdapter(
    context: Context,
    private val headers: Array<String>,
    private val unassignedDriveTimeEventsListener: UnassignedDriveTimeEventsListener? = null
) : TableHeaderAdapter(
    context, headers.size
) {

    private var ourLayoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * When true, getHeaderView renders action buttons instead of column titles; only hideHeader
     * sets it and only performDriveTimeClearSelectionAction resets it.
     */
    private var isUnassignedDriveTimeHeaderHidden = false
    /**
     * Changing this does not rebuild the header, so the last column's label follows the new value
     * only after the next notifyDataSetChanged, while its click handler reads the value at click
     * time.
     */
    var isSuggestedAssignmentSelected = false
    /**
     * Only stored and handed back; nothing in this class's header logic reads it.
     */
    private var customTableAdapter: CustomTableAdapter? = null

    fun getCustomTableAdapter(): CustomTableAdapter? {
        return customTableAdapter
    }

    fun setCustomTableAdapter(customTableAdapter: CustomTableAdapter?) {
        this.customTableAdapter = customTableAdapter
    }

    @SuppressLint("InflateParams")
    override fun getHeaderView(columnIndex: Int, parentView: ViewGroup?): View {
        val wrapperLinearLayout = ourLayoutInflater.inflate(R.layout.table_header, null) as LinearLayout
        val headerTextView = wrapperLinearLayout.findViewById<View>(R.id.headerTextView) as TextView
        //set header text
        if (columnIndex < headers.size) {
            headerTextView.text = headers[columnIndex]
        }
        if (isUnassignedDriveTimeHeaderHidden) {
            // With five headers, column 0 is clear selection, 4 is reject or comment, 3 is accept
            // selection, and 1 and 2 are invisible. With two headers, column 0 takes this first
            // branch, so accept selection is never shown.
            if (columnIndex == 0) {
                headerTextView.gravity = Gravity.CENTER
                headerTextView.background =
                    context.resources.getDrawable(
                        R.drawable.background_box_unassigned_drive_time_header
                    )
                headerTextView.setTextColor(context.resources.getColor(R.color.white))
                headerTextView.text = context.resources.getString(R.string.clear_selection)
                headerTextView.setOnClickListener { performDriveTimeClearSelectionAction() }
            } else if (columnIndex == headers.size - 1) {
                headerTextView.gravity = Gravity.CENTER
                headerTextView.background =
                    context.resources.getDrawable(
                        R.drawable.background_box_unassigned_drive_time_header
                    )
                headerTextView.setTextColor(context.resources.getColor(R.color.white))
                headerTextView.text = if (isSuggestedAssignmentSelected) context.resources.getString(
                    R.string.suggested_edits_reject
                ) else context.resources.getString(R.string.comment)
                headerTextView.setOnClickListener {
                    // Reject sends onRejectClick and then leaves action mode, which also sends
                    // onClearSelectionClick, so the listener receives both callbacks in that
                    // order.
                    if (isSuggestedAssignmentSelected) {
                        unassignedDriveTimeEventsListener?.onRejectClick()
                        performDriveTimeClearSelectionAction()
                    } else {
                        unassignedDriveTimeEventsListener?.onCommentClick()
                    }
                }
            } else if (columnIndex == headers.size - 2) {
                headerTextView.gravity = Gravity.CENTER
                headerTextView.background =
                    context.resources.getDrawable(
                        R.drawable.background_box_unassigned_drive_time_accept_selection
                    )
                headerTextView.setTextColor(context.resources.getColor(R.color.black))
                headerTextView.text =
                    context.resources.getString(R.string.accept_selection)
                headerTextView.setOnClickListener {
                    unassignedDriveTimeEventsListener?.onAcceptSelectionClick()
                    performDriveTimeClearSelectionAction()
                }
            } else {
                headerTextView.visibility = View.INVISIBLE
            }
        }
        // Detaching the text view from its freshly inflated wrapper lets the table attach it to
        // its own header row, since an Android view may have only one parent.
        wrapperLinearLayout.removeAllViews()
        return headerTextView
    }

    fun hideHeader() {
        isUnassignedDriveTimeHeaderHidden = true
        notifyDataSetChanged()
    }

    fun setIsSuggestedAssignmentSelected(isSelected: Boolean) {
        this.isSuggestedAssignmentSelected = isSelected
    }

    fun performDriveTimeClearSelectionAction() {
        isUnassignedDriveTimeHeaderHidden = false
        notifyDataSetChanged()
        unassignedDriveTimeEventsListener?.onClearSelectionClick()
    }
}
