// Stand-in for de.codecrafters.tableview.TableDataAdapter (not served): holds the table's rows and makes the view of each cell.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

public abstract class TableDataAdapter<T> {
    private final Context context;
    private final List<T> data;
    private final DataSetObservable observers = new DataSetObservable();

    public TableDataAdapter(Context context, T[] data) {
        this.context = context;
        this.data = Arrays.asList(data);
    }

    /** The view of one cell; parentView is the row it goes into. */
    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getData() {
        return data;
    }

    /** Makes the table build its rows again. */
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
