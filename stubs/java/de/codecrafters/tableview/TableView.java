// Stand-in for de.codecrafters.tableview.TableView (not served): a header row from the header adapter above scrolling data rows from the data adapter, with row backgrounds and column widths.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import de.codecrafters.tableview.model.TableColumnPxWidthModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;

public class TableView<T> extends LinearLayout {
    private final LinearLayout headerRow;
    private final LinearLayout dataRows;
    private int columnCount;
    private TableColumnPxWidthModel columnModel;
    private TableDataRowBackgroundProvider<?> dataRowBackgroundProvider;
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;

    private final DataSetObserver headerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildHeader();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildDataRows();
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    /**
     * No XML attributes are read here, unlike the library's view, which takes a column count and
     * header styling from them, so the column count stays 0 and no cells appear until
     * setColumnCount or setColumnModel is called.
     */
    public TableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        addView(headerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroller = new ScrollView(context);
        dataRows = new LinearLayout(context);
        dataRows.setOrientation(VERTICAL);
        scroller.addView(dataRows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        buildHeader();
        buildDataRows();
    }

    /** Gives the columns fixed pixel widths; without a model the columns share the width equally. */
    public void setColumnModel(TableColumnPxWidthModel columnModel) {
        this.columnModel = columnModel;
        setColumnCount(columnModel.getColumnCount());
    }

    /** Any row type is taken: the app's providers declare their row arrays with nullable elements. */
    public TableDataRowBackgroundProvider<?> getDataRowBackgroundProvider() {
        return dataRowBackgroundProvider;
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<?> dataRowBackgroundProvider) {
        this.dataRowBackgroundProvider = dataRowBackgroundProvider;
        buildDataRows();
    }

    public TableHeaderAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        if (this.headerAdapter != null) {
            this.headerAdapter.unregisterDataSetObserver(headerObserver);
        }
        this.headerAdapter = headerAdapter;
        if (headerAdapter != null) {
            headerAdapter.registerDataSetObserver(headerObserver);
        }
        buildHeader();
    }

    public TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        if (this.dataAdapter != null) {
            this.dataAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.dataAdapter = dataAdapter;
        if (dataAdapter != null) {
            dataAdapter.registerDataSetObserver(dataObserver);
        }
        buildDataRows();
    }

    private LayoutParams cellLayoutParams(int columnIndex) {
        if (columnModel != null) {
            return new LayoutParams(columnModel.getColumnWidth(columnIndex), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    private void buildHeader() {
        headerRow.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int column = 0; column < columnCount; column++) {
            headerRow.addView(headerAdapter.getHeaderView(column, headerRow), cellLayoutParams(column));
        }
    }

    /** One row per data item: its background first, then its cells, so a cell view may still restyle its row. */
    private void buildDataRows() {
        dataRows.removeAllViews();
        if (dataAdapter == null) {
            return;
        }
        List<T> data = dataAdapter.getData();
        // Every row's views are built at once inside a ScrollView and rebuilt whole on each
        // change, whereas the library's table shows its data rows in a list view that recycles
        // them.
        for (int row = 0; row < data.size(); row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            if (dataRowBackgroundProvider != null) {
                @SuppressWarnings("unchecked")
                TableDataRowBackgroundProvider<T> provider = (TableDataRowBackgroundProvider<T>) dataRowBackgroundProvider;
                rowView.setBackground(provider.getRowBackground(row, data.get(row)));
            }
            for (int column = 0; column < columnCount; column++) {
                View cell = dataAdapter.getCellView(row, column, rowView);
                rowView.addView(cell, cellLayoutParams(column));
            }
            dataRows.addView(rowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
