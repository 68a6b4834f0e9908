/*
 * Through @file:JvmName, Java sees these getters as static methods of ActivityMainKt taking the
 * activity. Each one runs findViewById again on every access. Every name matches its R.id, so a
 * changed layout id needs this file changed too.
 */
@file:JvmName("ActivityMainKt")

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.galritro.apac.sentinel.R
import com.github.mikephil.charting.charts.PieChart

// The views of layout activity_main (with its included violations_slider_layout), as the Android
// extensions plugin gives them: looked up by id in the activity.

val Activity.btn_enforcement: ImageButton get() = findViewById(R.id.btn_enforcement)

val Activity.btn_annotations: ImageButton get() = findViewById(R.id.btn_annotations)

val Activity.image_enforcement: ImageView get() = findViewById(R.id.image_enforcement)

val Activity.image_annotations: ImageView get() = findViewById(R.id.image_annotations)

val Activity.twoUpContainer: LinearLayout get() = findViewById(R.id.twoUpContainer)

val Activity.header_btn_left: LinearLayout get() = findViewById(R.id.header_btn_left)

/**
 * Two separate PieChart views from the MPAndroidChart library, each found by its own id.
 */
val Activity.analog_clock_chart: PieChart get() = findViewById(R.id.analog_clock_chart)

val Activity.analog_clock_chart_violation: PieChart get() = findViewById(R.id.analog_clock_chart_violation)

val Activity.breachStatusListView: ListView get() = findViewById(R.id.breachStatusListView)
