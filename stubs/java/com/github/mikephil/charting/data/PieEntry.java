// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (not served): one slice's value and attached data.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }
}
