// Stand-in for de.codecrafters.tableview.model.TableColumnPxWidthModel (not served): column widths in pixels, with a default for columns not set.
package de.codecrafters.tableview.model;

import android.util.SparseIntArray;

public class TableColumnPxWidthModel {
    private final int columnCount;
    private final int defaultColumnWidth;
    private final SparseIntArray columnWidths = new SparseIntArray();

    public TableColumnPxWidthModel(int columnCount, int defaultColumnWidthInPx) {
        this.columnCount = columnCount;
        this.defaultColumnWidth = defaultColumnWidthInPx;
    }

    public void setColumnWidth(int columnIndex, int widthInPx) {
        columnWidths.put(columnIndex, widthInPx);
    }

    public int getColumnWidth(int columnIndex) {
        return columnWidths.get(columnIndex, defaultColumnWidth);
    }

    public int getColumnCount() {
        return columnCount;
    }
}
