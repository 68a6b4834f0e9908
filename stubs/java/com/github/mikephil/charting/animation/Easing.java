// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (not served): the easing option the app names.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
