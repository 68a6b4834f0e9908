/*
 * Supplies striped row backgrounds to a codecrafters table, choosing between two selector
 * drawables by row index alone.
 */
package com.galritro.apac.sentinel.ui.table

import android.content.Context
import android.graphics.drawable.Drawable

import com.galritro.apac.sentinel.R

import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider

/**
 * Selectable background provider for highlighting selectable row
 */
class SelectableBackgroundProvider(private val context: Context) :
    TableDataRowBackgroundProvider<Array<String?>> {
    /**
     * Rows 0 and 2 get table_row_selector and row 1 the alternate; rowData is never read.
     */
    override fun getRowBackground(rowIndex: Int, rowData: Array<String?>?): Drawable {
        //set alternate background color in odd rows
        return if (rowIndex % 2 == 0) context.resources.getDrawable(
            R.drawable.table_row_selector
        ) else context.resources.getDrawable(
            R.drawable.table_row_alternate_selector
        )
    }
}
