/*
 * Through @file:JvmName, Java callers see these getters as static methods of ActivityLoginKt that
 * take the activity as first argument. Each getter does a fresh findViewById on every access, with
 * no caching, so code that reads the same view often can hold it in a local.
 */
@file:JvmName("ActivityLoginKt")

package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.sentinel.R

// The views of layout activity_login, as the Android extensions plugin gives them: looked up by
// id in the receiver activity.

val Activity.versionText: TextView get() = findViewById(R.id.versionText)

val Activity.modeTxt: TextView get() = findViewById(R.id.modeTxt)

val Activity.backBtn: ImageButton get() = findViewById(R.id.backBtn)

val Activity.loginBtn: Button get() = findViewById(R.id.loginBtn)

/**
 * CustomInputText is the common library's view, found here by an id from this app's R.
 */
val Activity.userIdEditTxt: CustomInputText get() = findViewById(R.id.userIdEditTxt)

val Activity.userPasswordEditTxt: CustomInputText get() = findViewById(R.id.userPasswordEditTxt)

val Activity.rememberMeCheck: CheckBox get() = findViewById(R.id.rememberMeCheck)

val Activity.bgImg: ImageView get() = findViewById(R.id.bgImg)

val Activity.imgTnLogo: ImageView get() = findViewById(R.id.imgTnLogo)

val Activity.logoImage: ImageView get() = findViewById(R.id.logoImage)

val Activity.navbar: ConstraintLayout get() = findViewById(R.id.navbar)
