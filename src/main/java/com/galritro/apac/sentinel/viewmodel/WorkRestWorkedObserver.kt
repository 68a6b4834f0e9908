/*
 * Counterpart for a worked State: when workedTotal has a value and the State's value is non-null,
 * it publishes the pair with the rested total, which may still be null.
 */
package com.galritro.apac.sentinel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.galritro.apac.sentinel.db.model.State

class WorkRestWorkedObserver(
    private val workedTotal: LiveData<Long>,
    private val result: MediatorLiveData<Pair<Long?, Long?>>,
    private val restedTotal: LiveData<Long>
): Observer<State> {

    override fun onChanged(state: State?) {
        if (workedTotal.value != null && state?.value != null) {
            result.value = Pair(workedTotal.value!!, restedTotal.value)
        }
    }

}
