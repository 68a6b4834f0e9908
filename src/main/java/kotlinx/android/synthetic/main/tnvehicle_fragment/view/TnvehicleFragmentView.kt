@file:JvmName("TnvehicleFragmentViewKt")

package kotlinx.android.synthetic.main.tnvehicle_fragment.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galritro.apac.common.R
import com.galritro.apac.common.ui.CustomInputText

// The views of layout tnvehicle_fragment, as the Android extensions plugin gives them: looked up
// by id under the receiver.

val View.regoTxt: CustomInputText get() = findViewById(R.id.regoTxt)

val View.deselectVehicleBtn: Button get() = findViewById(R.id.deselectVehicleBtn)

val View.currentVehicleText: TextView get() = findViewById(R.id.currentVehicleText)
