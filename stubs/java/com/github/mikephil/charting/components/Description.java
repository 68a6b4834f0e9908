// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served): the chart draws no description; the app only clears it.
package com.github.mikephil.charting.components;

public class Description {
}
