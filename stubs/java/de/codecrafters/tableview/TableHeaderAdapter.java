// Stand-in for de.codecrafters.tableview.TableHeaderAdapter (not served): makes the view of each column header.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {
    private final Context context;
    private final int columnCount;
    private final DataSetObservable observers = new DataSetObservable();

    public TableHeaderAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    /** The header view of one column; parentView is the header row. */
    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** Makes the table build its header again. */
    public void notifyDataSetChanged() {
        observers.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
