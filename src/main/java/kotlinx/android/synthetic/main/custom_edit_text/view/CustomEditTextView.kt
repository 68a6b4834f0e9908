@file:JvmName("CustomEditTextViewKt")

package kotlinx.android.synthetic.main.custom_edit_text.view

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galritro.apac.common.R

// The views of layout custom_edit_text (and custom_edit_text_vertical), as the Android extensions
// plugin gives them: looked up by id under the receiver.

val View.inputText: EditText get() = findViewById(R.id.inputText)

val View.inputTextAuto: AutoCompleteTextView get() = findViewById(R.id.inputTextAuto)

val View.titleTxt: TextView get() = findViewById(R.id.titleTxt)

val View.icon: ImageView get() = findViewById(R.id.icon)

val View.iconReadonly: ImageView get() = findViewById(R.id.iconReadonly)

val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)

val View.rightContainer: LinearLayout get() = findViewById(R.id.rightContainer)

val View.title_container: View get() = findViewById(R.id.title_container)
