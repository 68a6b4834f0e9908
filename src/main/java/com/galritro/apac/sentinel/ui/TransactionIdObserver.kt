/*
 * Observes State updates and writes the state's value into the transaction id text inside ackView.
 * It does so only while the dialog held in the shared reference is non-null and showing.
 */
package com.galritro.apac.sentinel.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.State

import kotlin.jvm.internal.Ref

class TransactionIdObserver(private val dialogTransaction: Ref.ObjectRef<Dialog?>, private val ackView: View?) : Observer<State> {
    override fun onChanged(state: State?) {
        if (state?.value != null && dialogTransaction.element != null && dialogTransaction.element!!.isShowing) {
            ackView?.findViewById<TextView>(R.id.transaction_id_txt)?.text = state.value
        }
    }
}
