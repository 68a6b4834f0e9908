/*
 * Observer of a rested State that publishes the worked and rested totals to a MediatorLiveData. It
 * fires only when restedTotal has a value and the State's value is non-null; the worked total may
 * still be null.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.galritro.apac.sentinel.db.model.State

class WorkRestRestedObserver(
    private val restedTotal: LiveData<Long>,
    private val result: MediatorLiveData<Pair<Long?, Long?>>,
    private val workedTotal: LiveData<Long>
): Observer<State> {

    override fun onChanged(state: State?) {
        if (restedTotal.value != null && state?.value != null) {
            result.value = Pair(workedTotal.value, restedTotal.value!!)
        }
    }

}
