// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (not served): a plain view that draws its data set's slices clockwise from the top.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** Entry labels, values, description and legend are not drawn; only the slices are. */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private boolean touchEnabled = true;
    /** How much of each slice is drawn, 0 to 1; animateY raises it. */
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** No effect: entry labels are not drawn. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /** No effect: values are not drawn. */
    public void setUsePercentValues(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Unlike the library chart, which uses touches to rotate and highlight slices, this stub only
     * passes touches to the plain View handling, and only while touch is enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Grows the slices from nothing over durationMillis (at once for 0). */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (durationMillis <= 0) {
            phase = 1f;
            invalidate();
            return;
        }
        // The easing argument is ignored: the phase always follows accelerate-decelerate timing,
        // where the library uses the chosen easing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet dataSet = data == null ? null : data.getDataSet();
        if (dataSet == null) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += Math.max(0f, dataSet.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float angle = 270f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float sweep = Math.max(0f, dataSet.getEntryForIndex(i).getValue()) / total * 360f * phase;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(bounds, angle, Math.max(0f, sweep - dataSet.getSliceSpace()), true, slicePaint);
            angle += sweep;
        }
    }
}
