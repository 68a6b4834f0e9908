// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet (not served): slices with their colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift;

    /** The label is not drawn. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** A missing colour draws grey. */
    @Override
    public int getColor(int index) {
        Integer color = colors.isEmpty() ? null : colors.get(index % colors.size());
        return color == null ? Color.GRAY : color;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * The value is stored as given, unlike the library, which clamps it to 0–20 dp and converts it
     * to pixels; onDraw subtracts it from each sweep in degrees.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    /** Kept only: this chart has no selection. */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }
}
