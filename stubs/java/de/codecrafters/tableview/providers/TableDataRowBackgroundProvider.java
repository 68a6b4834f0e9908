// Stand-in for de.codecrafters.tableview.providers.TableDataRowBackgroundProvider (not served): gives each data row its background.
package de.codecrafters.tableview.providers;

import android.graphics.drawable.Drawable;

public interface TableDataRowBackgroundProvider<T> {
    Drawable getRowBackground(int rowIndex, T rowData);
}
