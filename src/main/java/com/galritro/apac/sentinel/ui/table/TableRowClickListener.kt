/*
 * Callback contract for a click and a long click on a table row, each identified by row index.
 */
package com.galritro.apac.sentinel.ui.table

import android.view.ViewGroup

interface TableRowClickListener {
    fun onRowClicked(rowIndex: Int, parentView: ViewGroup)
    fun onRowLongClicked(rowIndex: Int, parentView: ViewGroup): Boolean
}
