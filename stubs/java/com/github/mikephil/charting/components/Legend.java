// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served): the chart draws no legend; only its enabled flag is kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
