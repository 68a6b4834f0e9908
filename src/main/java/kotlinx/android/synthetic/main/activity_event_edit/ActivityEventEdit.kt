@file:JvmName("ActivityEventEditKt")

package kotlinx.android.synthetic.main.activity_event_edit

import android.app.Activity
import android.widget.Button
import com.galritro.apac.sentinel.R

// The views of layout activity_event_edit, as the Android extensions plugin gives them: looked up
// by id in the receiver activity.

val Activity.cancelBtn: Button get() = findViewById(R.id.cancelBtn)

val Activity.continueBtn: Button get() = findViewById(R.id.continueBtn)
